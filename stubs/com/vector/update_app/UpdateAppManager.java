// Stand-in for the update_app library (com.vector.update_app): checks the update URL through the
// app's HttpManager (a POST of the given params), shows an update AlertDialog, downloads the APK into the cache dir and asks
// the system to install it.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private static final String TAG = "UpdateAppManager";
    private static final String PREFS = "update_app";
    private static final String KEY_IGNORED = "ignored_version";
    /** FileProvider authority the install step uses on Android 7+: "<applicationId>.fileprovider". */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final ExceptionHandler exceptionHandler;
    private final boolean showIgnoreVersion;
    private final Map<String, String> params;
    private final boolean hideDialogOnDownloading;
    private final int topPic;
    private final int themeColor;
    private final IUpdateDialogFragmentListener dialogListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateAppBean updateApp;
    private AlertDialog dialog;
    private boolean downloading;
    private File downloadedApk;

    private UpdateAppManager(Builder b) {
        activity = b.activity;
        httpManager = b.httpManager;
        updateUrl = b.updateUrl;
        exceptionHandler = b.exceptionHandler;
        showIgnoreVersion = b.showIgnoreVersion;
        params = b.params;
        hideDialogOnDownloading = b.hideDialogOnDownloading;
        topPic = b.topPic;
        themeColor = b.themeColor;
        dialogListener = b.dialogListener;
    }

    /**
     * onBefore, then a POST of the params to the update URL; on the reply (on the main thread) onAfter and
     * parseJson, then hasNewApp when the bean says "Yes", otherwise noNewApp. A network error gives
     * onAfter then noNewApp(error).
     */
    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onBefore();
        if (activity == null || httpManager == null || TextUtils.isEmpty(updateUrl)) {
            callback.onAfter();
            callback.noNewApp("activity, httpManager and updateUrl are required");
            return;
        }
        Map<String, String> query = new HashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        final boolean[] done = {false};
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        callback.onAfter();
                        handleResult(result, callback);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        callback.onAfter();
                        callback.noNewApp(error);
                    }
                });
            }
        };
        try {
            httpManager.asyncPost(updateUrl, query, httpCallback);
        } catch (Exception e) {
            report(e);
            httpCallback.onError(String.valueOf(e.getMessage()));
        }
    }

    /** Shows the update dialog for the bean found by checkNewApp. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        if (bean == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final boolean forced = bean.isConstraint();
        String version = bean.getNewVersion() == null ? "" : bean.getNewVersion();
        String title = "是否升级到" + version + "版本？";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (topPic != 0) {
            builder.setCustomTitle(header(title));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(updateLog(bean));
        builder.setPositiveButton("立即升级", null);
        if (!forced) {
            builder.setNegativeButton("取消", null);
            if (showIgnoreVersion) {
                builder.setNeutralButton("忽略此版本", null);
            }
        }
        builder.setCancelable(!forced);
        final AlertDialog d = builder.create();
        d.setCanceledOnTouchOutside(false);
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                notifyCancel(bean);
            }
        });
        dialog = d;
        d.show();

        // Listeners set after show() so the buttons do not dismiss the dialog by themselves.
        final Button install = d.getButton(DialogInterface.BUTTON_POSITIVE);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallClicked(d, install, bean);
            }
        });
        tint(install);
        if (!forced) {
            Button cancel = d.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    notifyCancel(bean);
                }
            });
            tint(cancel);
            if (showIgnoreVersion) {
                Button ignore = d.getButton(DialogInterface.BUTTON_NEUTRAL);
                ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_IGNORED, bean.getNewVersion()).apply();
                        d.dismiss();
                        notifyCancel(bean);
                    }
                });
                tint(ignore);
            }
        }
    }

    private void handleResult(String result, UpdateCallback callback) {
        UpdateAppBean bean;
        try {
            bean = callback.parseJson(result);
        } catch (Exception e) {
            report(e);
            callback.noNewApp("parse error: " + e.getMessage());
            return;
        }
        if (bean == null || !bean.isUpdate()) {
            callback.noNewApp("没有新版本");
            return;
        }
        if (showIgnoreVersion && !bean.isConstraint() && bean.getNewVersion() != null
                && bean.getNewVersion().equals(activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_IGNORED, null))) {
            callback.noNewApp("此版本已忽略");
            return;
        }
        updateApp = bean;
        callback.hasNewApp(bean, this);
    }

    private void onInstallClicked(final AlertDialog d, final Button install, final UpdateAppBean bean) {
        if (downloading) {
            return;
        }
        if (downloadedApk != null && downloadedApk.exists()) {
            installApk(downloadedApk);
            return;
        }
        if (dialogListener != null) {
            dialogListener.clickInstall(bean);
        }
        final boolean forced = bean.isConstraint();
        String url = bean.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "下载地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // A forced update keeps its dialog (with progress) so the app stays blocked.
        if (hideDialogOnDownloading && !forced) {
            d.dismiss();
        }
        File dir = new File(activity.getCacheDir(), "update");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        downloading = true;
        install.setEnabled(false);
        HttpManager.FileCallback fileCallback = new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        d.setMessage("正在下载…");
                    }
                });
            }

            @Override
            public void onProgress(final float progress, long total) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        int percent = progress <= 1f ? (int) (progress * 100) : (int) progress;
                        d.setMessage("正在下载 " + percent + "%");
                    }
                });
            }

            @Override
            public void onError(final String error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        install.setEnabled(true);
                        d.setMessage(updateLog(bean));
                        Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        downloadedApk = file;
                        if (dialogListener != null) {
                            dialogListener.downloadFinish(bean);
                        }
                        if (forced) {
                            install.setEnabled(true);
                            install.setText("立即安装");
                            d.setMessage("下载完成");
                        } else if (d.isShowing()) {
                            d.dismiss();
                        }
                        installApk(file);
                    }
                });
            }
        };
        try {
            httpManager.download(url, dir.getAbsolutePath(), apkName(url, bean.getNewVersion()), fileCallback);
        } catch (Exception e) {
            report(e);
            fileCallback.onError(String.valueOf(e.getMessage()));
        }
    }

    private void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            report(e);
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyCancel(UpdateAppBean bean) {
        if (dialogListener != null) {
            dialogListener.onUpdateNotifyDialogCancel(bean);
        }
    }

    private View header(String title) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        ImageView pic = new ImageView(activity);
        pic.setAdjustViewBounds(true);
        pic.setImageResource(topPic);
        header.addView(pic, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextSize(18);
        text.setPadding(pad, pad, pad, 0);
        if (themeColor != 0) {
            text.setTextColor(themeColor);
        }
        header.addView(text);
        return header;
    }

    private void tint(Button button) {
        if (themeColor != 0) {
            button.setTextColor(themeColor);
        }
    }

    private static String updateLog(UpdateAppBean bean) {
        return bean.getUpdateLog() == null ? "" : bean.getUpdateLog();
    }

    private static String apkName(String url, String version) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.endsWith(".apk") && last.length() > 4) {
            return last;
        }
        String v = version == null ? "new" : version.replaceAll("[^A-Za-z0-9._-]", "_");
        return "update_" + v + ".apk";
    }

    private void report(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(e);
        } else {
            Log.w(TAG, e);
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private boolean showIgnoreVersion;
        private Map<String, String> params;
        private boolean hideDialogOnDownloading;
        private int topPic;
        private int themeColor;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.exceptionHandler = handler;
            return this;
        }

        /** This stand-in always posts. */
        public Builder setPost(boolean post) {
            return this;
        }

        /** Adds an "ignore this version" button; an ignored version is then reported as noNewApp. */
        public Builder showIgnoreVersion() {
            this.showIgnoreVersion = true;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** Closes the (optional-update) dialog once the download starts. */
        public Builder hideDialogOnDownloading() {
            this.hideDialogOnDownloading = true;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        /** This stand-in sends only the params given with setParams. */
        public Builder setIgnoreDefParams(boolean ignoreDefParams) {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
