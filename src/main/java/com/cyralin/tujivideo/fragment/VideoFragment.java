package com.cyralin.tujivideo.fragment;

import com.zoubuting.zbt.R;

/**
 * 看看页
 */
public class VideoFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
    }
}
