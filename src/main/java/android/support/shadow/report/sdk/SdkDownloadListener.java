/*
 * Turns the TT SDK's app-download callbacks into one-time download-stage reports for a single ad.
 * Each stage has its own boolean guard: the first active-download callback reports start, the
 * first finished callback reports completion and install together, and the first installed
 * callback reports installed; repeated callbacks send nothing more. Every report wraps the package
 * name in a JSON object, builds a CommonReportBiz with the download-path URL from CashLogicBridge
 * plus the batch, position and ad ids, and queues a CommonReportTask. Idle, paused and failed
 * callbacks report nothing.
 */
package android.support.shadow.report.sdk;

import android.support.shadow.AdvManifest;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.interfaces.ITaskQueueSupplier;
import android.support.shadow.utils.CashLogUtil;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class SdkDownloadListener<T> implements TTAppDownloadListener {
    /**
     * Status codes sent as the status field of each report; no method here sends the launch code
     * 1005.
     */
    protected static final int DOWNLOAD_STATUS_START = 1001;
    protected static final int DOWNLOAD_STATUS_COMPLETE = 1002;
    protected static final int DOWNLOAD_STATUS_INSTALL = 1003;
    protected static final int DOWNLOAD_STATUS_INSTALLED = 1004;
    protected static final int DOWNLOAD_STATUS_LAUNCH = 1005;
    /**
     * Held weakly so the listener does not keep the ad object alive after the caller drops it.
     */
    protected WeakReference<T> nativeAdRef;
    protected int previousDownloadStatus;
    protected boolean startDownloadInvoked;
    protected boolean startInstallInvoked;
    protected boolean finishDownloadInvoked;
    protected boolean installedInvoked;
    private String batch, posId, adId, packageName;

    public SdkDownloadListener(T nativeAd, String packageName, String batch, String posId, String adId) {
        nativeAdRef = new WeakReference<>(nativeAd);
        this.packageName = packageName;
        this.batch = batch;
        this.posId = posId;
        this.adId = adId;
    }

    /**
     * 空闲中
     */
    @Override
    public void onIdle() {

    }

    /**
     * 下载中，会多次回调
     *
     * @param totalBytes      下载总大小
     * @param currBytes       当前下载的大小
     * @param fileName        文件名
     * @param appName：下载应用的名字
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // This callback fires many times during a download; the flag limits reporting to the first
        // call.
        if (!startDownloadInvoked) {
            startDownloadInvoked = true;
            report(DOWNLOAD_STATUS_START);
        }
    }

    /**
     * 下载停止
     *
     * @param totalBytes      下载总大小
     * @param currBytes       当前下载的大小
     * @param fileName        文件名
     * @param appName：下载应用的名字
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    /**
     * 下载失败
     *
     * @param totalBytes      下载总大小
     * @param currBytes       当前下载的大小
     * @param fileName        文件名
     * @param appName：下载应用的名字
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

    }

    /**
     * 下载完成
     *
     * @param totalBytes 下载总大小
     * @param fileName   文件名
     * @param appName：下载应用的名字
     */
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finishDownloadInvoked) {
            finishDownloadInvoked = true;
            // Completion and install start are queued back to back in this order, since no
            // separate install-start callback is handled here.
            report(DOWNLOAD_STATUS_COMPLETE);
            report(DOWNLOAD_STATUS_INSTALL);
        }
    }

    /**
     * 安装完成
     *
     * @param fileName 文件名
     * @param appName：下载应用的名字
     */
    @Override
    public void onInstalled(String fileName, String appName) {
        if (!installedInvoked) {
            installedInvoked = true;
            report(DOWNLOAD_STATUS_INSTALLED);
        }
    }

    /**
     * Any exception from JSON building, URL lookup or queue lookup is caught and printed, so a
     * failed report never propagates into the SDK callback.
     */
    protected void report(int status) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("packageName", packageName);
            String sdkDownloadPathReportUrl = CashLogicBridge.getSdkDownloadPathReportUrl();
            String addition = jo.toString();
            CommonReportBiz biz = new CommonReportBiz(
                    sdkDownloadPathReportUrl, 1,
                    status, addition, batch, posId, adId
            );
            CashLogUtil.log("SdkCommonDownloadListener", "packageName=" + packageName +
                    "\n   status=" + status +
                    "\n   additional=" + addition +
                    "\n   batch=" + batch +
                    "\n   posId=" + posId +
                    "\n   adId=" + adId
            );
            CommonReportTask task = new CommonReportTask(biz);
            // The report is queued and sent later by the task queue, not on the SDK callback
            // thread.
            AdvManifest.find(ITaskQueueSupplier.class).get().enqueue(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
