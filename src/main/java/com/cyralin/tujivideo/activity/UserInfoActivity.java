/*
 * Shows the signed-in user's profile screen: nickname, invitation code, avatar, whether a phone
 * number is bound and whether a wechat binding exists, plus rows that lead to editing or binding.
 * It keeps no displayed values of its own. Both onResume and the EventBus handler onEvent repaint
 * the whole screen from UserManager.getUserInfo(). init registers for bus events and onDestroy
 * unregisters, so UserInfo posts refresh the screen only between those two calls. Clicks arrive
 * through the ButterKnife binding, and onViewClicked dispatches them by view id.
 */
package com.cyralin.tujivideo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmtv.lib.util.ClickUtils;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tujivideo.bean.LogEventModel;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.glide.GlideUtils;
import com.cyralin.tujivideo.mvp.presenter.UserInfoPresenter;
import com.cyralin.tujivideo.utils.AppUtils;
import com.cyralin.tujivideo.utils.BuriedPointUtils;
import com.zoubuting.zbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter by the path /user/info instead of by an explicit Intent to this class.
 */
@Route(path = "/user/info")
public class UserInfoActivity extends CheckPermissionsActivity {

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_bind_phone_activity)
    TextView tvBindPhoneActivity;
    @BindView(R.id.tv_bind_phone_status)
    TextView tvBindPhoneStatus;
    @BindView(R.id.tv_bind_wx_status)
    TextView tvBindWxStatus;
    @BindView(R.id.iv_bind_phone_right_enter)
    ImageView ivBindPhoneRightEnter;
    @BindView(R.id.iv_bind_wx_right_enter)
    ImageView ivBindWxRightEnter;
    @BindView(R.id.iv_user_header)
    CircleImageView ivUserHeader;
    @BindView(R.id.ll_bind_phone)
    LinearLayout llBindPhone;
    @BindView(R.id.ll_bind_wx)
    LinearLayout llBindWx;
    /**
     * Receives the wechat binding request started from the ll_bind_wx row in onViewClicked.
     */
    UserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the page-show analytics event once per creation. The row-level show events are
        // sent from onResume instead, so they repeat on every return to the screen.
        EventReporter.report("6000041", "page", "", "", "", "show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init() {
        // Pairs with the unregister in onDestroy. Without this call onEvent never fires. Without
        // the unregister, the bus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Left empty: this screen does nothing extra once permissions are granted.
     */
    @Override
    protected void hasGetAllPermissions() {

    }

    /**
     * One handler serves all five clickable views. The binding class wires each of them to call
     * this method with the clicked view.
     */
    @OnClick({R.id.txt_btn_back, R.id.ll_bind_phone, R.id.ll_bind_wx, R.id.ll_modify_nick_name, R.id.ll_invitation_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_btn_back:
                finish();
                break;
            case R.id.ll_modify_nick_name://修改昵称
                // Nickname editing is offered only while no wechat binding exists, so for a bound
                // account the click does nothing. The edit page receives the current nickname text
                // and a length value of 8.
                if (!UserManager.getUserInfo().isBindWechat()) {
                    ARouter.getInstance().build("/userpage/info/edit")
                            .withString("nickname", tvNickName.getText().toString())
                            .withInt("length", 8)
                            .navigation();
                    EventReporter.report("6000042", "entry", "", "", "", "click");
                }
                break;
            case R.id.ll_invitation_code://邀请码复制
                // The buried-point record for the copy action is built and sent before the copy is
                // attempted, so it goes out even if the clipboard call fails.
                LogEventModel eventModel = new LogEventModel();
                eventModel.block = "my";
                eventModel.zone = "page_top";
                eventModel.carrier = "copy_invite";
                eventModel.action = "click";
                eventModel.extra = null;
                eventModel.verify = "my_03";
                BuriedPointUtils.upData(eventModel);
                // Any exception during the copy is swallowed. Nothing after the failing call runs,
                // so the copy may produce neither the analytics event nor the confirmation toast.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, tvInvitationCode.getText().toString()));
                    EventReporter.report("6000045", "entry", "", "", "", "click");
                    ToastUtils.show(this, "已复制：" + tvInvitationCode.getText().toString());
                } catch (Exception e) {
                    // copy failures are ignored
                }
                break;
            case R.id.ll_bind_phone://绑定手机
                // isFastClick filters rapid repeated taps so the bind page is not opened twice in
                // a row.
                if (!ClickUtils.isFastClick()) {
                    ARouter.getInstance().build("/bind/phone").navigation();
                    EventReporter.report("6000043", "entry", "", "", "", "click");
                }
                break;
            case R.id.ll_bind_wx://绑定微信
                if (!ClickUtils.isFastClick()) {
                    EventReporter.report("6000044", "entry", "", "", "", "click");
                    // The bind request reaches the presenter only if that app package is
                    // installed. Otherwise a toast reports that it is missing and no binding
                    // starts. The click event has already been reported in both cases.
                    if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                        presenter.bindWechat();
                    } else {
                        ToastUtils.show(getString(R.string.no_install_wx));
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints from UserManager on every resume, so changes made on the edit or bind pages
        // appear when the user comes back.
        tvNickName.setText(UserManager.getUserInfo().getNickname());
        tvInvitationCode.setText(UserManager.getUserInfo().inviter);
        // A bound row loses its arrow and is made unclickable, so taps stop reaching
        // onViewClicked. An unbound row gets both back and reports its show events again.
        if (UserManager.getUserInfo().isBindWechat()) {
            tvBindWxStatus.setText("已绑定");
            ivBindWxRightEnter.setVisibility(View.GONE);
            llBindWx.setClickable(false);
        } else {
            tvBindWxStatus.setText("去绑定");
            ivBindWxRightEnter.setVisibility(View.VISIBLE);
            llBindWx.setClickable(true);
            EventReporter.report("6000044", "entry", "", "", "", "show");
            EventReporter.report("6000042", "entry", "", "", "", "show");
        }
        // An empty or null phoneNum counts as unbound. The reward label is hidden only when
        // bindPhoneCoin is exactly "0"; for a value such as "50" it reads 绑定得50金币.
        if (TextUtils.isEmpty(UserManager.getUserInfo().phoneNum)) {
            if ("0".equals(AppConfig.getInstance().bindPhoneCoin)) {
                tvBindPhoneActivity.setVisibility(View.GONE);
            } else {
                tvBindPhoneActivity.setVisibility(View.VISIBLE);
                tvBindPhoneActivity.setText("绑定得" + AppConfig.getInstance().bindPhoneCoin + "金币");
            }
            tvBindPhoneStatus.setText("去绑定");
            ivBindPhoneRightEnter.setVisibility(View.VISIBLE);
            llBindPhone.setClickable(true);
            EventReporter.report("6000043", "entry", "", "", "", "show");
        } else {
            tvBindPhoneActivity.setVisibility(View.GONE);
            tvBindPhoneStatus.setText("已绑定");
            ivBindPhoneRightEnter.setVisibility(View.GONE);
            llBindPhone.setClickable(false);
        }
        GlideUtils.loadImage(this, UserManager.getUserInfo().userAvatar, ivUserHeader, R.drawable.ic_user_header, R.drawable.ic_user_header);
    }

    /**
     * Runs on the main thread because it changes views. The posted UserInfo argument is never
     * read. The method repaints from UserManager.getUserInfo() with the same rules as onResume,
     * including resending the unbound-row show events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfo userinfo) {
        if (UserManager.getUserInfo().isBindWechat()) {
            tvBindWxStatus.setText("已绑定");
            ivBindWxRightEnter.setVisibility(View.GONE);
            llBindWx.setClickable(false);
        } else {
            tvBindWxStatus.setText("去绑定");
            ivBindWxRightEnter.setVisibility(View.VISIBLE);
            llBindWx.setClickable(true);
            EventReporter.report("6000044", "entry", "", "", "", "show");
            EventReporter.report("6000042", "entry", "", "", "", "show");
        }
        if (TextUtils.isEmpty(UserManager.getUserInfo().phoneNum)) {
            if ("0".equals(AppConfig.getInstance().bindPhoneCoin)) {
                tvBindPhoneActivity.setVisibility(View.GONE);
            } else {
                tvBindPhoneActivity.setVisibility(View.VISIBLE);
                tvBindPhoneActivity.setText("绑定得" + AppConfig.getInstance().bindPhoneCoin + "金币");
            }
            tvBindPhoneStatus.setText("去绑定");
            ivBindPhoneRightEnter.setVisibility(View.VISIBLE);
            llBindPhone.setClickable(true);
            EventReporter.report("6000043", "entry", "", "", "", "show");
        } else {
            tvBindPhoneActivity.setVisibility(View.GONE);
            tvBindPhoneStatus.setText("已绑定");
            ivBindPhoneRightEnter.setVisibility(View.GONE);
            llBindPhone.setClickable(false);
        }
        tvNickName.setText(UserManager.getUserInfo().getNickname());
        tvInvitationCode.setText(UserManager.getUserInfo().inviter);
        GlideUtils.loadImage(this, UserManager.getUserInfo().userAvatar, ivUserHeader, R.drawable.ic_user_header, R.drawable.ic_user_header);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
