/*
 * Assigns a ModifyNamePresenter to a ModifyNameActivity by writing its presenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.ModifyNamePresenter;

public final class ModifyNameActivityInjector {

    public static void injectPresenter(ModifyNameActivity activity, ModifyNamePresenter presenter){
        activity.presenter = presenter;
    }
}
