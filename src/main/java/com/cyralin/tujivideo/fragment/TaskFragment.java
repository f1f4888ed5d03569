package com.cyralin.tujivideo.fragment;

import com.zoubuting.zbt.R;

/**
 * 赚钱页
 */
public class TaskFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
    }
}
