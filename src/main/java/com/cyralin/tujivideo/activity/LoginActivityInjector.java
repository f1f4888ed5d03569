/*
 * Assigns a LoginPresenter to a LoginActivity by writing its presenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.LoginPresenter;

public final class LoginActivityInjector {

    public static void injectPresenter(LoginActivity activity, LoginPresenter presenter){
        activity.presenter = presenter;
    }
}
