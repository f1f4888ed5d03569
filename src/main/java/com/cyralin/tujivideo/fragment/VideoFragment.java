/*
 * Shows a news feed in a WebView and sends every other link to NewsDetailActivity. initView does
 * nothing, because the view only arrives in onViewCreated, where the WebView is set up, the feed
 * is loaded and the fragment registers for VideoEvent. onDestroyView undoes the registration and
 * destroys the WebView.
 */
package com.cyralin.tujivideo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.tujivideo.activity.NewsDetailActivity;
import com.cyralin.tujivideo.event.VideoEvent;
import com.zoubuting.zbt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 看看页：资讯信息流，点开的文章在 NewsDetailActivity 里阅读（阅读奖励）
 */
public class VideoFragment extends BaseFragment {
    /**
     * 信息流页面；文章页也在这个域名下，NewsDetailActivity 只在这个域名下计时
     */
    private static final String FEED_URL = "https://mini.eastday.com/";
    /**
     * 信息流频道，只用于广告统计
     */
    private static final String NEWS_TYPE = "toutiao";

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout root has to be the WebView itself; any other root fails this cast.
        webView = (WebView) view;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: FEED_URL itself, even with a query, has path "/" and stays here. An
                // article path under FEED_URL, or any link on another host, goes to
                // NewsDetailActivity.
                String path = Uri.parse(url).getPath();
                // 信息流本身（首页、频道切换）留在本页
                if (url.startsWith(FEED_URL) && (TextUtils.isEmpty(path) || "/".equals(path))) {
                    return false;
                }
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("newstype", NEWS_TYPE);
                startActivity(intent);
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
        });
        webView.loadUrl(FEED_URL);
        // Registration comes after webView is assigned, because onEvent reloads it.
        EventBus.getDefault().register(this);
    }

    /**
     * 再次点击看看 tab：刷新信息流
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {
        // The event's flag is not read; every VideoEvent reloads.
        webView.reload();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before destroy keeps a VideoEvent from reaching a destroyed WebView.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroyView();
    }
}
