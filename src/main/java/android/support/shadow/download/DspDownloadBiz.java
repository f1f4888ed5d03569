/*
 * Exposes add and remove hooks for a download ad's button; both return at once, leaving the ad and
 * text view untouched.
 */
package android.support.shadow.download;

import android.content.Context;
import android.support.shadow.bean.NewsEntity;
import android.widget.TextView;

/**
 * 下载类广告的按钮监听。下载进度显示在 DLService 的通知里，按钮上不显示
 */
public class DspDownloadBiz {

    public void maybeSetDownloadListener(Context context, NewsEntity ad, TextView progressText) {
    }

    public void maybeRemoveDownloadListener(NewsEntity ad) {
    }
}
