/*
 * Runs an app update check through UpdateAppManager. It posts the app's version name, version
 * code, channel and platform to the update endpoint and turns the JSON reply into an
 * UpdateAppBean. When an update is offered, it shows the library's dialog and reports show, click
 * and close events. isShowProgress marks a user-started check: only then does a progress overlay
 * surround the request, and only then does a toast appear when no update exists. The overlay lives
 * in one static field shared by all calls.
 */
package com.cyralin.tujivideo.utils;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.alibaba.fastjson.JSON;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.mvp.model.UpdateAppResult;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.zoubuting.zbt.R;

import java.util.HashMap;
import java.util.Map;

public abstract class UpDateAppUtils {
    private static KProgressHUD mKProgressHUD = null;

    /**
     * A null activity ends the check before any request is built.
     */
    public static void checkUpdate(final Activity activity, boolean isShowProgress) {
        if (activity == null) {
            return;
        }
        // Raw Map of string values, handed to the builder below as the request parameters.
        Map map = new HashMap<>();
        map.put("appver", "" + AppUtils.getVersionName(activity));
        map.put("cfrom", AppCallback.getChannel());
        map.put("platform", "android");
        map.put("vercode", "" + AppUtils.getVersionCode(activity));
        new UpdateAppManager.Builder()
                .setActivity(activity)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl("https://home.example/internal/udata/update/getdata")
                .handleException(new ExceptionHandler() {
                    // Exceptions inside the update flow are only printed and logged; the caller
                    // gets no signal.
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.toString());
                    }
                })
                .setPost(true)
                .showIgnoreVersion()
                .setParams(map)
                .hideDialogOnDownloading()
                .setTopPic(R.mipmap.step_update)
                .setThemeColor(0xff5495ff)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    // Closing the dialog and clicking install are each reported along with whether
                    // the update was forced.
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                        upLog(updateApp.isConstraint(), "close");
                    }

                    @Override
                    public void clickInstall(UpdateAppBean updateApp) {
                        upLog(updateApp.isConstraint(), "click");
                    }

                    @Override
                    public void downloadFinish(UpdateAppBean updateApp) {

                    }
                })
                .setIgnoreDefParams(true)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    public void onBefore() {
                        // The overlay appears only for a user-started check; onAfter hides it
                        // under the same condition.
                        if(isShowProgress)
                        showProgressHUD(activity);
                    }

                    @Override
                    public void onAfter() {
                        if(isShowProgress)
                        dismissProgressHUD();
                    }

                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        LogUtils.e("update_json:"+json);
                        try {
                            UpdateAppResult updateAppResult = JSON.parseObject(json,UpdateAppResult.class);
                            // An update is offered only when code is 0, data exists and kaiguan is
                            // "1". Literal backslash-n pairs in update_content become real line
                            // breaks, and force_update "1" marks the update forced. Anything else,
                            // including a parse failure or any exception while reading the fields,
                            // yields No.
                            if (updateAppResult.getCode()==0 && updateAppResult.getData() != null && "1".equals(updateAppResult.getData().getKaiguan())){
                                updateAppBean
                                        .setUpdate("Yes")
                                        .setNewVersion(updateAppResult.getData().getNew_version())
                                        .setApkFileUrl(updateAppResult.getData().getDownload_address())
                                        .setUpdateLog(updateAppResult.getData().getUpdate_content().replace("\\n","\n"))
                                        .setConstraint("1".equals(updateAppResult.getData().getForce_update()));
                            }else {
                                updateAppBean.setUpdate("No");
                            }
                        }catch (Exception e){
                            updateAppBean.setUpdate("No");
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The dialog is shown first, then the show event is reported.
                        updateAppManager.showDialogFragment();
                        upLog(updateApp.isConstraint(), "show");
                    }

                    @Override
                    public void noNewApp(String error) {
                        // The toast appears only for a user-started check, so background checks
                        // stay silent.
                        if(isShowProgress)
                        ToastUtils.show(activity, "已是最新版本");
                    }

                });
    }

    private static void showProgressHUD(Activity activity) {
        // A new non-cancellable overlay bound to the given activity is created only when none is
        // showing, so overlapping checks do not stack overlays.
        if (mKProgressHUD == null || !mKProgressHUD.isShowing()) {
            mKProgressHUD = KProgressHUD.create(activity)
                    .setCancellable(false).show();
        }
    }

    private static void dismissProgressHUD() {
        if (mKProgressHUD != null) {
            // Nulling the field lets the next check create a fresh overlay.
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    private static void upLog(boolean isConstraint, String action) {
        // The event id depends only on whether the update is forced; action names the user action.
        if (isConstraint) {
            // action is show, close or click, as passed by the callbacks above.
            EventReporter.report("1000026", "page", "", "", "", action);
        } else {
            EventReporter.report("1000028", "page", "", "", "", action);
        }
    }
}
