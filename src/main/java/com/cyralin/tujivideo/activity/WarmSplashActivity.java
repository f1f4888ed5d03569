/*
 * Full-screen warm splash whose content view and lifecycle callbacks are handed to a
 * SplashDelegate. The activity finishes itself, without an exit animation, when the delegate
 * reports that the splash is done.
 */
package com.cyralin.tujivideo.activity;

import android.os.Bundle;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.splash.manager.SplashDelegate;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zoubuting.zbt.R;

public class WarmSplashActivity extends BaseActivity implements SplashDelegate.IOrigin {

  private SplashDelegate splashDelegate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both flags are set before super.onCreate, so that call already sees the new values.
    isFullScreen = true;
    isNeedInject = false;
    super.onCreate(savedInstanceState);

    // The delegate's view becomes the full-screen content view, and delegate.onCreate runs only
    // after that view is attached.
    splashDelegate = new SplashDelegate(this, this, 1);
    setContentView(splashDelegate.onCreateView(), new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    splashDelegate.onCreate();
  }

  @Override protected void onResume() {
    if (splashDelegate != null) {
      splashDelegate.onResume();
    }
    super.onResume();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.splash;
  }

  @Override
  protected void init() {
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (splashDelegate != null) {
      splashDelegate.onPause();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (splashDelegate != null) {
      splashDelegate.onDestroy();
    }
  }

  @Override
  public void finish() {
    super.finish();
    //取消退出动画
    overridePendingTransition(0, 0);
  }

  /**
   * A released back key is consumed without calling super, so back cannot leave the splash. Other
   * keys keep the default handling.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean result;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        //拦截返回键
        result = true;
        break;
      default:
        result = super.onKeyUp(keyCode, event);
        break;
    }
    return result;
  }

  @Override public void onSplashAdPresent() {
    //广告展示
  }

  /**
   * The isDestroy check skips finish when the activity has already been destroyed.
   */
  @Override
  public void onSplashFinish(NewsEntity newsEntity) {
    //广告关闭
    if (!isDestroy()) {
      finish();
    }
  }
}
