/*
 * Hosts a WebViewFragment for a URL passed in through ARouter extras, under a title bar that a
 * query parameter can hide. init builds the fragment from webUrl and navTitle and decides whether
 * the bar is shown. open is the static entry point that routes here. Activity results for request
 * code 5 are relayed into the fragment, and the page id comes from it, so both depend on init
 * having created webFragment.
 */
package com.cyralin.tujivideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmtv.lib.util.JsonUtils;
import com.cyralin.tujivideo.bean.WithdrawPhoneCode;
import com.cyralin.tujivideo.fragment.WebViewFragment;
import com.zoubuting.zbt.R;

@Route(path = "/common/webview")
public class WebViewActivity extends CheckPermissionsActivity {

    @BindView(R.id.topbarnew)
    RelativeLayout topbarnew;
    @BindView(R.id.fragment_container)
    FrameLayout container;
    @Autowired(name = "web_url")
    String webUrl;
    @Autowired(name = "nav_title")
    String navTitle;
    @Autowired(name = "nav_title_gone")
    boolean navTitleGone = false;//跳转WebviewActivity是否隐藏标题栏

    @BindView(R.id.ll_webview)
    LinearLayout mLlWebview;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Raw value of the hidestatusbar query parameter in webUrl, or null when the URL has none.
     */
    private String hideStatusBar;

    WebViewFragment webFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        txtTitle.setText(navTitle);
        webFragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", webUrl);
        arguments.putString("title", navTitle);
        webFragment.setArguments(arguments);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, at the risk of losing it on a restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment).commitAllowingStateLoss();
        // Example: for a webUrl ending in ?hidestatusbar=1 the top bar is removed. Any other
        // value, or no parameter at all, keeps the bar and makes mLlWebview fit the system
        // windows.
        Uri uri = Uri.parse(webUrl);
        hideStatusBar = uri.getQueryParameter("hidestatusbar");
        if ("1".equals(hideStatusBar)) {
            topbarnew.setVisibility(View.GONE);
        } else {
            topbarnew.setVisibility(View.VISIBLE);
            mLlWebview.setFitsSystemWindows(true);
        }
    }

    @Override
    protected void hasGetAllPermissions() {

    }

    /**
     * A non-empty title also sets nav_title_gone to true. With an empty or null title only the URL
     * is sent, so navTitle arrives null and navTitleGone stays false.
     */
    public static void open(String url, String title) {
        if (!TextUtils.isEmpty(title)) {
            ARouter.getInstance().build("/common/webview")
                    .withString("web_url", url)
                    .withString("nav_title", title)
                    .withBoolean("nav_title_gone", true)
                    .navigation();
        } else {
            ARouter.getInstance().build("/common/webview")
                    .withString("web_url", url)
                    .navigation();
        }
    }

    @OnClick({R.id.txt_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 5 clears the fragment's waiting flag. Only result code 6 also
        // carries a code extra: it is wrapped in WithdrawPhoneCode, turned into JSON and passed to
        // sendResult.
        if (requestCode == 5) {
            webFragment.waitingActivityResult = false;
        }
        if (requestCode == 5 && resultCode == 6) {
            WithdrawPhoneCode codeBean = new WithdrawPhoneCode(data.getStringExtra("code"));
            String result = JsonUtils.toJson(codeBean);
            webFragment.sendResult(result);
        }
    }

    @Override
    protected String getPageId() {
        return webFragment.getPageId();
    }
}
