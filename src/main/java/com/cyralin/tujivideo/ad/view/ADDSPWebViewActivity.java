/*
 * A full-screen WebView page for a DSP ad. init sets up the WebView, shows the ad_topic extra as
 * the title and loads the ad_url extra. Back, from the back icon or the hardware key, steps back
 * through web history before leaving. The close icon always finishes, and onDestroy clears and
 * destroys the WebView.
 */
package com.cyralin.tujivideo.ad.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyralin.tujivideo.activity.CheckPermissionsActivity;
import com.zoubuting.zbt.R;

public class ADDSPWebViewActivity extends CheckPermissionsActivity {
    @BindView(com.qsmy.lib.R.id.title)
    TextView mTitle;
    @BindView(R.id.ad_dsp_web)
    WebView mAdDspWeb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate(), so the flag is already set while the base activity's
        // onCreate runs.
        isNeedInject = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty: nothing happens when permissions are granted.
     */
    @Override
    protected void hasGetAllPermissions() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_dsp_web;
    }

    @Override
    protected void init() {
        WebSettings webSettings = mAdDspWeb.getSettings();
        // Scripts, geolocation, script-opened windows and DOM storage are on, while content and
        // file access are off.
        webSettings.setJavaScriptEnabled(true);  //JS
        webSettings.setGeolocationEnabled(true); //地理位置

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSavePassword(true);

        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // LOAD_NO_CACHE fetches every page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        mAdDspWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with http, which includes https, is loaded in this same WebView
                // and returns true; other schemes return false and are left to the WebView.
                boolean ret = false;
                // 处理HTTP请求
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    ret = true;
                }
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Both extras are read without checks, so a missing ad_url passes null to loadUrl.
        Intent intent = getIntent();
        mTitle.setText(intent.getStringExtra("ad_topic"));
        mAdDspWeb.loadUrl(intent.getStringExtra("ad_url"));
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        // Follows the same rule as the hardware back key in onKeyDown: go back in page history if
        // possible, otherwise finish.
        if (mAdDspWeb != null && mAdDspWeb.canGoBack()) {
            mAdDspWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdDspWeb != null) {
            // Stops the current load, replaces the page with an empty document and frees the
            // WebView before the activity is torn down.
            mAdDspWeb.stopLoading();
            mAdDspWeb.loadData("", "text/html", "utf-8");
            mAdDspWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with history is consumed; any other key, or back on the first page,
        // goes to the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAdDspWeb != null && mAdDspWeb.canGoBack()) {
            mAdDspWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(com.qsmy.business.R.id.iv_close)
    public void onCloseClick() {
        finish();
    }
}
