/*
 * Fills a TestActivity's presenter and its two string fields, one static setter per field, each
 * writing the field directly with no checks.
 */
package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.TestPresenter;

public final class TestActivityInjector {

    public static void injectPresenter(TestActivity activity, TestPresenter presenter){
        activity.presenter = presenter;
    }

    public static void injectFirstString(TestActivity activity, String value){
        activity.firstString = value;
    }

    public static void injectSecondString(TestActivity activity, String value){
        activity.secondString = value;
    }
}
