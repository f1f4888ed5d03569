/*
 * Carries one ad as parsed from the DSP response, plus request-context fields that other code
 * fills in locally. It is Serializable because CashLogicBridge.startDownload puts it in an intent,
 * so every field type, including the Image lists, must stay serializable. url, video_link and
 * isdownload have setters because VastParser and AdResponseInterceptor rewrite them after parsing.
 */
package android.support.shadow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告（信息流条目）：DSP 返回的字段，加上请求时记下的本地字段（local*）
 */
public class NewsEntity implements Serializable {
    /**
     * Every one is a String, even numeric-looking ones like rating, so callers compare text;
     * AdUtil matches isdownload against "1" and "2".
     */
    private String adv_id, topic, desc, summary, iconurl, url, video_link, isdsp, isdownload, packagename,
            rating, comments, vast;
    private List<Image> lbimg, miniimg;
    /**
     * 可缓存到、投放到的时间（毫秒）
     */
    private long cachetime, endtime;
    private String localPageType, localNewsType, localFromUrl, localPageNum, localAdIdx, localGameType, requestAdType;
    private int localAdPosition;

    public String getAdv_id() { return adv_id; }
    public String getTopic() { return topic; }
    public String getDesc() { return desc; }
    public String getSummary() { return summary; }
    public String getIconurl() { return iconurl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getVideo_link() { return video_link; }
    public void setVideo_link(String video_link) { this.video_link = video_link; }
    public String getIsdsp() { return isdsp; }
    public String getIsdownload() { return isdownload; }
    /**
     * AdResponseInterceptor writes "0" here, after which AdUtil treats the ad as neither a direct
     * nor a landing-page download.
     */
    public void setIsdownload(String isdownload) { this.isdownload = isdownload; }
    public String getPackagename() { return packagename; }
    public String getRating() { return rating; }
    public String getComments() { return comments; }
    /** VAST 文档（XML） */
    public String getVast() { return vast; }
    public List<Image> getLbimg() { return lbimg; }
    public List<Image> getMiniimg() { return miniimg; }
    /**
     * Compares wall-clock time with cachetime: with cachetime 1000, now 999 gives true and now
     * 1000 gives false. A cachetime left at 0 always gives false.
     */
    public boolean beforeCacheTime() { return System.currentTimeMillis() < cachetime; }
    /**
     * Same test against endtime; an endtime of 0 makes the ad count as past its end.
     */
    public boolean beforeRealEndTime() { return System.currentTimeMillis() < endtime; }

    public void setLocalPageType(String localPageType) { this.localPageType = localPageType; }
    public void setLocalNewsType(String localNewsType) { this.localNewsType = localNewsType; }
    public void setLocalFromUrl(String localFromUrl) { this.localFromUrl = localFromUrl; }
    public void setLocalPageNum(String localPageNum) { this.localPageNum = localPageNum; }
    public void setLocalAdIdx(String localAdIdx) { this.localAdIdx = localAdIdx; }
    public void setLocalGameType(String localGameType) { this.localGameType = localGameType; }
    public void setLocalAdPosition(int localAdPosition) { this.localAdPosition = localAdPosition; }
    public String getRequestAdType() { return requestAdType; }
    public void setRequestAdType(String requestAdType) { this.requestAdType = requestAdType; }
}
