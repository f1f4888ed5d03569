/*
 * Exposes native actions to a WebView's JavaScript: each @JavascriptInterface method takes a JSON
 * string from the page and turns it into an ARouter navigation, a WebViewActivity page, a reward
 * video or a coin dialog. WebView calls these methods on a background bridge thread, so dialog and
 * video work is posted to mHandler, and REST calls run on the RxJava io scheduler and deliver
 * results on the main thread. Reward flows chain together: a video closes, a REST call reports or
 * doubles the reward, the gold count is refetched and stored through UserManager, and then a
 * GoldDialog shows the amount earned and the balance before it. H5RefreshEvent on EventBus tells
 * the page to refresh its view. mContext, mHandler and pageId are state shared by every method,
 * and clear() nulls all three.
 */
package com.cyralin.tujivideo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.qmtv.lib.util.JsonUtils;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.ad.report.AdReport;
import com.cyralin.tujivideo.activity.BaseActivity;
import com.cyralin.tujivideo.activity.MainActivity;
import com.cyralin.tujivideo.activity.WebViewActivity;
import com.cyralin.tujivideo.ad.interfaces.CallRewardVideoListener;
import com.cyralin.tujivideo.ad.utils.RewardVideoUtils;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.AdDotBean;
import com.cyralin.tujivideo.bean.GoldCountBean;
import com.cyralin.tujivideo.bean.ReportNewRewardBean;
import com.cyralin.tujivideo.bean.SignUpBean;
import com.cyralin.tujivideo.bean.TaskDoubleBean;
import com.cyralin.tujivideo.bean.UserTaskInfo;
import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.mvp.model.DialogData;
import com.cyralin.tujivideo.mvp.model.JSBridgeData;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.widget.dialog.GoldDialog;
import com.cyralin.tujivideo.widget.dialog.SignUpDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zoubuting.zbt.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * js交互
 */
public class JsInteraction {
    private static final String TAG = JsInteraction.class.getSimpleName();
    /**
     * Values of the view field in the JSON that openNative receives; each value selects one branch
     * of its switch.
     */
    public static final String WEBFARE = "welfare"; //打开新人福利弹窗
    public static final String DAILY_SIGN_UP = "dailySign"; //打开每日签到页面
    public static final String GO_TO_ZHUANZHUAN = "zhuanzhuan"; //跳转到涵盖tab页
    public static final String VIEW_VIDEO_AD = "videoAd"; //观看广告
    public static final String DAILYSIGN_NOTICE = "signNotify"; //签到提醒(日历日程提醒)
    public static final String INVITE_FRIEND = "invite"; //邀请好友
    public static final String INVITE_CODE = "inviteCode"; //填写邀请码
    public static final String BIND_PHONE = "bindPhone"; //绑定手机验证码
    public static final String BIND_WX = "bindWechat"; //绑定微信
    public static final String CRASH_OUT_PAGE = "withdraw"; //提现页面
    public static final String CRASH_OUT_RECORD = "withdrawRecord"; //提现记录页面
    public static final String OPEN_PHONE_CODE = "openphonecode"; //打开提现短信验证码弹窗
    public static final String SHARE_DAILY = "dailyShare";
    public static final String EULA = "eula"; //服务协议
    public static final String PRIVACY_POLICY = "privacyPolicy"; //隐私政策
    public static final String MAKE_MONEY_TIP = "intro"; //赚钱小贴士
    public static final String BODY_DATA = "personas";//身体档案

    /**
     * Complete javascript: URLs that call window.onWebPageHide or window.onWebPageShow with no
     * arguments.
     */
    public static final String ON_WEB_HIDE = "javascript:window.onWebPageHide()"; //h5页面隐藏通知
    public static final String ON_WEB_SHOW = "javascript:window.onWebPageShow()"; //h5页面显示通知

    /**
     * A prefix with no parentheses; message2Scripe appends the argument list to it.
     */
    public static final String SCRIPT_NOTIFY_WEB = "javascript:window.webviewWakeUp"; //通知h5某些事件的触发
    /**
     * Several methods cast this to Activity, and openNative and newManShare check for
     * MainActivity, so the host should be an Activity. It is null after clear(), and the null
     * checks guard for that.
     */
    private Context mContext;
    //页面ID
    private String pageId;
    /**
     * Used to move dialog and video work off the JavaScript bridge thread onto its Looper's
     * thread; openNative drops video requests when it is null.
     */
    private Handler mHandler;

    /**
     * Stores both references without checks.
     */
    public JsInteraction(Context c, Handler h) {
        mContext = c;
        mHandler = h;
    }

    /**
     * Builds a call to window.webviewWakeUp with a single-quoted string argument. Backslashes are
     * doubled first, so the backslashes added later for quotes and line breaks are not doubled
     * again; for example it's becomes window.webviewWakeUp('it\'s'). A null message yields the
     * text null inside the quotes.
     */
    public static String message2Scripe(String message) {
        //转义后再拼入js字符串，避免引号截断
        String escaped = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        return SCRIPT_NOTIFY_WEB + "('" + escaped + "')";
    }

    //打开登录页面
    @JavascriptInterface
    public void openLogin(String params) {
        // params is ignored; the method always opens the /sys/login route.
        ARouter.getInstance().build("/sys/login").navigation();
    }

    //分享到微信
    @JavascriptInterface
    public void shareToWechat(String params) {
        // Checks for WeChat before parsing anything, and shows the string-resource toast if it is
        // missing.
        if (!AppUtils.isAppInstalled(mContext, "com.tencent.mm")) {
            ToastUtils.show(mContext.getString(R.string.no_install_wx));
            return;
        }
        if (TextUtils.isEmpty(params)) {
            Log.d(TAG, "shareToWechat  参数不能为空");
            return;
        }
        // Starts empty so that a parse exception still leaves a non-null value for the replace
        // below.
        String posterUrl = "";
        try {
            JsonElement jsonElement = JsonUtils.parse(params);
            posterUrl = JsonUtils.getString(jsonElement, "posterUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips the PNG data-URL prefix so only the base64 payload reaches
        // WxShare.stringtoBitmap; the cast requires an Activity host.
        WxShare.stringtoBitmap((Activity) mContext, posterUrl.replace("data:image/png;base64,", ""));
    }

    //h5 页面打开新的window
    @JavascriptInterface
    public void openWebview(String result) {
        if (TextUtils.isEmpty(result)) {
            Log.d(TAG, "openWebview  参数不能为空");
            return;
        }
        // Parse and open failures are only printed, and nothing is reported back to the page.
        try {
            JsonElement jsonElement = JsonUtils.parse(result);
            String url = JsonUtils.getString(jsonElement, "url");
            String title = JsonUtils.getString(jsonElement, "title");
            WebViewActivity.open(url, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭当前页面
    @JavascriptInterface
    public void closeWebview(String result) {
        ((Activity) mContext).finish();
    }

    /**
     * Dispatches on the view field of JSBridgeData. Each branch either acts directly or sets url
     * and title, so the single WebViewActivity.open at the end handles every H5 page. Example:
     * {"view":"withdraw"} from a logged-in user sets the withdraw URL and the
     * R.string.withdraw_page title, then opens it; a logged-out user is routed to /sys/login, and
     * the method returns before the open.
     */
    @JavascriptInterface
    public void openNative(String params) {
        if (mContext == null) return;
        Log.e(TAG, params);
        // view starts empty so that a failed parse hands the switch a non-null string that matches
        // no case.
        String view = "";
        String taskType = "";
        String title = "";//H5网页标题（若有）
        // url stays null unless a branch picks a page; the null check after the switch decides
        // whether a WebView opens.
        String url = null;//H5网页地址
        String task_name = "";//任务名称 若有
        String taskid = "";//任务ID 若有
        JSBridgeData data = null;
        try {
            //解析
            data = JsonUtils.fromJson(params, TypeToken.get(JSBridgeData.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When parsing fails, data is null and the defaults above stand.
        if (data != null) {
            view = data.getView();
            taskType = data.getTaskType();
            taskid = data.getTaskId();
            task_name = data.getTask_name();
        }
        //以下是对Url页面的特殊处理，所有打开H5网页的操作在这里做
        switch (view) {
            case DAILY_SIGN_UP:
                url = "https://h5.walkapp.example/m/daily-sign.html?hidestatusbar=1";
                break;
            case WEBFARE:
                newManShare();
                break;
            case VIEW_VIDEO_AD:
                // The video is posted to mHandler so it starts on that handler's thread; with no
                // handler the request does nothing.
                if (mHandler != null) {
                    //双倍签到的 taskType 值为 "doubleSign"
                    if ("doubleSign".equals(taskType)) {
                        // A null dialog means signDouble's follow-up has no sign-up dialog to
                        // dismiss.
                        mHandler.post(() -> signVideo(null));
                    } else {
                        // A null or empty task id is passed on as "", so watchVideo skips
                        // reporting and refreshing when the video closes.
                        if (!TextUtils.isEmpty(taskid)) {
                            final String taskId = taskid;
                            final String tastName = task_name;
                            mHandler.post(() -> watchVideo(taskId, tastName));
                        } else {
                            final String tastName = task_name;
                            mHandler.post(() -> watchVideo("", tastName));
                        }
                    }
                }
                break;
            case DAILYSIGN_NOTICE:
                CalendarPermissionUtil.calendarPermission(mContext);
                break;
            // Both view values open the same invitation page.
            case INVITE_FRIEND:
            case SHARE_DAILY:
                //邀请好友
                if (UserManager.isNotLogin()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                    return;
                }
                url = "https://h5.walkapp.example/m/wx-invitation.html";
                title = mContext.getString(R.string.invite_friend);
                break;
            case INVITE_CODE:
                //填写邀请码
                if (UserManager.isNotLogin()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                    return;
                }
                url = "https://h5.walkapp.example/m/invitation-code.html";
                title = mContext.getString(R.string.invite_code);
                break;
            case BIND_PHONE:
                //绑定手机
                if (UserManager.isNotLogin()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                    return;
                }
                ARouter.getInstance().build("/bind/phone").navigation();
                break;
            case BIND_WX:
                if (UserManager.isNotLogin()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                    return;
                }
                // Sends a WeChat authorization request with scope snsapi_userinfo, then sets the
                // shared static AppCallback.isBindingWechat to true.
                if (AppUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_login_duzun";
                    AppCallback.wxApi.sendReq(req);
                    AppCallback.isBindingWechat = true;
                } else {
                    ToastUtils.show("未安装微信客户端，请安装后重试！");
                }
                break;
            case CRASH_OUT_PAGE:
                if (UserManager.isNotLogin()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                    return;
                }
                url = "https://h5.walkapp.example/m/withdraw.html";
                title = mContext.getString(R.string.withdraw_page);
                break;
            case CRASH_OUT_RECORD:
                url = "https://h5.walkapp.example/m/cash-out.html";
                title = mContext.getString(R.string.withdraw_recod);
                break;
            case EULA:
                url = "https://www.walkapp.example/articles/e24fb460-ee66-11e9-ad91-db1359011176";
                title = mContext.getString(R.string.service_agreement);
                break;
            case PRIVACY_POLICY:
                url = "https://www.walkapp.example/articles/b47aa710-ee67-11e9-ad91-db1359011176";
                title = mContext.getString(R.string.privacy_protocol);
                break;
            case BODY_DATA:
                ARouter.getInstance().build("/body/data").navigation();
                break;
            case MAKE_MONEY_TIP:
                url = "https://h5.walkapp.example/m/intro.html";
                title = mContext.getString(R.string.make_money_tip);
                break;
            case GO_TO_ZHUANZHUAN:
                // Starts MainActivity with the string extra tab = "2"; isAllowDialog and
                // isTaskFragment compare getCurrentTab() with 2.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("tab", "2");
                mContext.startActivity(intent);
                break;
            case OPEN_PHONE_CODE:
                //打开提现短信弹窗
                ARouter.getInstance().build("/withdraw/phone/code").navigation(((Activity) mContext), 5);
                break;
        }
        // Only branches that set url reach the open; title may still be empty, as in the
        // DAILY_SIGN_UP branch.
        if (url != null) {
            WebViewActivity.open(url, title);
        }
    }

    /**
     * Returns a value to JavaScript synchronously; after clear() it returns an empty string.
     */
    @JavascriptInterface
    public String getAppVersion() {
        if (mContext == null) return "";
        return AppUtils.getVersionName(mContext);
    }

    /**
     * H5开启首页赚金币获取金币弹窗
     * <p>
     * popupType为1，走任务做完的金币获取弹框逻辑
     * popupType为2，适用于每日签到金币双倍获取
     *
     * @param params
     */
    @JavascriptInterface
    public void popupGetCoinSuccess(String params) {
        // Nothing happens after clear() or when isAllowDialog is false, for example when
        // MainActivity is on a tab other than 2.
        if (mContext != null && isAllowDialog()) {
            Log.e(TAG, "popupGetCoinSuccess:" + params);
            DialogData dialogData = null;
            try {
                dialogData = JsonUtils.fromJson(params, TypeToken.get(DialogData.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dialogData != null) {
                // isDouble is true only for the exact string "1"; coin falls back to 0 when
                // coinNum does not parse.
                boolean isDouble = "1".equals(dialogData.getIsDouble());
                int days = StringUtils.toInt(dialogData.getContinueDays());
                int coin = StringUtils.toInt(dialogData.getCoinNum(), 0);
                // popupType "1" refetches the gold count before the task dialog. "2" shows the
                // sign-up dialog only when isTaskFragment holds. Any other value does nothing.
                if ("1".equals(dialogData.getPopupType())) {
                    //获取数据并显示
                    getCoinInfoAndShowDialog(dialogData);
                } else if ("2".equals(dialogData.getPopupType())) {
                    if (isTaskFragment()) {
                        // Posted so the dialog is built on the handler's thread rather than the
                        // bridge thread.
                        mHandler.post(() -> showSignUpDialog(isDouble, days, coin));
                    }
                }
            }
        }
    }

    /**
     * H5网页广告埋点上传
     *
     * @param params
     */
    @JavascriptInterface
    public void uploadAppAct(String params) {
        // optString returns an empty string for missing keys; malformed or null params throw
        // inside the try, and the exception is only printed.
        try {
            JSONObject jsonObject = new JSONObject(params);
            AdReport.uploadH5AdDot(
                    jsonObject.optString("actentryid"),
                    jsonObject.optString("entrytype"),
                    jsonObject.optString("actid"),
                    jsonObject.optString("subactid"),
                    jsonObject.optString("materialid"),
                    jsonObject.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将现在网页地址的标识set
     *
     * @param pageId
     */
    @JavascriptInterface
    public void setWebPageId(String pageId) {
        // The page sets this id, and the bridge only stores it for getPageId to return.
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * Reads the coin balance that UserManager already holds, so it must run after any gold
     * refresh.
     */
    private void parseDataShowDialog(DialogData dialogData) {
        int nowGold = StringUtils.toInt("" + UserManager.getUserInfo().getCoin(), 0);
        int getGold = StringUtils.toInt(dialogData.getCoinNum(), 0);
        // dueGold is the balance before this reward. For example, a stored coin of 1200 and a
        // coinNum of 200 give 1000, which is shown alongside 200 earned.
        int dueGold = nowGold - getGold;
        boolean isDouble = "1".equals(dialogData.getIsDouble());
        String tastId = dialogData.getTaskId();
        String tastName = dialogData.getTask_name();
        // The task name 看福利视频赚金币 selects view value 14, and any other name selects 16. ad is 17
        // either way, and afterDouble is false.
        if (TextUtils.equals("看福利视频赚金币", tastName)) {
            mHandler.post(() -> showGetGoldDialog(tastId, tastName, getGold, dueGold, isDouble, 14, 17, false));
        } else {
            mHandler.post(() -> showGetGoldDialog(tastId, tastName, getGold, dueGold, isDouble, 16, 17, false));
        }
    }

    /**
     * doFinally runs after the observer has handled the response, so updateGold has already stored
     * the fresh count when parseDataShowDialog reads it. The dialog appears even if the fetch
     * fails, and then it uses the previously stored coin.
     */
    private void getCoinInfoAndShowDialog(DialogData dialogData) {
        if (dialogData != null) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).showProgressHUD();
            }
            ApplicationComponentHelper
                    .getApplicationComponent()
                    .getTaskRestClient()
                    .getGoldCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).dismissProgressHUD();
                        }
                        parseDataShowDialog(dialogData);
                    })
                    .subscribe(new RestObserver<GoldCountBean>() {
                        @Override
                        public void onSuccess(GoldCountBean bean) {
                            if (bean != null) {
                                //更新金币数
                                UserManager.updateGold(bean);
                            }
                        }
                    });
        }
    }

    //完成任务金币弹窗
    private void showGetGoldDialog(final String tastId, final String taskName, int earnedGold, int balanceBefore, boolean isDouble, int view, int ad, final boolean afterDouble) {
        // view goes both to the GoldDialog constructor and to taskDoubleVideo; ad is the value for
        // the doubling video.
        GoldDialog dialog = new GoldDialog(mContext, view);
        dialog.setOnDialogClickListener(new GoldDialog.OnDialogClickListener() {
            @Override
            public void onClickView(View v) {
                // The double button passes this dialog to taskDoubleVideo, whose follow-up
                // dismisses it before the doubled result shows.
                switch (v.getId()) {
                    case R.id.rl_cancle:
                        dialog.dismiss();
                        break;
                    case R.id.tv_gold_double:
                        taskDoubleVideo(dialog, tastId, taskName, isDouble, view, ad);
                        break;
                }
            }
        });
        // pgtype ends as "sign" only for the task name "qd" and as "todaymis" otherwise; both
        // branches overwrite the initial value.
        String pgtype = "sign";
        String qdTaskName = taskName;
        if (TextUtils.equals("qd", taskName)) {
            qdTaskName = "qd";
            pgtype = "sign";
        } else {
            pgtype = "todaymis";
        }

        // isDouble selects double state 1, otherwise 2; both states carry the same AdDotBean,
        // including afterDouble.
        if (isDouble) {
            dialog.setDoubleState(1, new AdDotBean("zuanzuan", pgtype, null, qdTaskName, afterDouble));
        } else {
            dialog.setDoubleState(2, new AdDotBean("zuanzuan", pgtype, null, qdTaskName, afterDouble));
        }
        // Passes the amount earned and the balance before it.
        dialog.setGold(earnedGold, balanceBefore);
        dialog.showDialog(qdTaskName, afterDouble);
    }

    //完成任务金币弹窗
    private void showGetGoldDialog(String taskName, int sumGold, int yesterdayGold, boolean isDouble, int view, int ad, final boolean afterDouble) {
        // The callers pass nowGold minus twice the reward, and this overload adds one reward back.
        // For example, signCoin 50 and nowGold 1100 arrive as 50 and 1000, so the balance before
        // is 1050.
        showGetGoldDialog("", taskName, sumGold, (sumGold + yesterdayGold), isDouble, view, ad, afterDouble);
    }

    /**
     * popupGetCoinSuccess calls this through mHandler. The double button passes this dialog to
     * signVideo, so signDouble's follow-up can dismiss it.
     */
    public void showSignUpDialog(boolean isDouble, int continueDays, int coin) {
        SignUpDialog dialog = new SignUpDialog(mContext);
        dialog.setOnDialogClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_gold_double:
                    signVideo(dialog);
                    break;
            }
        });
        // Passes the consecutive days first, then the coin amount.
        dialog.setGold(continueDays, coin);
        if (isDouble) {
            // Uses the four-argument AdDotBean constructor, unlike GoldDialog, which receives the
            // five-argument form.
            dialog.setDoubleState(1, new AdDotBean("zuanzuan", "sign", null, "qd"));
        } else {
            dialog.setDoubleState(2, new AdDotBean("zuanzuan", "sign", null, "qd"));
        }
        dialog.show();
    }

    /**
     * Plays a reward video with ad value 15. When it closes, task id "1" is first reported through
     * taskReport, and the page refreshes only if that succeeds. Any other non-empty id refreshes
     * the page at once, and an empty id does nothing.
     */
    private void watchVideo(String taskId, String taskName) {
        RewardVideoUtils.callRewardVideo((Activity) mContext, new CallRewardVideoListener() {
            @Override
            public void error() {
                if (mContext != null) {
                    ToastUtils.show("视频播放出错了");
                }
            }

            @Override
            public void videoClose() {
                if (!TextUtils.isEmpty(taskId)) {
                    if ("1".equals(taskId)) {
                        taskReport(taskId);
                    } else {
                        //刷新H5页面视图
                        EventBus.getDefault().post(new H5RefreshEvent(taskId));
                    }
                }
            }
        }, 15, new AdDotBean("zuanzuan", "todaymis", null, taskName));
    }

    /**
     * The refresh event is posted only on success; on error RestObserver's own handling runs
     * first, then the retry toast.
     */
    public void taskReport(final String taskId) {
        UserTaskInfo userTaskInfo = new UserTaskInfo();
        userTaskInfo.setTaskId(taskId);
        ApplicationComponentHelper
                .getApplicationComponent()
                .getActivityApi()
                .reportTask(userTaskInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestObserver<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        //刷新H5页面视图
                        EventBus.getDefault().post(new H5RefreshEvent(taskId));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toastRetry();
                    }
                });
    }

    /**
     * Plays the sign video with ad value 13 and the name qd_fb. An error only shows a toast, and
     * closing always calls signDouble, even when dialog is null.
     */
    public void signVideo(Dialog dialog) {
        RewardVideoUtils.callRewardVideo((Activity) mContext, new CallRewardVideoListener() {
            @Override
            public void error() {
                if (mContext != null) {
                    ToastUtils.show("视频播放出错了");
                }
            }

            @Override
            public void videoClose() {
                signDouble(dialog);
            }
        }, 13, new AdDotBean("zuanzuan", "sign", null, "qd_fb"));
    }

    /**
     * The progress HUD goes up here. On success it stays up until getCoinInfoAndDialog's doFinally
     * hides it, and on error it is hidden here. The refresh event's doFinally sits before
     * observeOn, so it runs on the io thread when the request ends, whatever the outcome.
     */
    public void signDouble(Dialog dialog) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showProgressHUD();
        }
        ApplicationComponentHelper
                .getApplicationComponent()
                .getActivityApi()
                .signDouble()
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    //刷新H5页面视图
                    EventBus.getDefault().post(new H5RefreshEvent(""));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestObserver<SignUpBean>() {
                    @Override
                    public void onSuccess(SignUpBean result) {
                        //签到弹窗
                        int coin = StringUtils.toInt(result.getCoin());
                        getCoinInfoAndDialog(coin, true, dialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).dismissProgressHUD();
                        }
                        toastRetry();
                    }
                });
    }

    /**
     * The HUD is hidden in doFinally whatever the outcome, but the dismiss and the new dialog
     * happen only on success.
     */
    private void getCoinInfoAndDialog(final int signCoin, final boolean afterDouble, final Dialog dialog) {
        ApplicationComponentHelper
                .getApplicationComponent()
                .getTaskRestClient()
                .getGoldCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).dismissProgressHUD();
                    }
                })
                .subscribe(new RestObserver<GoldCountBean>() {
                    @Override
                    public void onSuccess(GoldCountBean bean) {
                        if (bean != null) {
                            //更新金币数
                            UserManager.updateGold(bean);
                        }
                        int nowGold = StringUtils.toInt(UserManager.getUserInfo().getCoin());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The task name "qd" makes pgtype "sign", isDouble false offers no further
                        // doubling, and the view and ad values are 12 and 13. With nowGold 1100
                        // and signCoin 50 the dialog shows 50 earned and 1050 before.
                        showGetGoldDialog("qd", signCoin, nowGold - signCoin - signCoin, false, 12, 13, afterDouble);
                    }
                });
    }

    //观看视频领取双倍金币
    private void taskDoubleVideo(final Dialog dialog, final String taskid, final String taskName, final boolean isDouble, final int view, final int ad) {
        // Plays a video with the caller's ad value. When it closes, the server is asked to double
        // the task reward with an empty task slug, and on success the gold count is refetched and
        // a new dialog is shown with afterDouble true.
        RewardVideoUtils.callRewardVideo((Activity) mContext, new CallRewardVideoListener() {
            @Override
            public void error() {
                if (mContext != null) {
                    ToastUtils.show("视频播放出错了");
                }
            }

            @Override
            public void videoClose() {
                //刷新H5页面视图
                EventBus.getDefault().post(new H5RefreshEvent(""));
                UserTaskInfo userTaskInfo = new UserTaskInfo();
                userTaskInfo.setTaskId(taskid);
                userTaskInfo.setTaskSlug("");
                ApplicationComponentHelper
                        .getApplicationComponent()
                        .getTaskRestClient()
                        .doubleTaskReward(userTaskInfo)
                        .subscribeOn(Schedulers.io())
                        .doFinally(() -> {
                            //刷新H5页面视图
                            EventBus.getDefault().post(new H5RefreshEvent(""));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RestObserver<TaskDoubleBean>() {
                            @Override
                            public void onSuccess(TaskDoubleBean result) {
                                // The coin number from the doubling response becomes taskCoin for
                                // the balance arithmetic.
                                int taskCoin = StringUtils.toInt(result.getCoinNum());
                                getCoinInfoAnTaskdDialog(dialog, taskName, taskCoin, view, ad, true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                toastRetry();
                            }
                        });
            }
        }, ad, new AdDotBean("zuanzuan", "todaymis", null, taskName));

    }

    /**
     * Uses the same balance arithmetic as getCoinInfoAndDialog, carrying view and ad through, so
     * taskCoin 30 with nowGold 500 shows 30 earned and 470 before. The old dialog is dismissed
     * before the new one shows.
     */
    private void getCoinInfoAnTaskdDialog(final Dialog dialog, final String taskName, final int taskCoin, final int view, final int ad, final boolean afterDouble) {
        ApplicationComponentHelper
                .getApplicationComponent()
                .getTaskRestClient()
                .getGoldCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).dismissProgressHUD();
                    }

                })
                .subscribe(new RestObserver<GoldCountBean>() {
                    @Override
                    public void onSuccess(GoldCountBean bean) {
                        if (bean != null) {
                            //更新金币数
                            UserManager.updateGold(bean);
                        }
                        int nowGold = StringUtils.toInt(UserManager.getUserInfo().getCoin());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showGetGoldDialog(taskName, taskCoin, nowGold - taskCoin - taskCoin, false, view, ad, afterDouble);
                    }
                });
    }

    /**
     * Acts only when the host is MainActivity. On OK it reports task id "2" with slug
     * Constant.TASK_XINREN while the HUD shows, and refreshes the page on success.
     */
    private void newManShare() {
        if (mContext instanceof MainActivity) {
            DialogUtils.showFirstNewReward((MainActivity) mContext, false, new DialogUtils.DialogListener2() {
                @Override
                public void onClickOk() {
                    ((MainActivity) mContext).showProgressHUD();
                    UserTaskInfo userTaskInfo = new UserTaskInfo();
                    userTaskInfo.setTaskId(String.valueOf(2));
                    userTaskInfo.setTaskSlug(Constant.TASK_XINREN);
                    ApplicationComponentHelper
                            .getApplicationComponent()
                            .getTaskRestClient()
                            .reportNewReward(userTaskInfo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    ((MainActivity) mContext).dismissProgressHUD();
                                }
                            })
                            .subscribe(new RestObserver<ReportNewRewardBean>() {
                                @Override
                                public void onSuccess(ReportNewRewardBean bean) {
                                    //刷新H5页面视图
                                    EventBus.getDefault().post(new H5RefreshEvent(""));
                                }
                            });
                }
            });
        }
    }

    /**
     * false after clear(); true for any host other than MainActivity; for MainActivity, true only
     * while the current tab is 2.
     */
    private boolean isAllowDialog() {
        return mContext == null ? false :
                !(mContext instanceof MainActivity) || ((MainActivity) mContext).getCurrentTab() == 2;
    }

    /**
     * Stricter than isAllowDialog: it requires a MainActivity host on tab 2.
     */
    public boolean isTaskFragment() {
        return mContext == null ? false :
                mContext instanceof MainActivity && ((MainActivity) mContext).getCurrentTab() == 2;
    }

    /**
     * After this, the methods that check mContext return early, both tab checks return false, and
     * getPageId returns null.
     */
    public void clear() {
        mContext = null;
        mHandler = null;
        pageId = null;
    }

    /**
     * Shared by the request error paths in taskReport, signDouble and taskDoubleVideo.
     */
    private void toastRetry() {
        ToastUtils.show("视频播放错误，请重新播放");
    }
}
