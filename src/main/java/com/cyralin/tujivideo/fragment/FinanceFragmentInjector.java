package com.cyralin.tujivideo.fragment;

import com.cyralin.tujivideo.mvp.presenter.FinancePresenter;

public final class FinanceFragmentInjector {

    public static void injectPresenter(FinanceFragment obj, FinancePresenter presenter){
        obj.presenter = presenter;
    }
}
