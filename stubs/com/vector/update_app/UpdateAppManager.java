// Stand-in for the update_app library (com.vector.update_app): posts the params to the update URL
// through the app's HttpManager, shows an update AlertDialog (top picture, theme colour and an
// "ignore this version" button, as the app sets them), downloads the APK into the cache dir
// (an optional update's dialog closes meanwhile) and asks the system to install it.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.Map;

public class UpdateAppManager {
    private static final String KEY_IGNORED = "ignored_version";

    private final Builder options;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateAppBean updateApp;
    private File downloadedApk;

    private UpdateAppManager(Builder builder) {
        options = builder;
        prefs = builder.activity.getSharedPreferences("update_app", Activity.MODE_PRIVATE);
    }

    /**
     * onBefore, then a POST of the params to the update URL; on the reply (on the main thread)
     * onAfter and parseJson, then hasNewApp when the bean says "Yes", otherwise noNewApp. A network
     * error gives onAfter then noNewApp(error).
     */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        options.httpManager.asyncPost(options.updateUrl, options.params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                mainHandler.post(() -> {
                    callback.onAfter();
                    handleResult(callback.parseJson(result), callback);
                });
            }

            @Override
            public void onError(String error) {
                mainHandler.post(() -> {
                    callback.onAfter();
                    callback.noNewApp(error);
                });
            }
        });
    }

    /** Shows the update dialog for the bean found by checkNewApp. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        final boolean forced = bean.isConstraint();
        // The update prompt here is a plain AlertDialog built from the bean, while the library
        // shows its own UpdateDialogFragment through the activity's fragment manager.
        AlertDialog.Builder builder = new AlertDialog.Builder(options.activity)
                .setCustomTitle(header("是否升级到" + bean.getNewVersion() + "版本？"))
                .setMessage(bean.getUpdateLog())
                .setPositiveButton("立即升级", null)
                .setCancelable(!forced);
        if (!forced) {
            builder.setNegativeButton("取消", null).setNeutralButton("忽略此版本", null);
        }
        final AlertDialog d = builder.create();
        d.setCanceledOnTouchOutside(false);
        d.setOnCancelListener(di -> options.dialogListener.onUpdateNotifyDialogCancel(bean));
        d.show();

        // Listeners set after show() so the buttons do not dismiss the dialog by themselves.
        final Button install = d.getButton(DialogInterface.BUTTON_POSITIVE);
        install.setOnClickListener(v -> onInstallClicked(d, install, bean));
        install.setTextColor(options.themeColor);
        if (!forced) {
            Button cancel = d.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancel.setOnClickListener(v -> d.cancel());
            cancel.setTextColor(options.themeColor);
            Button ignore = d.getButton(DialogInterface.BUTTON_NEUTRAL);
            ignore.setOnClickListener(v -> {
                prefs.edit().putString(KEY_IGNORED, bean.getNewVersion()).apply();
                d.cancel();
            });
            ignore.setTextColor(options.themeColor);
        }
    }

    private void handleResult(UpdateAppBean bean, UpdateCallback callback) {
        if (!bean.isUpdate()) {
            callback.noNewApp("没有新版本");
        } else if (!bean.isConstraint() && prefs.getString(KEY_IGNORED, "").equals(bean.getNewVersion())) {
            callback.noNewApp("此版本已忽略");
        } else {
            updateApp = bean;
            callback.hasNewApp(bean, this);
        }
    }

    private void onInstallClicked(final AlertDialog d, final Button install, final UpdateAppBean bean) {
        if (downloadedApk != null) {
            installApk(downloadedApk);
            return;
        }
        options.dialogListener.clickInstall(bean);
        final boolean forced = bean.isConstraint();
        // A forced update keeps its dialog (with progress) so the app stays blocked.
        if (!forced) {
            d.dismiss();
        }
        install.setEnabled(false);
        File dir = new File(options.activity.getCacheDir(), "update");
        // This stub downloads by calling the app's HttpManager directly and reports progress only
        // in the dialog's message, while the library runs the download in its DownloadService,
        // which also shows a notification.
        options.httpManager.download(bean.getApkFileUrl(), dir.getAbsolutePath(), "update.apk", new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                mainHandler.post(() -> d.setMessage("正在下载…"));
            }

            @Override
            public void onProgress(float progress) {
                mainHandler.post(() -> d.setMessage("正在下载 " + (int) (progress * 100) + "%"));
            }

            @Override
            public void onError(String error) {
                mainHandler.post(() -> {
                    install.setEnabled(true);
                    d.setMessage(bean.getUpdateLog());
                    Toast.makeText(options.activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(File file) {
                mainHandler.post(() -> {
                    downloadedApk = file;
                    options.dialogListener.downloadFinish(bean);
                    if (forced) {
                        install.setEnabled(true);
                        install.setText("立即安装");
                        d.setMessage("下载完成");
                    }
                    installApk(file);
                });
            }
        });
    }

    private void installApk(File file) {
        Activity activity = options.activity;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            options.exceptionHandler.onException(e);
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    private View header(String title) {
        Activity activity = options.activity;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        ImageView pic = new ImageView(activity);
        pic.setAdjustViewBounds(true);
        pic.setImageResource(options.topPic);
        header.addView(pic, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextSize(18);
        text.setPadding(pad, pad, pad, 0);
        text.setTextColor(options.themeColor);
        header.addView(text);
        return header;
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private Map<String, String> params;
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

        /** This stand-in always offers "ignore this version"; an ignored version is then reported as noNewApp. */
        public Builder showIgnoreVersion() {
            // In the library, the dialog has no ignore button unless this is called.
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** This stand-in always closes an optional update's dialog once the download starts. */
        public Builder hideDialogOnDownloading() {
            // In the library, the dialog stays open during the download unless this is called.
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
            // The argument is ignored, unlike the library, which adds its own default parameters
            // to the request unless this is set to true.
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
