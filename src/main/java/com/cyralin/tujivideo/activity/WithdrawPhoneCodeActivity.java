/*
 * Collects an SMS verification code for the signed-in user's phone number and returns it to the
 * calling screen as an activity result. Tapping resend asks the injected presenter for a code.
 * Replies arrive through two LiveData values on the ViewModel, whose observers start a 60-second
 * countdown and set which of the resend and next controls accept clicks. A text watcher unlocks
 * next once four characters are typed, and next hands the code back with result code 6.
 */
package com.cyralin.tujivideo.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.mvp.presenter.WithdrawPhoneCodePresenter;
import com.cyralin.tujivideo.mvp.viewmodel.WithdrawPhoneCodeViewModel;
import com.cyralin.tujivideo.utils.TimeCount;
import com.zoubuting.zbt.R;

@Route(path = "/withdraw/phone/code")
public class WithdrawPhoneCodeActivity extends CheckPermissionsActivity {
    @BindView(R.id.edt_login_username)
    TextView edtLoginUsername;
    @BindView(R.id.tv_phoregister_reget_code)
    TextView tvPhoregisterRegetCode;
    @BindView(R.id.edt_login_psw)
    EditText edtLoginPsw;
    @BindView(R.id.btn_register_next)
    TextView btnRegisterNext;
    /**
     * Set from outside by WithdrawPhoneCodeActivityInjector, not created here. The click handler
     * calls it without a null check.
     */
    WithdrawPhoneCodePresenter presenter;
    public WithdrawPhoneCodeViewModel viewModel;

    /**
     * Countdown drawn on the resend control. Kept so it can be cancelled before a new one starts
     * and in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_phone_code;
    }

    @Override
    protected void init() {
        // Scoped to this activity, so the same ViewModel instance survives configuration changes
        // while the activity stays alive.
        viewModel = ViewModelProviders.of(this).get(WithdrawPhoneCodeViewModel.class);
        edtLoginUsername.setText(UserManager.getUserInfo().phoneNum);
        tvPhoregisterRegetCode.setClickable(true);
        // Next starts disabled. It is unlocked by the text watcher, by a true check result, or by
        // any send-code result.
        btnRegisterNext.setClickable(false);
        viewModel.getCheckResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateNextButton((Boolean) o);
            }

            private void updateNextButton(@Nullable Boolean enable) {
                // A true result enables next. A false result leaves next as it is and only makes
                // resend tappable again.
                if (enable) {
                    btnRegisterNext.setClickable(enable);
                } else {
                    tvPhoregisterRegetCode.setClickable(true);
                }
            }
        });

        viewModel.getSendCodeResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCodeSent((Boolean) o);
            }

            private void onCodeSent(@Nullable Boolean success) {
                if (success) {
                    // The old countdown is cancelled first, so two timers never update the same
                    // TextView.
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    // 60000 ms with a 1000 ms tick gives 60 one-second updates on the resend
                    // control.
                    timeCount = new TimeCount(60000L, 1000, tvPhoregisterRegetCode);
                    timeCount.start();
                    // Focus moves to the code field and the soft keyboard is toggled, so the user
                    // can type the code straight away.
                    edtLoginPsw.setFocusable(true);
                    edtLoginPsw.setFocusableInTouchMode(true);
                    edtLoginPsw.requestFocus();
                    edtLoginPsw.findFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    tvPhoregisterRegetCode.setClickable(true);
                }
                // Runs on both success and failure, undoing the disable done when resend was
                // tapped.
                btnRegisterNext.setClickable(true);
            }
        });
        edtLoginPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The threshold is four characters, in any content. For example, "123" leaves next
                // grey (#999999) and disabled, while "1234" makes it white-on-selected and
                // clickable.
                if (s.toString().length() >= 4) {
                    btnRegisterNext.setBackgroundResource(R.drawable.background_bind_next_select);
                    btnRegisterNext.setTextColor(Color.parseColor("#ffffff"));
                    btnRegisterNext.setClickable(true);
                } else {
                    btnRegisterNext.setBackgroundResource(R.drawable.background_bind_next);
                    btnRegisterNext.setTextColor(Color.parseColor("#999999"));
                    btnRegisterNext.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void hasGetAllPermissions() {

    }

    @OnClick({R.id.tv_phoregister_reget_code, R.id.btn_register_next, R.id.txt_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phoregister_reget_code:
                // Both controls are disabled while the request is pending. The sendCodeResult
                // observer or enableRegetCode turns them back on.
                tvPhoregisterRegetCode.setClickable(false);
                btnRegisterNext.setClickable(false);
                // The AppConfig codeSwitch flag chooses between the presenter's two request
                // methods. Both use the stored user's phone number.
                if (AppConfig.getInstance().codeSwitch) {
                    presenter.requestCode(UserManager.getUserInfo().phoneNum);
                } else {
                    presenter.requestSmsCode(UserManager.getUserInfo().phoneNum);
                }
                break;
            case R.id.btn_register_next:
                Intent intent = new Intent();
                // The typed code goes back under the extra key "code" with result code 6. The
                // caller must check for that code, not RESULT_OK.
                intent.putExtra("code", edtLoginPsw.getText().toString());
                setResult(6, intent);
                finish();
                break;
            case R.id.txt_btn_back:
                // Closes without setting a result, so no "code" extra reaches the caller.
                finish();
                break;

        }
    }

    /**
     * Public so that code outside the activity can make resend tappable again, for example after a
     * failed request.
     */
    public void enableRegetCode() {
        tvPhoregisterRegetCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating a view whose activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
