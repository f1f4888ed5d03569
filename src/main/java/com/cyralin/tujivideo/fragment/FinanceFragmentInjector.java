/*
 * Writes the presenter straight into the fragment's field, so that field must be visible within
 * this package.
 */
package com.cyralin.tujivideo.fragment;

import com.cyralin.tujivideo.mvp.presenter.FinancePresenter;

public final class FinanceFragmentInjector {

    public static void injectPresenter(FinanceFragment fragment, FinancePresenter presenter){
        fragment.presenter = presenter;
    }
}
