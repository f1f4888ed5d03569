/*
 * Turns reward-video events into tracking requests and routes clicks. report looks up the VAST
 * tracking URLs stored on the VastAd and fires each one through CashLogicBridge.report with no
 * parameters. click first reports the click, then branches on whether the entity is a
 * direct-download ad.
 */
package android.support.shadow.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.model.AdLocationInfoHolder;
import android.support.shadow.rewardvideo.view.dialog.DownShowDialog;
import android.support.shadow.utils.AdUtil;
import android.support.shadow.vast.VastAd;
import android.view.View;

import java.util.Collections;

/**
 * 激励视频的 VAST 监测上报与点击处理
 */
public class RewardVastAdMonitor {

    /**
     * 上报事件（VAST 的 Tracking event 名、impression、click）在 VAST 里登记的监测地址
     */
    public static void report(String event, VastAd ad, View view) {
        if (ad != null) {
            // takeTrackings returns an empty list for a non-click event it has already handed out,
            // so a repeated report for that event sends nothing.
            for (String url : ad.takeTrackings(event)) {
                // Each URL is a separate request on an io thread whose outcome is ignored.
                CashLogicBridge.report(url, Collections.<String, String>emptyMap());
            }
        }
    }

    /**
     * 上报点击后：普通广告打开落地页；下载广告点下载按钮直接下载，点别处先弹下载卡片
     */
    public static void click(View root, VastAd ad, AdLocationInfoHolder holder, boolean isDownloadButton) {
        report("click", ad, root);
        // ad must be non-null here; unlike report, click dereferences it without a check.
        final NewsEntity entity = ad.getNewsEntity();
        final Context context = root.getContext();
        if (!AdUtil.isDspVideoDown(entity)) {
            CashLogicBridge.startLandingPageActivity(context, entity.getUrl(), ad);
        } else if (isDownloadButton) {
            CashLogicBridge.startDownload(context, entity);
        } else {
            // The cast needs root's context to be an Activity; a view whose context is a wrapper
            // or the application fails with ClassCastException.
            DownShowDialog.Builder builder = new DownShowDialog.Builder((Activity) context);
            builder.setButtonOnClickListener(new DownShowDialog.Builder.ClickButtonListener() {
                @Override
                public void onClickOkButton() {
                    CashLogicBridge.startDownload(context, entity);
                }

                @Override
                public void onClickCLoseButton() {
                }
            });
            // The download starts only from the dialog's OK button; its close button does nothing
            // further.
            builder.create(entity).show();
        }
    }
}
