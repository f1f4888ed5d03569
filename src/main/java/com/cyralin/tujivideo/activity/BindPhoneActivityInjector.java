/*
 * Assigns a BindPhonePresenter to a BindPhoneActivity by writing its presenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.BindPhonePresenter;

public final class BindPhoneActivityInjector {

    public static void injectPresenter(BindPhoneActivity activity, BindPhonePresenter presenter){
        activity.presenter = presenter;
    }
}
