/*
 * Walks the entity's VAST XML once with a pull parser. Impression, ClickTracking and Tracking
 * texts become trackings under "impression", "click" and the Tracking event attribute.
 * ClickThrough and MediaFile only fill the entity's url and video_link when those are empty, so
 * values already on the entity are kept; the entity is changed in place.
 */
package android.support.shadow.vast;

import android.support.shadow.bean.NewsEntity;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 解析广告带的 VAST：监测地址（Impression、Tracking、ClickTracking），实体缺少时补上视频
 * （MediaFile）与落地页（ClickThrough）。不返回 null
 */
public class VastParser {

    public VastAd parse(NewsEntity entity) {
        VastAd ad = new VastAd(entity);
        if (TextUtils.isEmpty(entity.getVast())) {
            return ad;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(entity.getVast()));
            // Visits every start tag regardless of nesting, so a Tracking anywhere in the document
            // counts.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("Tracking".equals(name)) {
                    // A Tracking without an event attribute passes null, and addTracking drops it.
                    ad.addTracking(parser.getAttributeValue(null, "event"), parser.nextText().trim());
                } else if ("Impression".equals(name)) {
                    ad.addTracking("impression", parser.nextText().trim());
                } else if ("ClickTracking".equals(name)) {
                    ad.addTracking("click", parser.nextText().trim());
                } else if ("ClickThrough".equals(name)) {
                    String url = parser.nextText().trim();
                    if (TextUtils.isEmpty(entity.getUrl())) entity.setUrl(url);
                } else if ("MediaFile".equals(name)) {
                    String url = parser.nextText().trim();
                    // Only the first MediaFile fills an empty video_link; later ones find it set
                    // and are skipped.
                    if (TextUtils.isEmpty(entity.getVideo_link())) entity.setVideo_link(url);
                }
            }
        } catch (Exception e) {
            // 坏的 VAST：只按实体里的字段播放
        }
        return ad;
    }
}
