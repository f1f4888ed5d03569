/*
 * Hosts a WebViewFragment as a child fragment in task_container, passing H5_Web_URL as its url and
 * no title, so the page and its JavaScript bridge are the same as on other H5 pages.
 */
package com.cyralin.tujivideo.fragment;

import android.os.Bundle;

import com.cyralin.tujivideo.utils.ApiConstant;
import com.zoubuting.zbt.R;

/**
 * 赚钱页：H5 任务页，与 H5 页面共用 WebViewFragment 和 JS 接口
 */
public class TaskFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        WebViewFragment web = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", ApiConstant.H5_Web_URL);
        web.setArguments(arguments);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of that add not being restored.
        getChildFragmentManager().beginTransaction().add(R.id.task_container, web).commitAllowingStateLoss();
    }
}
