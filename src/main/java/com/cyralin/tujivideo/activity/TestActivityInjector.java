package com.cyralin.tujivideo.activity;

import com.cyralin.tujivideo.mvp.presenter.TestPresenter;

/**
 * Each method sets one package-visible TestActivity field directly: the presenter and two strings.
 */
public final class TestActivityInjector {

    public static void injectPresenter(TestActivity obj, TestPresenter presenter){
        obj.presenter = presenter;
    }

    public static void injectFirstString(TestActivity obj, String value){
        obj.firstString = value;
    }

    public static void injectSecondString(TestActivity obj, String value){
        obj.secondString = value;
    }
}
