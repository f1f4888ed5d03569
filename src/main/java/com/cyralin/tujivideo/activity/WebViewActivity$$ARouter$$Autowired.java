/*
 * Fills WebViewActivity's @Autowired fields from the launching Intent's extras for ARouter
 * injection. web_url and nav_title become null when absent, while nav_title_gone falls back to the
 * field's current value, false by default.
 */
package com.cyralin.tujivideo.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("web_url");
    substitute.navTitle = substitute.getIntent().getStringExtra("nav_title");
    substitute.navTitleGone = substitute.getIntent().getBooleanExtra("nav_title_gone", substitute.navTitleGone);
  }
}
