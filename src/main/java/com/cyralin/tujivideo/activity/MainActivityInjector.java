/*
 * Assigns a MainPresenter to a MainActivity by writing its mainPresenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.MainPresenter;

public final class MainActivityInjector {

    public static void injectPresenter(MainActivity activity, MainPresenter presenter){
        activity.mainPresenter = presenter;
    }
}
