/*
 * Decides from the visitor flag alone whether registration status must be checked.
 */
package com.cyralin.tujivideo.account;

import com.cyralin.tujivideo.manager.UserManager;

public final class UserHelper {

    /**
     * 游客绑定已注册的手机号会丢掉游客金币，发码前要先查注册状态
     */
    public static boolean shouldCheckRegStatus() {
        return UserManager.isVisitor();
    }
}
