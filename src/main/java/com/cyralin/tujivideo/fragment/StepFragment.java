package com.cyralin.tujivideo.fragment;

import com.zoubuting.zbt.R;

/**
 * 走路页
 */
public class StepFragment extends BaseFragment {
    private boolean zzCoinEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
    }

    /**
     * 走路页金币开关（zz_coin）
     */
    public void setZzCoinEnabled(boolean enabled) {
        zzCoinEnabled = enabled;
    }
}
