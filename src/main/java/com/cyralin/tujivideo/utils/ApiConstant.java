/*
 * Holds the app's service base URLs as string constants, split into a nested test/release group
 * and a flat set of addresses. When the class is initialized, it registers five named Runnable
 * handlers with SensorManagerHelper: toggling MainActivity as an ignored class, storing a canned
 * user and announcing a login, flipping the mock flag, opening the withdraw phone-code route, and
 * firing a sign request. Reading a compile-time constant below does not run that registration,
 * because javac inlines such constants at the use site.
 */
package com.cyralin.tujivideo.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.qmtv.lib.util.JsonUtils;
import com.cyralin.tujivideo.activity.MainActivity;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.bean.UserInfo;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.rest.MockManager;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.manager.UserManager;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ApiConstant {
	/**
	 * Not final, so unlike the constants it is not inlined: reading or assigning it, or calling
	 * getApiUserUrl, initializes the class and so runs the handler registration in the static
	 * block.
	 */
	public static String BASE_RUL="base_url";

    public static String getApiUserUrl() {
	    return "https://uc.app.example/";
    }

    /**
     * A non-static inner class may hold compile-time constants, so these are read as
     * ApiConstant.ApiUrl.X without any instance. The test group points at development hosts that
     * differ by port; the release group points at per-service hosts, mostly HTTPS.
     */
    public class ApiUrl {
        //测试配置
		public static final String LOG_TEST_URL = "http://log-test.logging.example/"; //日志服务
		public static final String BURIED_TEST_URL = "http://203.0.113.10/";
		public static final String HOME_TEST_URL = "http://dev.app.example:9003/";//主页服务
		public static final String UC_TEST_URL = "http://dev.app.example:9008/";
		public static final String COIN_TEST_URL = "http://dev.app.example:9002/";
		public static final String ACTIVITY_TEST_URL = "http://dev.app.example:9001/";
        public static final String H5_TEST_URL = "http://dev.app.example/";

        /**
         * A full endpoint, not a base URL: the dev home host on port 9003 (as in HOME_TEST_URL)
         * plus the update path.
         */
        public static final String APP_UPDATE_TEST_URL = "http://dev.app.example:9003/internal/udata/update/getdata";
        public static final String NES_TEST_URL = "http://203.0.113.11/";

		//正式地址
		public static final String HOME_RELEASE_URL = "https://home.app.example/";//主页服务
		public static final String UC_RELEASE_URL = "https://uc.app.example/";
		public static final String COIN_RELEASE_URL = "https://coin.app.example/";
		public static final String ACTIVITY_RELEASE_URL = "https://activity.app.example/";
		public static final String LOG_RELEASE_URL = "http://log.logging.example/"; //日志服务
		public static final String BURIED_RELEASE_URL = "https://dataprobe.app.example/";

		public static final String NEWS_RELEASE_URL = "http://newsapi.news.example/";//新闻流接口

		public static final String APP_UPDATE_RELEASE_URL = "https://home.app.example/internal/udata/update/getdata";

    	public static final String H5_RELEASE_URL = "https://h5.app.example/";//h5服务
        public static final String H5_RELEASE_URL2 = "https://www.app.example/";//h5服务
	}

	/**
	 * Despite the TEST names, these four hold the same hosts as ACTIVITY_RELEASE_URL,
	 * COIN_RELEASE_URL, UC_RELEASE_URL and HOME_RELEASE_URL.
	 */
	public static final String TASK_TEST_URL = "https://activity.app.example/";
	public static final String FEET_TEST_URL = "https://coin.app.example/";
	public static final String USER_TEST_URL = "https://uc.app.example/";
	public static final String EX_TEST_URL = "https://home.app.example/";//主页服务

	//接口地址
	public static final String NEWS_URL = "http://newsapi.news.example/";//新闻流接口
	public static final String LOG_URL = "http://log.logging.example/"; //日志服务
	public static final String BURIED_URL = "https://dataprobe.app.example/";
	public static final String APP_UPDATE_URL = "https://home.app.example/internal/udata/update/getdata";
	public static final String UData_URL2 = "https://home.app.example/";
    public static final String H5_Web_URL2 = "https://www.app.example/";//用户协议，用户声明
	public static final String H5_Web_URL = "https://h5.app.example/";

	static {
        // Each run flips MainActivity's membership among the ignored classes, so two runs restore
        // the starting state.
        SensorManagerHelper.addHandler("ignore mainActivity", new Runnable() {
            public void run() {
                if (SensorManagerHelper.hasIgnoreClass(MainActivity.class)) {
                    SensorManagerHelper.removeIgnoreClass(MainActivity.class);
                } else {
                    SensorManagerHelper.addIgnoreClass(MainActivity.class);
                }
            }
        });

        // Canned success response (code 0) wrapping a UserInfo. The handler below captures it and
        // parses it each time that handler runs, not at class load.
        String json = "{\"data\":{\"token\":null,\"userId\":10001243,\"nickname\":\"test_user\",\"wechat\":\"WECHAT_OPENID_PLACEHOLDER\",\"userCode\":\"640857283265298433\",\"phoneNum\":null,\"userAvatar\":null,\"inviter\":null,\"state\":null,\"gender\":null,\"userBizLine\":null,\"userType\":null,\"coin\":null,\"money\":0.0,\"bindInvitationCode\":false,\"firstLogin\":false},\"code\":0,\"message\":\"请求成功\"}";
		SensorManagerHelper.addHandler("json test", new Runnable() {
            @Override
            public void run() {
                // The anonymous TypeToken subclass keeps the full generic type
                // GeneralResponse<UserInfo> at runtime, so the nested data is built as a UserInfo.
                GeneralResponse<UserInfo> userInfoGeneralResponse = JsonUtils.fromJson(json, new TypeToken<GeneralResponse<UserInfo>>() {
                });
                // The user is stored before LoginSuccessEvent is posted, so subscribers that read
                // UserManager on the event see the new user.
                UserManager.saveUserInfo(userInfoGeneralResponse.getData());
                EventBus.getDefault().post(new LoginSuccessEvent(true));
            }
        });
        SensorManagerHelper.addHandler("mock toggle", new Runnable() {
            @Override
            public void run() {
                MockManager.setMockEnabled(!MockManager.isMockEnabled());
            }
        });

		SensorManagerHelper.addHandler("提现 手机验证", new Runnable() {
			@Override
			public void run() {
				if (AppCallback.getInstance().getCurrentActivity() != null) {
					// Request code 5 makes ARouter start the route for a result, so the outcome
					// comes back to the current activity's onActivityResult.
					ARouter.getInstance().build("/withdraw/phone/code").navigation(AppCallback.getInstance().getCurrentActivity().get(), 5);
				}
			}
		});

        SensorManagerHelper.addHandler("sign test", new Runnable() {
            @Override
            public void run() {
                // Subscribes on the io scheduler with no observeOn, so onSuccess runs on an io
                // thread; the result is discarded.
                ApplicationComponentHelper.getApplicationComponent().getAdRestClient()
                        .sign("1", "5,2，3")
						.subscribeOn(Schedulers.io())
                        .subscribe(new RestObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                            }
                        });
            }
        });
    }
}
