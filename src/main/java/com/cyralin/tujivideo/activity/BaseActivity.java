/*
 * Runs a fixed setup order in onCreate: optional fullscreen flag, content view from getLayoutId,
 * ButterKnife binding, ARouter field injection, reflective presenter injection, then the
 * subclass's init, so init sees bound views and injected fields. onResume stamps enterTime, and
 * onPause reports the time since then as an online event. onDestroy marks the page destroyed,
 * closes the progress HUD and unbinds views before the framework teardown.
 */
package com.cyralin.tujivideo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qsmy.business.analytics.event.EventReporter;
import com.qsmy.business.analytics.page.PageIdUtils;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：全屏、布局、控件绑定、路由参数与 presenter 注入，然后 init()
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 在 super.onCreate 之前赋值
     */
    protected boolean isFullScreen = false;
    /**
     * Subclasses set this to false to skip the reflective presenter lookup; like isFullScreen, it
     * is read during onCreate.
     */
    protected boolean isNeedInject = true;
    protected String TAG = getClass().getSimpleName();

    private Unbinder unbinder;
    private KProgressHUD progressHUD;
    /**
     * Read through isDestroy; becomes true at the start of onDestroy.
     */
    private boolean destroyed;
    /**
     * Wall-clock time of the latest onResume; 0 until the first one.
     */
    private long enterTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isFullScreen) {
            // Set before super.onCreate and setContentView so the flag is in place before the
            // window content is built.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the layout set on the line above, or there are no views to find.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        if (isNeedInject) {
            injectPresenter(this);
        }
        // Runs last so it can use bound views, router-injected fields and the presenter.
        init();
    }

    /**
     * 调用 Xxx + "Injector" 的 injectPresenter(view, presenter)，presenter 以 view 构造
     */
    public static void injectPresenter(Object view) {
        try {
            // The injector name is the runtime class name plus "Injector", so a.b.MainActivity
            // looks up a.b.MainActivityInjector; a subclass is matched by its own name, not its
            // parent's.
            Class<?> injector = Class.forName(view.getClass().getName() + "Injector");
            for (Method method : injector.getMethods()) {
                // getMethods lists public methods, and every two-parameter injectPresenter found
                // is invoked; the null receiver on invoke means it must be static.
                if (method.getName().equals("injectPresenter") && method.getParameterTypes().length == 2) {
                    Class<?> presenterClass = method.getParameterTypes()[1];
                    Object presenter;
                    try {
                        // Tries a constructor taking the injector's first parameter type, then the
                        // no-argument one; if neither exists, the second NoSuchMethodException
                        // reaches the outer catch.
                        presenter = presenterClass.getConstructor(method.getParameterTypes()[0]).newInstance(view);
                    } catch (NoSuchMethodException e) {
                        presenter = presenterClass.getConstructor().newInstance();
                    }
                    method.invoke(null, view, presenter);
                }
            }
        } catch (ClassNotFoundException e) {
            // 没有 presenter 的页面
        } catch (ReflectiveOperationException e) {
            // Any other reflection failure, including an exception thrown inside the injector,
            // surfaces as IllegalStateException from onCreate.
            throw new IllegalStateException(e);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume so the reported duration covers only the latest visible stretch.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uploadOnlineLog();
    }

    protected String getPageId() {
        return PageIdUtils.getPageId(this, getClass().getSimpleName());
    }

    protected long getEnterTime() {
        return enterTime;
    }

    /**
     * 上报当前页面从 getEnterTime() 到现在的停留时长
     */
    protected void uploadOnlineLog() {
        long enter = getEnterTime();
        // Example: resumed at 10000 ms and paused at 15500 ms sends "5500"; a pause with enterTime
        // still 0 sends nothing.
        if (enter > 0) {
            EventReporter.report(getPageId(), "page", "", "", String.valueOf(System.currentTimeMillis() - enter), "online");
        }
    }

    public void showProgressHUD() {
        if (progressHUD == null || !progressHUD.isShowing()) {
            // Builds a new HUD only when none is showing, so repeated calls do not stack spinners;
            // the back key cannot cancel it.
            progressHUD = KProgressHUD.create(this).setCancellable(false).show();
        }
    }

    public void dismissProgressHUD() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // Cleared even when not showing, so the next showProgressHUD builds a fresh HUD.
        progressHUD = null;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        // Set before the cleanup so code that checks isDestroy during teardown already sees true.
        destroyed = true;
        dismissProgressHUD();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
