/*
 * Assigns a UserInfoPresenter to a UserInfoActivity by writing its presenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.UserInfoPresenter;

public final class UserInfoActivityInjector {

    public static void injectPresenter(UserInfoActivity activity, UserInfoPresenter presenter){
        activity.presenter = presenter;
    }
}
