/*
 * Keeps the current user as one Gson JSON string in the private "user" preferences, and every
 * getter re-reads and re-parses it instead of caching a copy. saveUserInfo and updateGold write
 * the string back, and logout removes it and then posts LoginSuccessEvent(false). The login checks
 * build on each other: isLogin needs a non-empty user id, isVisitor adds state 4 on top of that,
 * isRealLogin excludes visitors, and isNotLogin is its negation.
 */
package com.cyralin.tujivideo.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.GoldCountBean;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前用户：保存在本地，重启后仍然登录
 */
public class UserManager {
    private static final String PREFS = "user";
    private static final String KEY_USER = "user_info";
    /**
     * 游客的 state
     */
    private static final int STATE_VISITOR = 4;

    /**
     * 服务端已确认绑定的推送别名
     */
    public static String pushAlias = "";

    private static SharedPreferences prefs() {
        return AppCallback.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 从不返回 null：未登录时是一个空的 UserInfo
     */
    public static UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        // Each call parses a fresh object, so changes to the returned UserInfo are lost unless it
        // is passed to saveUserInfo.
        return json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
    }

    public static void saveUserInfo(UserInfo info) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getUserInfo right after already sees the new user.
        prefs().edit().putString(KEY_USER, new Gson().toJson(info)).apply();
    }

    /**
     * 退出登录：清除本地用户，并通知各页面（推送别名解绑、我的页显示未登录）
     */
    public static void logout() {
        prefs().edit().remove(KEY_USER).apply();
        // The event is posted after the removal, so receivers that call isLogin already get false.
        EventBus.getDefault().post(new LoginSuccessEvent(false));
    }

    public static boolean isLogin() {
        // TextUtils.isEmpty treats a null id and an empty id alike, so both mean not logged in.
        return !TextUtils.isEmpty(getUserInfo().getUserId());
    }

    public static boolean isVisitor() {
        // Visitors also pass isLogin, so isLogin alone cannot tell them from real accounts.
        return isLogin() && getUserInfo().getState() == STATE_VISITOR;
    }

    /**
     * 已登录且不是游客
     */
    public static boolean isRealLogin() {
        return isLogin() && !isVisitor();
    }

    /**
     * 未正式登录（没有账号或是游客）：需要登录的 H5 功能先去登录
     */
    public static boolean isNotLogin() {
        return !isRealLogin();
    }

    /**
     * 新用户任务还没领：需要查一次
     */
    public static boolean needCheckUserTask() {
        // Only isLogin is checked, so a visitor with the first-login flag also gets a task check.
        return isLogin() && getUserInfo().isFirstLogin();
    }

    /**
     * 保存最新的金币数与余额
     */
    public static void updateGold(GoldCountBean gold) {
        // Read-modify-write of the stored user: all other fields keep their saved values, and the
        // numbers are kept as strings, e.g. coin 120 becomes "120".
        UserInfo info = getUserInfo();
        info.setCoin(String.valueOf(gold.coin));
        info.setMoney(String.valueOf(gold.money));
        saveUserInfo(info);
    }

    public static String getUserId() {
        return getUserInfo().getUserId();
    }

    public static String getToken() {
        return getUserInfo().getToken();
    }
}
