/*
 * Single shared instance whose public isVisitor field getInstance refreshes from UserManager on
 * every call; a held reference keeps the old value until then.
 */
package com.cyralin.tujivideo.account;

import com.cyralin.tujivideo.manager.UserManager;

/**
 * 当前账号：isVisitor 在每次 getInstance() 时从 UserManager 取
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public boolean isVisitor;

    public static AccountManager getInstance() {
        INSTANCE.isVisitor = UserManager.isVisitor();
        return INSTANCE;
    }
}
