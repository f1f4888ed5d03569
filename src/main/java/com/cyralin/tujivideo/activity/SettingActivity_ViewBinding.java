/*
 * Binds the settings layout to SettingActivity in ButterKnife style. The constructor looks up each
 * view by id under the given root and assigns it to the activity field. It also attaches a
 * debouncing click listener that forwards to onViewClicked. References to the clickable views are
 * kept only so unbind can detach their listeners later. The activity fields are unusable until
 * this constructor has run, and unbind must be called at most once.
 */
package com.cyralin.tujivideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zoubuting.zbt.R;

/**
 * Holds the activity plus one View reference per clickable id; these references exist so unbind
 * can remove each listener.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private SettingActivity target;

    /**
     * Each of these is written once in the constructor and cleared in unbind after its listener is
     * removed.
     */
    private View viewSettingCheckSwitch;
    private View viewMySettingLogout;
    private View viewIvPhpSurroundings;
    private View viewIvWindControl;
    private View viewLlRestart;
    private View viewTvTestStepJia;
    private View viewTvTestStepJian;
    private View viewTxtBtnBack;
    private View viewLlContactMe;
    private View viewLlClearCache;
    private View viewLlUserInfo;
    private View viewLlAboutUs;
    private View viewLlFaq;
    private View viewLlCheckUpdate;

    /**
     * Expects source to be the inflated root that contains every bound id; the description strings
     * name the field and method for the error raised when an id is missing.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast to the field's type,
        // then stored for unbinding before its listener is attached.
        view = Utils.findRequiredView(source, R.id.setting_check_switch, "field 'settingCheckSwitch' and method 'onViewClicked'");
        target.settingCheckSwitch = Utils.castView(view, R.id.setting_check_switch, "field 'settingCheckSwitch'", ImageView.class);
        viewSettingCheckSwitch = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three have no click handler, so they are typed and assigned directly and need no
        // stored reference for unbind.
        target.tvClearCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache_size, "field 'tvClearCacheSize'", TextView.class);
        target.tvContactMeQq = Utils.findRequiredViewAsType(source, R.id.tv_contact_me_qq, "field 'tvContactMeQq'", TextView.class);
        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_setting_logout, "field 'mySettingLogout' and method 'onViewClicked'");
        target.mySettingLogout = Utils.castView(view, R.id.my_setting_logout, "field 'mySettingLogout'", TextView.class);
        viewMySettingLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Hidden or shown by the activity depending on calendar permission, but never clicked
        // itself.
        target.llCheckReminder = Utils.findRequiredViewAsType(source, R.id.ll_check_reminder, "field 'llCheckReminder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_php_surroundings, "field 'ivPhpSurroundings' and method 'onViewClicked'");
        target.ivPhpSurroundings = Utils.castView(view, R.id.iv_php_surroundings, "field 'ivPhpSurroundings'", ImageView.class);
        viewIvPhpSurroundings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wind_control, "field 'ivWindControl' and method 'onViewClicked'");
        target.ivWindControl = Utils.castView(view, R.id.iv_wind_control, "field 'ivWindControl'", ImageView.class);
        viewIvWindControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only their visibility is changed by the activity; the clickable icons inside them are
        // bound separately above.
        target.llPhpSurroundings = Utils.findRequiredViewAsType(source, R.id.ll_php_surroundings, "field 'llPhpSurroundings'", LinearLayout.class);
        target.llWindControl = Utils.findRequiredViewAsType(source, R.id.ll_wind_control, "field 'llWindControl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_restart, "field 'llRestart' and method 'onViewClicked'");
        target.llRestart = Utils.castView(view, R.id.ll_restart, "field 'llRestart'", LinearLayout.class);
        viewLlRestart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Hidden by the activity in init; its plus and minus views below still get listeners.
        target.ll_test_step_counter = Utils.findRequiredViewAsType(source, R.id.ll_test_step_counter, "field 'll_test_step_counter'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_test_step_jia, "field 'tv_test_step_jia' and method 'onViewClicked'");
        target.tv_test_step_jia = Utils.castView(view, R.id.tv_test_step_jia, "field 'tv_test_step_jia'", TextView.class);
        viewTvTestStepJia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_test_step_jian, "field 'tv_test_step_jian' and method 'onViewClicked'");
        target.tv_test_step_jian = Utils.castView(view, R.id.tv_test_step_jian, "field 'tv_test_step_jian'", TextView.class);
        viewTvTestStepJian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are click targets only: they are not assigned to any activity
        // field, so the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.txt_btn_back, "method 'onViewClicked'");
        viewTxtBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact_me, "method 'onViewClicked'");
        viewLlContactMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
        viewLlClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
        viewLlUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onViewClicked'");
        viewLlAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_faq, "method 'onViewClicked'");
        viewLlFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last binding; every id in the activity's OnClick annotation now has a listener
        // forwarding to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
        viewLlCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // The local copy is taken first, then the field is cleared, so a repeated call fails here
        // before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field that the constructor assigned, so those views cannot be used
        // through the activity after unbinding.
        target.settingCheckSwitch = null;
        target.tvClearCacheSize = null;
        target.tvContactMeQq = null;
        target.tvVersionCode = null;
        target.mySettingLogout = null;
        target.llCheckReminder = null;
        target.ivPhpSurroundings = null;
        target.ivWindControl = null;
        target.llPhpSurroundings = null;
        target.llWindControl = null;
        target.llRestart = null;
        target.ll_test_step_counter = null;
        target.tv_test_step_jia = null;
        target.tv_test_step_jian = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer reference it; each reference is then cleared.
        viewSettingCheckSwitch.setOnClickListener(null);
        viewSettingCheckSwitch = null;
        viewMySettingLogout.setOnClickListener(null);
        viewMySettingLogout = null;
        viewIvPhpSurroundings.setOnClickListener(null);
        viewIvPhpSurroundings = null;
        viewIvWindControl.setOnClickListener(null);
        viewIvWindControl = null;
        viewLlRestart.setOnClickListener(null);
        viewLlRestart = null;
        viewTvTestStepJia.setOnClickListener(null);
        viewTvTestStepJia = null;
        viewTvTestStepJian.setOnClickListener(null);
        viewTvTestStepJian = null;
        viewTxtBtnBack.setOnClickListener(null);
        viewTxtBtnBack = null;
        viewLlContactMe.setOnClickListener(null);
        viewLlContactMe = null;
        viewLlClearCache.setOnClickListener(null);
        viewLlClearCache = null;
        viewLlUserInfo.setOnClickListener(null);
        viewLlUserInfo = null;
        viewLlAboutUs.setOnClickListener(null);
        viewLlAboutUs = null;
        viewLlFaq.setOnClickListener(null);
        viewLlFaq = null;
        viewLlCheckUpdate.setOnClickListener(null);
        viewLlCheckUpdate = null;
    }
}
