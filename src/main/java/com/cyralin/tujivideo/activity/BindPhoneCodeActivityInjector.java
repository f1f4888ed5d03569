/*
 * Assigns a BindPhoneCodePresenter to a BindPhoneCodeActivity by writing its presenter field
 * directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.BindPhoneCodePresenter;

public final class BindPhoneCodeActivityInjector {

    public static void injectPresenter(BindPhoneCodeActivity activity, BindPhoneCodePresenter presenter){
        activity.presenter = presenter;
    }
}
