/*
 * Assigns a NewsDetailPresenter to a NewsDetailActivity by writing its presenter field directly.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.NewsDetailPresenter;

public final class NewsDetailActivityInjector {

    public static void injectPresenter(NewsDetailActivity activity, NewsDetailPresenter presenter){
        activity.presenter = presenter;
    }
}
