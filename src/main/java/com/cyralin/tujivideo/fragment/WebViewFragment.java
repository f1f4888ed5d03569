/*
 * Hosts an H5 page in a WebView built in code, with JavaScript and DOM storage on and a
 * JsInteraction bridge named JS_NAME. The url and title arguments go through
 * ApiUtil.parseUrlWithParams before loading. Native results reach the page through sendResult,
 * which loads the script from JsInteraction.message2Scripe, and H5RefreshEvent reloads the page.
 * onDestroyView unregisters, clears the bridge and destroys the WebView, in that order.
 */
package com.cyralin.tujivideo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.utils.ApiUtil;
import com.cyralin.tujivideo.utils.JsInteraction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5 页面：参数 url、title，url 带上设备与用户参数。页面经 window.jsInteraction 调用 JsInteraction
 */
public class WebViewFragment extends Fragment {
    /**
     * 页面调用原生方法时用的对象名
     */
    public static final String JS_NAME = "jsInteraction";

    /**
     * 等待打开的原生页面返回结果（提现短信验证码）
     */
    public boolean waitingActivityResult;

    private WebView webView;
    private JsInteraction jsInteraction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created in code with the activity as context, so no layout is involved.
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // JavaScript interface calls arrive on a WebView thread rather than the UI thread; the
        // main-looper Handler gives the bridge a way back to the UI thread.
        jsInteraction = new JsInteraction(getActivity(), new Handler(Looper.getMainLooper()));
        // The bridge is added before loadUrl, so the first page can already call it.
        webView.addJavascriptInterface(jsInteraction, JS_NAME);
        // The arguments must be set and hold url; without any arguments this line throws
        // NullPointerException.
        webView.loadUrl(ApiUtil.parseUrlWithParams(getArguments().getString("url"), getArguments().getString("title"), getActivity()));
        EventBus.getDefault().register(this);
        return webView;
    }

    /**
     * 把原生页面的结果（JSON）交给页面
     */
    public void sendResult(String json) {
        // This needs onCreateView to have run first; before that webView is null.
        webView.loadUrl(JsInteraction.message2Scripe(json));
    }

    public String getPageId() {
        // Returns null until the view exists, and afterwards whatever page id the bridge holds.
        return jsInteraction == null ? null : jsInteraction.getPageId();
    }

    /**
     * 任务完成等事件后刷新页面；切到其他 tab（isTaskPage "0"）不刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5RefreshEvent event) {
        // Null or any value other than "0" reloads, so events posted without setIsTaskPage always
        // refresh.
        if (!"0".equals(event.getIsTaskPage())) {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The bridge is cleared before the WebView is destroyed, so it drops its references while
        // the page still exists.
        jsInteraction.clear();
        webView.destroy();
        super.onDestroyView();
    }
}
