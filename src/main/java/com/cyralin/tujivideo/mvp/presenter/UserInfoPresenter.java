/*
 * Starts WeChat authorization for binding an account. It sets AppCallback.isBindingWechat before
 * sending the SendAuth request, so the flag is already set when the authorization reply comes
 * back.
 */
package com.cyralin.tujivideo.mvp.presenter;

import com.cyralin.tujivideo.application.AppCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 账号信息页：绑定微信。微信授权的结果经 WXEntryActivity 交给 WXLoginUtils
 */
public class UserInfoPresenter {

    public void bindWechat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_duzun";
        AppCallback.isBindingWechat = true;
        AppCallback.wxApi.sendReq(req);
    }
}
