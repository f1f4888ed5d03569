/*
 * Holds the logged-in user's profile and balance. Most fields are private with getters, while
 * phoneNum, userAvatar and inviter are public and read directly. Coin and money are text that
 * callers may replace through their setters after a balance change. The two booleans default to
 * false when absent.
 */
package com.cyralin.tujivideo.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户信息；state 为 4 表示游客
 */
public class UserInfo implements Serializable {
    private String token;
    private String userId;
    private String nickname;
    private String wechat;
    private String userCode;
    public String phoneNum;
    public String userAvatar;
    public String inviter;
    private int state;
    private String gender;
    private String userType;
    private String coin;
    private String money;
    private boolean bindInvitationCode;
    private boolean firstLogin;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getState() {
        return state;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isBindInvitationCode() {
        return bindInvitationCode;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a user with no wechat value counts as
     * unbound.
     */
    public boolean isBindWechat() {
        return !TextUtils.isEmpty(wechat);
    }
}
