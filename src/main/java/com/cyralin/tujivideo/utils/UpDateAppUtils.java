package com.cyralin.tujivideo.utils;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.qsmy.business.stat.event.EventLogger;
import com.qsmy.lib.retrofit2.alibaba.fastjson.JSON;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.mvp.model.UpdateAppResult;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.a.a;
import com.vector.update_app.b_2;
import com.zoubuting.zbt.R;

import java.util.HashMap;
import java.util.Map;

public abstract class UpDateAppUtils {
    private static KProgressHUD mKProgressHUD = null;

    public static void checkUpdate(final Activity activity, boolean isShowProgress) {
        // A null activity ends the check before any request.
        if (activity == null) {
            return;
        }
        Map map = new HashMap<>();
        map.put("appver", "" + AppUtils.getVersionName(activity));
        map.put("cfrom", AppCallback.getChannel());
        map.put("platform", "android");
        map.put("vercode", "" + AppUtils.getVersionCode(activity));
        new com.vector.update_app.a_2.a()
                .a(activity)
                .a(new UpdateAppHttpUtil())
                .c("https://home.example/internal/udata/update/getdata")
                .a(new a() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.toString());
                    }
                })
                .b(true)
                .o()
                .a(map)
                .m()
                .b(R.mipmap.step_update)
                .a(0xff5495ff)
                .a(new com.vector.update_app.a.c() {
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
                .a(true)
                .l()
                .a(new b_2() {
                    @Override
                    public void onBefore() {
                        // With isShowProgress false the check stays silent: no progress view and
                        // no up-to-date toast.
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
                            // An update is offered only for code 0, present data and kaiguan "1";
                            // any other reply, or any exception while parsing, gives "No".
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
                    protected void hasNewApp(UpdateAppBean updateApp, com.vector.update_app.a_2 updateAppManager) {
                        updateAppManager.b();
                        upLog(updateApp.isConstraint(), "show");
                    }

                    @Override
                    public void noNewApp(String error) {
                        if(isShowProgress)
                        ToastUtils.show(activity, "已是最新版本");
                    }

                });
    }

    private static void showProgressHUD(Activity mActivity) {
        if (mKProgressHUD == null || !mKProgressHUD.b()) {
            mKProgressHUD = KProgressHUD.a(mActivity)
                    .a(false).a();
        }
    }

    private static void dismissProgressHUD() {
        if (mKProgressHUD != null) {
            mKProgressHUD.c();
            // Cleared so the next check builds a new progress view.
            mKProgressHUD = null;
        }
    }

    private static void upLog(boolean isConstraint, String eid) {
        // The event id depends only on whether the update is forced; eid names the user action.
        if (isConstraint) {
            EventLogger.logEvent("1000026", "page", "", "", "", eid);
        } else {
            EventLogger.logEvent("1000028", "page", "", "", "", eid);
        }
    }
}
