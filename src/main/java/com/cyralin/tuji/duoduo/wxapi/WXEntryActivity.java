/*
 * Receives the WeChat SDK's callbacks after a login or share request, acts on the result and
 * closes itself. onCreate and onNewIntent pass the incoming intent to the IWXAPI, which calls back
 * onResp. A granted login hands its code to WXLoginUtils to fetch an access token, and a completed
 * share posts an H5RefreshEvent on the default EventBus. Every branch of onResp ends with
 * finish().
 */
package com.cyralin.tuji.duoduo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.utils.WXLoginUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that any later getIntent() call returns this one rather than
		// the intent that first created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK://用户同意授权
			switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:// 授权登录

				// The cast holds because this branch is chosen only for COMMAND_SENDAUTH
				// responses, which carry the authorization code.
				WXLoginUtils.getAccessToken(((SendAuth.Resp) resp).code);
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:// 分享
				EventBus.getDefault().post(new H5RefreshEvent());
				break;
			}

			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
			switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:

				break;
            default:
                    break;
			}
			finish();
			break;
		default:
			finish();
			break;
		}
	}
}
