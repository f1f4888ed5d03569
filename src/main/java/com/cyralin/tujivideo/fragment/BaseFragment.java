/*
 * Base class for tab fragments. onCreateView inflates the subclass layout, binds its views,
 * injects the presenter and only then calls initView, so initView can already use bound views and
 * the presenter. onDestroyView releases the view bindings. enterTime is a plain value that callers
 * set and read; nothing here updates it.
 */
package com.cyralin.tujivideo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.tujivideo.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Tab 页基类：布局、控件绑定、presenter 注入，然后 initView()
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private long enterTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Injection has to come after binding and before initView; calling initView first would
        // run it without a presenter.
        BaseActivity.injectPresenter(this);
        initView();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This guards against a fragment whose view was never created, where no binder exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
}
