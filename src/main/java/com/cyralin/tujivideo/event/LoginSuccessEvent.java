/*
 * Event with one public flag, fixed at construction, on which subscribers branch.
 */
package com.cyralin.tujivideo.event;

/**
 * 登录（true）或退出登录（false）
 */
public class LoginSuccessEvent {
    public boolean login;

    public LoginSuccessEvent(boolean login) {
        this.login = login;
    }
}
