package android.support.shadow.download;

import android.content.Context;
import android.support.shadow.bean.NewsEntity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 落地页下载类广告：播放期间记下它的下载按钮（显示下载进度用），播完或关闭时放开
 */
public class DspDownloadBiz {
    private final Map<NewsEntity, TextView> buttons = new HashMap<>();

    public void maybeSetDownloadListener(Context context, NewsEntity ad, TextView progressText) {
        if (progressText != null) {
            buttons.put(ad, progressText);
        }
    }

    public void maybeRemoveDownloadListener(NewsEntity ad) {
        buttons.remove(ad);
    }
}
