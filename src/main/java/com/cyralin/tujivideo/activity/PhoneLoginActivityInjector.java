/*
 * Assigns a PhoneLoginPresenter to a PhoneLoginActivity by writing its presenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.PhoneLoginPresenter;

public final class PhoneLoginActivityInjector {

    public static void injectPresenter(PhoneLoginActivity activity, PhoneLoginPresenter presenter){
        activity.presenter = presenter;
    }
}
