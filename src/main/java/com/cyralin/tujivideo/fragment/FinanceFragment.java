/*
 * Shows the user's account panel: nickname, invite code, coin and money balances, avatar, and a
 * set of entry rows whose visibility depends on login state and AppConfig flags. The same views
 * are filled from UserManager's current user in three places: the LiveData observer set up in
 * initView, refreshUserInfo (run on resume and on each show/hide change), and the
 * LoginSuccessEvent handler. initView registers with EventBus and onDestroyView unregisters, so
 * both EventBus handlers run only between those calls, on the main thread. Clicks navigate through
 * ARouter, falling back to the login route when the user lacks the needed login level, and most
 * clicks and visits report an event.
 */
package com.cyralin.tujivideo.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tujivideo.ad.view.ADMeBottomLayout;
import com.cyralin.tujivideo.bean.AdDotBean;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.event.UDataSucessEvent;
import com.cyralin.tujivideo.glide.GlideUtils;
import com.cyralin.tujivideo.mvp.presenter.FinancePresenter;
import com.cyralin.tujivideo.mvp.viewmodel.FinanceViewModel;
import com.cyralin.tujivideo.utils.BuriedPointUtils;
import com.zoubuting.zbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View fields are bound by ButterKnife from the layout returned by getLayoutId; the click handler
 * below covers rows that have no field here, such as the header and settings rows.
 */
public class FinanceFragment extends BaseFragment {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_user_gold)
    TextView tvUserGold;
    @BindView(R.id.tv_user_amount)
    TextView tvUserAmount;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.ll_receive_gold)
    LinearLayout llReceiveGold;
    @BindView(R.id.ll_money_strategy)
    LinearLayout llMoneyStrategy;
    @BindView(R.id.ll_invite_friend)
    LinearLayout llInviteFriend;
    /**
     * Login prompt shown in place of the invite-code row for visitors (see updateLoginViews) and
     * hidden for other users and after logout.
     */
    @BindView(R.id.text_login)
    TextView mTextLogin;
    @BindView(R.id.ll_feetrecord)
    LinearLayout mfftRecord;
    @BindView(R.id.my_bodydata_ll)
    LinearLayout myBodyData;
    /**
     * Container of the invite-code copy row; it is hidden only for visitors and stays visible
     * after logout.
     */
    @BindView(R.id.ll_code_copy)
    LinearLayout mLLCodeCopy;
    @BindView(R.id.gv_my_gold)
    LinearLayout gvMyGold;
    /**
     * Its visibility decides whether a visit reports the copy-row show event in onHiddenChanged,
     * so it must be updated before the fragment is shown.
     */
    @BindView(R.id.tv_code_copy)
    TextView tvCodeCopy;
    /**
     * A banner is requested each time the fragment becomes visible; UDataSucessEvent turns ads on
     * or off here from AppConfig.adEnabled.
     */
    @BindView(R.id.ad_me_btm)
    ADMeBottomLayout mAdMeBtm;
    /**
     * Created in initView, scoped to this fragment, so it survives configuration changes together
     * with its LiveData.
     */
    public FinanceViewModel viewModel;
    /**
     * Null-checked in refreshUserInfo; while it is null no refresh or view update happens there.
     */
    FinancePresenter presenter;
    /**
     * Latest value from onHiddenChanged; it starts false, so the fragment counts as visible until
     * it is first hidden.
     */
    boolean hidden;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance;
    }

    /**
     * hidden is stored before refreshUserInfo runs because that method checks it, so hiding the
     * fragment skips the refresh and showing it triggers one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        refreshUserInfo();
        if (!hidden) {
            // Skips the banner load when the ad view is not bound.
            if (mAdMeBtm != null) {
                // 触发一次广告
                mAdMeBtm.loadAD(new AdDotBean("wode", "bmbanner", null, "wdbanner"));
            }
            // Three entries are reported on every visit; the four below are reported only for rows
            // currently visible, as set by earlier login and config updates.
            EventReporter.report("6000007", "entry", "", "", "", "show");
            EventReporter.report("6000010", "entry", "", "", "", "show");
            EventReporter.report("6000011", "entry", "", "", "", "show");
            if (tvCodeCopy.getVisibility() == View.VISIBLE) {
                EventReporter.report("6000003", "entry", "", "", "", "show");
            }
            if (llMoneyStrategy.getVisibility() == View.VISIBLE) {
                EventReporter.report("6000009", "entry", "", "", "", "show");
            }
            if (llInviteFriend.getVisibility() == View.VISIBLE) {
                EventReporter.report("6000008", "entry", "", "", "", "show");
            }
            if (gvMyGold.getVisibility() == View.VISIBLE) {
                EventReporter.report("6000006", "entry", "", "", "", "show");
            }
        }
    }

    /**
     * Registers with EventBus first, so login and config events posted from now on reach this
     * fragment; onDestroyView must undo it.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tvUserGold.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "BebasNeueBold.ttf"));
        tvUserAmount.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "BebasNeueBold.ttf"));
        viewModel = ViewModelProviders.of(this).get(FinanceViewModel.class);
        // The observer ignores the value it receives apart from the cast and reads
        // UserManager.getUserInfo(), so the views show the manager's current user at the moment
        // the LiveData changes.
        viewModel.getUserInfoLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                updateUserInfo((UserInfo) data);
            }

            public void updateUserInfo(@Nullable UserInfo info) {
                tvLogin.setText(UserManager.getUserInfo().getNickname());
                tvCode.setText("邀请码：" + UserManager.getUserInfo().inviter);
                // Receive-gold row rule used throughout: hidden once an invitation code is bound,
                // otherwise shown only if goldEnabled; e.g. unbound code with goldEnabled false
                // gives GONE.
                if (UserManager.getUserInfo().isBindInvitationCode()) {
                    llReceiveGold.setVisibility(View.GONE);
                } else {
                    if (AppConfig.getInstance().goldEnabled) {
                        llReceiveGold.setVisibility(View.VISIBLE);
                    } else {
                        llReceiveGold.setVisibility(View.GONE);
                    }
                }
                // Concatenating with an empty string turns the balance into its text form, e.g. a
                // coin value of 120 displays as "120".
                tvUserGold.setText("" + UserManager.getUserInfo().getCoin());
                tvUserAmount.setText("" + UserManager.getUserInfo().getMoney());
                // Sets visitor-specific visibility of the invite row and login prompt, which the
                // copy-row show event depends on.
                updateLoginViews();
                tvWithdraw.setBackgroundResource(R.drawable.background_withdraw);
                GlideUtils.loadImage(getActivity(), UserManager.getUserInfo().userAvatar, ivHeader, R.drawable.ic_user_header, R.drawable.ic_user_header);
            }
        });

        // Runs after the observer is attached, so any gold flag it sets in AppConfig is in place
        // for later updates.
        showHiddenEntries();
    }

    /**
     * 展示隐藏的入口
     */
    private void showHiddenEntries() {
        boolean beforeOpenUdata = !"open".equals("open");
        if (beforeOpenUdata) {
            // In this branch the three entry rows are forced visible and goldEnabled is set true
            // in AppConfig, which the other handlers read when choosing the receive-gold row.
            llMoneyStrategy.setVisibility(View.VISIBLE);
            llInviteFriend.setVisibility(View.VISIBLE);
            gvMyGold.setVisibility(View.VISIBLE);
            AppConfig.getInstance().setGoldEnabled(true);
            // Logged-out users always see the receive-gold row here; logged-in users see it only
            // without a bound invitation code.
            if (UserManager.isLogin()) {
                if (UserManager.getUserInfo().isBindInvitationCode()) {
                    llReceiveGold.setVisibility(View.GONE);
                } else {
                    llReceiveGold.setVisibility(View.VISIBLE);
                }
            } else {
                llReceiveGold.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Destinations needing an account check isRealLogin or isLogin and otherwise route to
     * /sys/login; the event report after each branch runs whether or not the check passed.
     */
    @OnClick({R.id.ll_head, R.id.ll_invite_friend, R.id.iv_header, R.id.ll_receive_gold,
            R.id.tv_withdraw, R.id.ll_setting, R.id.ll_money_strategy, R.id.tv_login, R.id.tv_code_copy,
            R.id.ll_feetrecord, R.id.my_bodydata_ll, R.id.ll_user_amount, R.id.ll_my_purse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only visitors are sent to login; for any other user this click does nothing.
            case R.id.ll_head:
                if (UserManager.isVisitor()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                break;
            case R.id.iv_header:
                if (UserManager.isRealLogin()) {
                    ARouter.getInstance().build("/user/info").navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                // Reports 0 for logged-out users and visitors and 1 for everyone else, after
                // navigation has been started.
                if (!UserManager.isLogin() || UserManager.isVisitor()) {
                    EventReporter.report("6000002", "entry", "", "", "0", "click");
                } else {
                    EventReporter.report("6000002", "entry", "", "", "1", "click");
                }
                break;
            case R.id.tv_login:
                if (!UserManager.isLogin()) {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                break;
            // Unlike the withdraw button, a user without a real login gets no login redirect here,
            // but the same event id is still reported.
            case R.id.ll_user_amount:
                if (UserManager.isRealLogin()) {
                    ARouter.getInstance().build("/common/webview")
                            .withString("web_url", "https://h5.stepapp.example/app/m/withdraw.html")
                            .withString("nav_title", "提现页面")
                            .withBoolean("nav_title_gone", true).navigation();
                }
                EventReporter.report("6000006", "entry", "", "", "", "click");
                break;
            case R.id.tv_withdraw:
                if (UserManager.isRealLogin()) {
                    ARouter.getInstance().build("/common/webview")
                            .withString("web_url", "https://h5.stepapp.example/app/m/withdraw.html")
                            .withString("nav_title", "提现页面")
                            .withBoolean("nav_title_gone", true).navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                EventReporter.report("6000006", "entry", "", "", "", "click");
                break;
            case R.id.tv_code_copy:
                // Copies the inviter code with a null clip label; an exception at any step skips
                // the remaining steps, so no report, toast or log event is sent.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将ClipData内容放到系统剪贴板里。
                    ClipData clip = ClipData.newPlainText(null, UserManager.getUserInfo().inviter);
                    clipboard.setPrimaryClip(clip);
                    EventReporter.report("6000003", "entry", "", "", "", "click");
                    ToastUtils.show(getActivity(), "已复制：" + UserManager.getUserInfo().inviter);
                    // Logs the copy action to a second analytics channel besides EventReporter.
                    BuriedPointUtils.upLogEventClient("my", "page_top", "copy_invite", "click", "", "my_03");
                } catch (Exception e) {
                }

                break;
            case R.id.ll_receive_gold:
                if (UserManager.isRealLogin()) {
                    ARouter.getInstance().build("/common/webview")
                            .withString("web_url", "https://h5.stepapp.example/app/m/invitation-code.html")
                            .withString("nav_title", "邀请码")
                            .withBoolean("nav_title_gone", true).navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                EventReporter.report("6000004", "entry", "", "", "", "click");
                break;
            case R.id.ll_feetrecord:
                // Step records and body data need only isLogin, a looser check than the webview
                // pages that require isRealLogin.
                if (UserManager.isLogin()) {
                    ARouter.getInstance().build("/user/step/record").navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                EventReporter.report("6000010", "entry", "", "", "", "click");
                break;
            case R.id.my_bodydata_ll:
                if (UserManager.isLogin()) {
                    ARouter.getInstance().build("/body/data").navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                EventReporter.report("6000007", "entry", "", "", "", "click");
                break;
            case R.id.ll_invite_friend:
                if (UserManager.isRealLogin()) {
                    ARouter.getInstance().build("/common/webview")
                            .withString("web_url", "https://h5.stepapp.example/app/m/wx-invitation.html")
                            .withString("nav_title", "邀请好友")
                            .withBoolean("nav_title_gone", true).navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                EventReporter.report("6000008", "entry", "", "", "", "click");
                break;
            // Settings and the money strategy page open without any login check.
            case R.id.ll_setting:
                ARouter.getInstance().build("/user/setting").navigation();
                EventReporter.report("6000011", "entry", "", "", "", "click");
                break;
            case R.id.ll_money_strategy:
                ARouter.getInstance().build("/common/webview")
                        .withString("web_url", "https://h5.stepapp.example/app/m/intro.html")
                        .withString("nav_title", "赚钱攻略")
                        .withBoolean("nav_title_gone", true).navigation();

                EventReporter.report("6000009", "entry", "", "", "", "click");
                break;
            // The only webview entry that keeps its navigation title and sends no analytics event.
            case R.id.ll_my_purse:
                if (UserManager.isRealLogin()) {
                    ARouter.getInstance().build("/common/webview")
                            .withString("web_url", "https://h5.stepapp.example/app/m/my-wallet.html?hidestatusbar=1")
                            .withString("nav_title", "我的钱包")
                            .withBoolean("nav_title_gone", false).navigation();
                } else {
                    ARouter.getInstance().build("/sys/login").navigation();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread because it writes views directly; unlike refreshUserInfo it
     * does not check hidden or call the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // The login branch fills the views exactly as the LiveData observer does.
        if (event.login) {
            tvLogin.setText(UserManager.getUserInfo().getNickname());
            tvCode.setText("邀请码：" + UserManager.getUserInfo().inviter);
            if (UserManager.getUserInfo().isBindInvitationCode()) {
                llReceiveGold.setVisibility(View.GONE);
            } else {
                if (AppConfig.getInstance().goldEnabled) {
                    llReceiveGold.setVisibility(View.VISIBLE);
                } else {
                    llReceiveGold.setVisibility(View.GONE);
                }
            }
            tvUserGold.setText("" + UserManager.getUserInfo().getCoin());
            tvUserAmount.setText("" + UserManager.getUserInfo().getMoney());
            updateLoginViews();
            tvWithdraw.setBackgroundResource(R.drawable.background_withdraw);
            GlideUtils.loadImage(getActivity(), UserManager.getUserInfo().userAvatar, ivHeader, R.drawable.ic_user_header, R.drawable.ic_user_header);
        } else {
            //退出登陆要显示的信息
            tvLogin.setText("立即登录");
            // Logout restores placeholders: balances show "--", the copy button hides while its
            // container stays visible, and the avatar falls back to the default drawable.
            tvCode.setText("让走步更有价值");
            tvUserGold.setText("--");
            tvUserAmount.setText("--");
            mTextLogin.setVisibility(View.GONE);
            mLLCodeCopy.setVisibility(View.VISIBLE);
            tvCodeCopy.setVisibility(View.GONE);
            // With no user, the receive-gold row depends only on goldEnabled.
            if (AppConfig.getInstance().goldEnabled) {
                llReceiveGold.setVisibility(View.VISIBLE);
            } else {
                llReceiveGold.setVisibility(View.GONE);
            }
            tvWithdraw.setBackgroundResource(R.drawable.background_phone_login);
            GlideUtils.loadImgFromDrawable(getActivity(), R.drawable.ic_user_header, ivHeader);
        }
    }

    /**
     * Applies the AppConfig flags to the entry rows and the banner ad once user data has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UDataSucessEvent event) {
        if ("open".equals("open")) {
            if (AppConfig.getInstance().moneyStrategyEnabled) {
                llMoneyStrategy.setVisibility(View.VISIBLE);
            } else {
                llMoneyStrategy.setVisibility(View.GONE);
            }
            if (!AppConfig.getInstance().adEnabled) {
                mAdMeBtm.disableAd();
            } else {
                mAdMeBtm.enableAd();
            }
            if (AppConfig.getInstance().inviteFriendEnabled) {
                llInviteFriend.setVisibility(View.VISIBLE);
            } else {
                llInviteFriend.setVisibility(View.GONE);
            }

            // goldEnabled drives both the gold row and the receive-gold row; e.g. gold on, logged
            // in, code bound gives the gold row VISIBLE and receive-gold GONE, while gold off
            // hides both whatever the login state.
            if (AppConfig.getInstance().goldEnabled) {
                gvMyGold.setVisibility(View.VISIBLE);
                if (UserManager.isLogin()) {
                    if (UserManager.getUserInfo().isBindInvitationCode()) {
                        llReceiveGold.setVisibility(View.GONE);
                    } else {
                        llReceiveGold.setVisibility(View.VISIBLE);
                    }
                } else {
                    llReceiveGold.setVisibility(View.VISIBLE);
                }
            } else {
                gvMyGold.setVisibility(View.GONE);
                llReceiveGold.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs with the register call in initView; without it EventBus would keep a reference to this
     * fragment and deliver events to released views, and registering again on the next initView
     * would throw.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes each time the fragment resumes, still subject to the hidden and presenter checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Does nothing unless a presenter exists and the fragment is visible; both onResume and
     * onHiddenChanged rely on this gate.
     */
    private void refreshUserInfo() {
        if (presenter != null && !hidden) {
            if (UserManager.isLogin()) {
                // The views are filled from UserManager's current user right after refresh is
                // called, without waiting for it to finish.
                presenter.refresh();
                tvLogin.setText(UserManager.getUserInfo().getNickname());
                tvCode.setText("邀请码：" + UserManager.getUserInfo().inviter);
                if (UserManager.getUserInfo().isBindInvitationCode()) {
                    llReceiveGold.setVisibility(View.GONE);
                } else {
                    if (AppConfig.getInstance().goldEnabled) {
                        llReceiveGold.setVisibility(View.VISIBLE);
                    } else {
                        llReceiveGold.setVisibility(View.GONE);
                    }
                }
                tvUserGold.setText("" + UserManager.getUserInfo().getCoin());
                tvUserAmount.setText("" + UserManager.getUserInfo().getMoney());
                updateLoginViews();
                tvWithdraw.setBackgroundResource(R.drawable.background_withdraw);
                GlideUtils.loadImage(getActivity(), UserManager.getUserInfo().userAvatar, ivHeader, R.drawable.ic_user_header, R.drawable.ic_user_header);
            } else {
                tvLogin.setText("立即登录");
                tvCode.setText("让走步更有价值");
                tvUserGold.setText("--");
                tvUserAmount.setText("--");
                // Same logged-out layout as the logout event: copy container visible, copy button
                // and login prompt hidden.
                mLLCodeCopy.setVisibility(View.VISIBLE);
                tvCodeCopy.setVisibility(View.GONE);
                mTextLogin.setVisibility(View.GONE);
                if (AppConfig.getInstance().goldEnabled) {
                    llReceiveGold.setVisibility(View.VISIBLE);
                } else {
                    llReceiveGold.setVisibility(View.GONE);
                }
                tvWithdraw.setBackgroundResource(R.drawable.background_phone_login);
                GlideUtils.loadImgFromDrawable(getActivity(), R.drawable.ic_user_header, ivHeader);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Visitors see the login prompt instead of the invite row, and the copy button's visibility is
     * left as it was; other users get the invite row and copy button and no prompt.
     */
    private void updateLoginViews() {
        if (UserManager.isVisitor()) {
            mLLCodeCopy.setVisibility(View.GONE);
            mTextLogin.setVisibility(View.VISIBLE);
        } else {
            mLLCodeCopy.setVisibility(View.VISIBLE);
            tvCodeCopy.setVisibility(View.VISIBLE);
            mTextLogin.setVisibility(View.GONE);
        }
    }
}
