/*
 * Drives a phone-number and verification-code login screen. Two text watchers gate the controls:
 * send-code becomes clickable once the number field holds at least 11 characters, and next becomes
 * clickable once the code field also holds at least 4. Tapping send-code checks connectivity and
 * number format, records sentPhone and disables next. It then either asks the server about
 * registration status through checkRegStatus, which may show a confirmation dialog, or goes
 * straight to the presenter's visitor or regular send, chosen by AccountManager. The view model's
 * send result starts a 60-second countdown on success and re-enables next either way, while next
 * re-validates and calls presenter.login. The countdown timer is shared state that is cancelled in
 * onDestroy.
 */
package com.cyralin.tujivideo.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmtv.lib.util.NetworkUtils;
import com.qmtv.lib.util.RegexUtils;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tujivideo.account.AccountManager;
import com.cyralin.tujivideo.account.UserHelper;
import com.cyralin.tujivideo.bean.RegStatusBean;
import com.cyralin.tujivideo.mvp.presenter.PhoneLoginPresenter;
import com.cyralin.tujivideo.mvp.viewmodel.PhoneLoginModel;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;
import com.cyralin.tujivideo.utils.TimeCount;
import com.cyralin.tujivideo.widget.dialog.CommonAlertDialog;
import com.zoubuting.zbt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/sys/login")
public class PhoneLoginActivity extends CheckPermissionsActivity {

  @BindView(R.id.edt_login_username) EditText edtLoginUsername;
  @BindView(R.id.edt_login_psw) EditText edtLoginPsw;
  @BindView(R.id.tv_phoregister_reget_code) TextView tvPhoregisterRegetCode;
  @BindView(R.id.btn_register_next) TextView btnRegisterNext;

  /**
   * Only one countdown is live at a time; it is replaced on each successful send and cancelled in
   * onDestroy.
   */
  private TimeCount countDownTimer;
  /**
   * Number from the last send-code tap that passed validation; it stays null until then, and the
   * next handler uses its emptiness to tell that no code was requested.
   */
  private String sentPhone;
  PhoneLoginPresenter presenter;

  /**
   * Obtained in init from ViewModelProviders, so it outlives configuration changes of this
   * activity; its LiveData drive the next button and the send result.
   */
  public PhoneLoginModel viewModel;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phone_login;
  }

  @Override
  protected void init() {
    EventReporter.report("1000042", "page", "", "", "", "show");
    viewModel = ViewModelProviders.of(this).get(PhoneLoginModel.class);
    // Both controls start unclickable; the text watchers and observers below re-enable them.
    tvPhoregisterRegetCode.setClickable(false);
    btnRegisterNext.setClickable(false);
    // True makes next clickable and false makes it unclickable; unlike the text watchers, this
    // leaves the background and text colour as they are.
    viewModel.getLoginButtonState().observe(this, new Observer<Boolean>() {
      public void updateLoginButton(@Nullable Boolean isOpen) {
        if (isOpen) {
          btnRegisterNext.setClickable(isOpen);
        } else {
          btnRegisterNext.setClickable(false);
        }
      }

      @Override public void onChanged(@Nullable Boolean isOpen) {
        updateLoginButton(isOpen);
      }
    });
    viewModel.getSendCodeResult().observe(this, new Observer<Boolean>() {
      @Override public void onChanged(@Nullable Boolean isSuccess) {
        onRegetCodeResult(isSuccess);
      }

      public void onRegetCodeResult(@Nullable Boolean isSuccess) {
        // On success, any running countdown is cancelled before a new 60000 ms timer ticking every
        // 1000 ms is attached to the send-code view, so two timers never update it at once; focus
        // then moves to the code field and the soft keyboard is toggled. On failure, only
        // send-code is made clickable again.
        if (isSuccess) {
          if (null != countDownTimer) {
            countDownTimer.cancel();
          }
          countDownTimer = new TimeCount(60000, 1000, tvPhoregisterRegetCode);
          countDownTimer.start();
          edtLoginPsw.setFocusable(true);
          edtLoginPsw.setFocusableInTouchMode(true);
          edtLoginPsw.requestFocus();
          edtLoginPsw.findFocus();
          InputMethodManager inputManager =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
          tvPhoregisterRegetCode.setClickable(true);
        }
        // Runs in both branches, undoing the disable done when send-code was tapped.
        btnRegisterNext.setClickable(true);
      }
    });
    edtLoginUsername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Only the length is checked here, so 11 characters of any kind enable send-code; the
        // format checks happen on click.
        if (editable.toString().length() >= 11) {
          tvPhoregisterRegetCode.setBackgroundResource(R.drawable.background_bind_next_select);
          tvPhoregisterRegetCode.setTextColor(Color.parseColor("#ffffff"));
          tvPhoregisterRegetCode.setClickable(true);
        } else {
          tvPhoregisterRegetCode.setBackgroundResource(R.drawable.background_bind_next);
          tvPhoregisterRegetCode.setTextColor(Color.parseColor("#999999"));
          tvPhoregisterRegetCode.setClickable(false);
        }

        // Next needs both thresholds, so this watcher also reads the code field. For example, a
        // 4-character code typed first becomes usable once the 11th number character arrives.
        if (editable.toString().length() >= 11
            && edtLoginPsw.getText().toString().length() >= 4) {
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
    edtLoginPsw.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Mirrors the number watcher's second check, so next's state depends on both fields
      // whichever one changed last.
      @Override public void afterTextChanged(Editable editable) {
        if (editable.toString().length() >= 4
            && (edtLoginUsername.getText().toString().length() >= 11)
        ) {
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

  @Override protected void hasGetAllPermissions() {

  }

  /**
   * Invoked through the binding class's debouncing listeners on the back, send-code and next
   * views.
   */
  @OnClick({ R.id.txt_btn_back, R.id.tv_phoregister_reget_code, R.id.btn_register_next }) public void onViewClicked(
      View view) {
    String username;
    switch (view.getId()) {
      case R.id.txt_btn_back:
        finish();
        break;
      case R.id.tv_phoregister_reget_code:
        if (!NetworkUtils.isConnected(getApplicationContext())) {
          ToastUtils.show(this, "网络状况不佳");
        } else {
          username = edtLoginUsername.getText().toString().trim();
          // Two checks with separate messages: RegexUtils.isMobileNumber first, then isPhoneValid,
          // which applies isExactMobileNumber.
          if (!RegexUtils.isMobileNumber(username)) {
            ToastUtils.show(this, "输入的手机号有误");
          } else {
            if (!isPhoneValid(username)) {
              ToastUtils.show(this, "请输入正确的手机号");
            } else {
              sentPhone = username;
              // Next stays disabled while the send is pending and comes back through the
              // send-result observer, or when the registered-number dialog is cancelled.
              btnRegisterNext.setClickable(false);
              // When the registration check applies, the send is deferred to checkRegStatus.
              // Otherwise visitors use sendVisitorCode and others use sendCode, and send-code is
              // disabled only on the sendCode path.
              if (UserHelper.shouldCheckRegStatus()) {
                checkRegStatus();
              } else {
                if (AccountManager.getInstance().isVisitor) {
                  presenter.sendVisitorCode();
                } else {
                  tvPhoregisterRegetCode.setClickable(false);
                  presenter.sendCode();
                }
              }
            }
          }
        }
        break;
      case R.id.btn_register_next:
        if (!NetworkUtils.isConnected(getApplicationContext())) {
          ToastUtils.show(this, "网络状况不佳");
        } else {
          username = edtLoginUsername.getText().toString().trim();
          if (TextUtils.isEmpty(username)) {
            ToastUtils.show(this, "输入的手机号有误");
          } else if (!RegexUtils.isMobileNumber(username)) {
            ToastUtils.show(this, "输入的手机号有误");
          } else {
            // Blocks login only while send-code is clickable and no code was requested; if
            // send-code is unclickable or sentPhone is set, this check passes.
            if (tvPhoregisterRegetCode.isClickable() && TextUtils.isEmpty(sentPhone)) {
              ToastUtils.show(this, "请先发送验证码");
            } else {
              // The number was already found non-empty above, so in practice only an empty trimmed
              // code field stops the login here.
              if (TextUtils.isEmpty(edtLoginUsername.getText().toString().trim())
                  || TextUtils.isEmpty(edtLoginPsw.getText().toString().trim())) {
                ToastUtils.show(this, "请输入完整信息");
              } else {
                presenter.login();
              }
            }
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Public so callers outside this class can make send-code tappable again; it changes
   * clickability only, not colours.
   */
  public void enableRegetCode() {
    tvPhoregisterRegetCode.setClickable(true);
  }

  /**
   * Asks the server about sentPhone. A registered number gets a confirmation dialog before the
   * code goes out; otherwise the code is sent directly. A null answer sends nothing. Errors get
   * RestObserver's default handling.
   */
  private void checkRegStatus() {
    // The request runs on the io scheduler and its callbacks run on the main thread, because
    // onRegStatus touches views and may show a dialog.
    ApplicationComponentHelper.getApplicationComponent()
        .getUserRestClient()
        .getRegStatus("1", sentPhone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RestObserver() {
          @Override public void onSuccess(Object result) {
            onRegStatus((RegStatusBean) result);
          }

          public void onRegStatus(RegStatusBean bean) {
            if (null != bean) {
              // A registered number needs the user's confirmation before a code goes out.
              if (bean.isRegStatus()) {
                showVisitorLoginAlert();
              } else {
                if (AccountManager.getInstance().isVisitor) {
                  presenter.sendVisitorCode();
                } else {
                  presenter.sendCode();
                }
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  /**
   * Confirm sends the code as a visitor or a regular user. Cancel re-enables the reget and next
   * buttons so the user can try again.
   */
  private void showVisitorLoginAlert() {
    // Confirm leaves next disabled until the send-result observer re-enables it.
    new CommonAlertDialog(PhoneLoginActivity.this).build().setMessage(getString(R.string.visitor_login_alert))
        .setPositiveButton("确认", new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (AccountManager.getInstance().isVisitor) {
              presenter.sendVisitorCode();
            } else {
              presenter.sendCode();
            }
          }
        })
        .setNegativeButton("取消", new View.OnClickListener() {
          @Override public void onClick(View view) {
            tvPhoregisterRegetCode.setClickable(true);
            btnRegisterNext.setClickable(true);
          }
        })
        .show();
  }

  /**
   * Returns the untrimmed text, unlike the trimmed value validated in onViewClicked.
   */
  public String getUsername() {
    return edtLoginUsername.getText().toString();
  }

  public String getVerifyCode() {
    return edtLoginPsw.getText().toString();
  }

  /**
   * Empty input returns false before the regex is consulted.
   */
  private boolean isPhoneValid(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return false;
    }
    return RegexUtils.isExactMobileNumber(phone);
  }

  /**
   * Cancels the timer so it stops updating the send-code view once the activity is gone.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (null != countDownTimer) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }
}
