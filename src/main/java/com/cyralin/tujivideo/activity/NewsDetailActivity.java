/*
 * Runs a news page in a WebView and fills a progress ring that turns reading time into coin
 * rewards. A Timer fires every tickInterval ms and, on the UI thread, advances Constant.PROGRESS
 * by one per tick while the reader is on a mini.eastday.com page, not idle too long and under the
 * coin caps. When the ring reaches 100 a logged-in user gets the matching coin rule requested
 * through the presenter; its results return through onCoinResult, onGoldCount and onCoinEarned,
 * which show a GoldDialog. The dialog can play a reward video to claim double coins. Counters
 * shared by the timer, WebView callbacks and lifecycle methods decide whether a tick counts.
 */
package com.cyralin.tujivideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmtv.lib.util.ToastUtils;
import com.cyralin.tujivideo.ad.interfaces.CallRewardVideoListener;
import com.cyralin.tujivideo.ad.utils.ADConstant;
import com.cyralin.tujivideo.ad.utils.RewardVideoUtils;
import com.cyralin.tujivideo.bean.AdDotBean;
import com.cyralin.tujivideo.bean.CoinRuleBean;
import com.cyralin.tujivideo.bean.GoldCountBean;
import com.cyralin.tujivideo.bean.LogEventModel;
import com.cyralin.tujivideo.bean.PacketConfigBean;
import com.cyralin.tujivideo.manager.AppConfig;
import com.cyralin.tujivideo.manager.UserManager;
import com.cyralin.tujivideo.event.LoginSuccessEvent;
import com.cyralin.tujivideo.mvp.model.GetCoinResult;
import com.cyralin.tujivideo.mvp.presenter.NewsDetailPresenter;
import com.cyralin.tujivideo.utils.BuriedPointUtils;
import com.cyralin.tujivideo.utils.Constant;
import com.cyralin.tujivideo.widget.CircleProgressView;
import com.cyralin.tujivideo.widget.ScrollWebView;
import com.cyralin.tujivideo.widget.dialog.GoldDialog;
import com.zoubuting.zbt.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailActivity extends BaseActivity{

    @BindView(R.id.wv_news)
    ScrollWebView mWvNews;
    @BindView(R.id.iv_packet)
    ImageView mIvPacket;
    @BindView(R.id.rl_gold)
    RelativeLayout mRlGold;
    @BindView(R.id.cpv)
    CircleProgressView mCpv;

    private String url;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Timer period in ms, set to zhuanquan_time * 10; because the ring needs 100 ticks,
     * zhuanquan_time "30" gives 300 ms ticks and a 30 s fill.
     */
    private int tickInterval;
    /**
     * Ms since the last scroll, grown by tickInterval per counted tick; past idleLimit the ring
     * stops advancing.
     */
    private int idleTime;
    /**
     * Remaining reading budget in ticks; each ring step takes one, and ticks stop counting once it
     * reaches 0.
     */
    private float accumulatedTime;
    private AnimationDrawable packetAnimation;
    /**
     * Set while a reward is being claimed so the timer stops counting until the dialog is
     * cancelled or resetProgress runs.
     */
    private boolean goldDialogShowing;
    /**
     * 1 when the current coin rule's doubleX is "1", used as the dialog's double state.
     */
    int doubleFlag;
    /**
     * Coin amount of the rule that loadCoinRule matched last.
     */
    int coinAmount;
    private int idleLimit;
    private int coinCount;
    private int coinTop;
    /**
     * Number of rewards already claimed; loadCoinRule raises it before matching the next rule, and
     * resetProgress lowers it again.
     */
    private int ruleIndex;
    private int totalCoin;
    NewsDetailPresenter presenter;
    /**
     * Gate for the timer: ticks count only while true, so page loads, pauses, navigation and
     * leaving the screen clear it.
     */
    private boolean active;
    private boolean loginTipShown;
    private boolean rewardVideoPlaying = false;

    /**
     * Total ms spent on the page, excluding reward video playback, and the limit xinwen_time *
     * 1000 after which a time-out toast shows once.
     */
    private int stayTime,stayTimeLimit;
    private boolean timeOutShown;
    private String newsType;
    //页面是否加载完毕 domReady
    private boolean pageReady;

    private String pageType = "detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        newsType = getIntent().getStringExtra("newstype");

        WebSettings settings = mWvNews.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvNews.loadUrl(url);

        loadConfig();

        packetAnimation = (AnimationDrawable) mIvPacket.getBackground();

        initTimerTask();

        packetAnimation.start();

        // Starts ticking at once; a zero tickInterval (no packet config) falls back to 20 ms.
        timer.schedule(timerTask, 0, tickInterval==0?20:tickInterval);

        setupWebView();
        //用户已登录就刷新状态
        if (UserManager.isLogin()){
            active = false;
            presenter.requestCoinStatus();
        }else {
            mRlGold.setVisibility(View.VISIBLE);
            mCpv.setCurrent(Constant.PROGRESS);
        }
        // Enabled only after the login tip is shown, so that a tap then opens the login screen.
        mRlGold.setEnabled(false);
    }

    /**
     * 加载配置信息
     */
    private void loadConfig(){
        // Every value is read as a string and parsed, so a non-numeric config entry throws
        // NumberFormatException; with no config all limits stay 0.
        PacketConfigBean config = AppConfig.getInstance().packetConfig;
        if (config != null) {
            tickInterval = Integer.parseInt(config.getZhuanquan_time()) * 10;
            idleLimit = Integer.parseInt(config.getNo_action_time()) * 1000;
            stayTimeLimit = Integer.parseInt(config.getXinwen_time()) * 1000;
            coinTop = Integer.parseInt(config.getCoin_top());
        }
    }

    /**
     * Takes the coin status: the claimed count becomes ruleIndex and both coin totals add into
     * totalCoin. The ring shows only while totalCoin is below coinTop and rules remain.
     */
    public void onCoinResult(GetCoinResult result){
        ruleIndex = result.getLook().getNum();
        totalCoin = result.getLook().getAllCoin() + result.getLookDouble().getAllCoin();

        active = true;

        if (totalCoin < coinTop && ruleIndex < AppConfig.getInstance().coinRules.size()) {
            mRlGold.setVisibility(View.VISIBLE);
            mCpv.setCurrent(Constant.PROGRESS);
            // A ring already full from earlier reading is claimed at once instead of waiting for
            // the next tick.
            if (Constant.PROGRESS == 100f && UserManager.isLogin() && accumulatedTime >= 0) {
                loadCoinRule();
                goldDialogShowing = true;
                Constant.PROGRESS = 0;
            }
        } else {
            // Delayed by one second so the cap toast appears after the screen has opened.
            mRlGold.postDelayed(() -> ToastUtils.show(getString(R.string.kankan_coin_top)), 1000);
        }
    }

    public void onGoldCount(GoldCountBean gold){
        UserManager.updateGold(gold);
        coinCount = gold.coin;
    }

    /**
     * "0" marks a claim that may still be doubled, so the dialog gets the rule's double flag; any
     * other value shows it without the double option.
     */
    public void onCoinEarned(String isLookDouble){
        boolean lookDouble = false;
        int doubleState = 0;
        if (TextUtils.equals("0", isLookDouble)) {
            lookDouble = true;
            doubleState = doubleFlag;
        }
        // The dialog gets the balance before this reward; both counters then add coinAmount so the
        // cap checks see the new total.
        showGoldDialog(doubleState, coinAmount, coinCount, "jbdjs", lookDouble);
        coinCount += coinAmount;
        totalCoin += coinAmount;
    }

    /**
     * Undoes a claim: clears the ring and idle time, unblocks the timer, and steps ruleIndex back
     * so the same rule is tried again.
     */
    public void resetProgress(){
        Constant.PROGRESS = 0;
        goldDialogShowing = false;
        idleTime = 0;
        ruleIndex--;
    }

    private void setupWebView() {
        mWvNews.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links outside the news domain hide the ring; every link loads in this
                        // WebView and stops counting until the new page reaches 80%.
                        if (!url.startsWith("https://mini.eastday.com")) {
                            mRlGold.setVisibility(View.GONE);
                        }
                        Log.e("url123", url);
                        active = false;
                        view.loadUrl(url);

                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        active = false;
                        pageReady = false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Each new load waits for onProgressChanged to mark it ready again.
                        active = false;
                        pageReady = false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
        mWvNews.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                //重置空闲时间
                idleTime = 0;
            }
        });
        mWvNews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once per page load (pageReady) a news page past 80% under both caps re-arms
                // counting with fresh idle, stay and budget values.
                super.onProgressChanged(view, newProgress);
                    // 进度大于80%,进行更新
                if (newProgress >= 80 && !pageReady && view.getUrl().startsWith("https://mini.eastday.com")
                        && totalCoin < coinTop && ruleIndex < AppConfig.getInstance().coinRules.size()) {
                    Log.e("url456", view.getUrl());
                    if (mRlGold.getVisibility() == View.GONE) {
                        mRlGold.setVisibility(View.VISIBLE);
                    }
                    // The reading budget becomes xinwen_leiji_time * 1000 / tickInterval ticks;
                    // "60" with 300 ms ticks gives 200 ticks, two full rings.
                    idleTime = 0;
                    timeOutShown = false;
                    //重置总停留时间
                    stayTime = 0;
                    //重置累计阅读时间
                    accumulatedTime = Float.parseFloat(AppConfig.getInstance().packetConfig.getXinwen_leiji_time()) * 1000 / tickInterval;
                    Log.d("one_new_pro",""+accumulatedTime);
                    active = true;
                    pageReady = true;
                }
            }
        });
    }

    /**
     * Builds the reward dialog: cancel resets the ring and shows the no-budget or cap toast when
     * they apply, while the double button starts a reward video.
     */
    private void showGoldDialog(int isDouble, int coinAmount, int coinCount, String btnType, boolean lookDouble) {
        final GoldDialog goldDialog = new GoldDialog(this, ADConstant.ADControlConfig.ADV_KK_COUNTDOWN_POPUPS);
        goldDialog.setOnDialogClickListener(new GoldDialog.OnDialogClickListener() {
            @Override
            public void onClickView(View view) {
                switch (view.getId()) {
                    case R.id.rl_cancle:
                        Constant.PROGRESS = 0;
                        goldDialogShowing = false;
                        idleTime = 0;
                        goldDialog.dismiss();
                        //得到按钮弹窗关闭后 如果累计时间为 0 就 tip
                        // 时间走完之后点击下角色(退出)就提示没金币了
                        if (accumulatedTime <= 0 && !goldDialogShowing) {
                            ToastUtils.show(getString(R.string.news_no_coin));
                        }
                        // At the cap the ring is hidden for good on this page.
                        if (totalCoin >= coinTop || ruleIndex>= AppConfig.getInstance().coinRules.size()) {
                            mRlGold.setVisibility(View.GONE);
                            ToastUtils.show(getString(R.string.kankan_coin_top));
                        }
                        break;
                    case R.id.tv_gold_double:
                        showRewardVideo(goldDialog);
                        break;
                }
            }

        });
        goldDialog.setDoubleState(isDouble, new AdDotBean("kankan",pageType,newsType,btnType));
        goldDialog.setGold(coinAmount, coinCount);
        goldDialog.showDialog(btnType, lookDouble);
    }

    /**
     * rewardVideoPlaying pauses stayTime while the video runs and the progress dialog blocks
     * input; both are cleared on error or close.
     */
    private void showRewardVideo(GoldDialog goldDialog) {
        rewardVideoPlaying = true;
        showProgressHUD();
        RewardVideoUtils.callRewardVideo(NewsDetailActivity.this, new CallRewardVideoListener() {
            @Override
            public void error() {
                ToastUtils.show(getString(R.string.play_fail));
                dismissProgressHUD();
                rewardVideoPlaying = false;
            }

            @Override
            public void videoClose() {
                dismissProgressHUD();
                rewardVideoPlaying = false;
                if (goldDialog != null && goldDialog.isShowing()) {
                    goldDialog.dismiss();
                }
                // Claims the double reward for the same rule with flag "1", then logs the tap as
                // an analytics event.
                presenter.requestCoin(ruleIndex, "1");
                LogEventModel model = new LogEventModel();
                model.block = "kankan_newsdetail";
                model.zone = "page_bottom";
                model.action = "click";
                model.extra = null;
                model.carrier = "double_gold";
                model.verify = "kankan_14";
                BuriedPointUtils.upData(model);
            }
        }, 11, new AdDotBean("kankan", pageType, newsType, "jbdjs_fb"));
    }

    /**
     * Builds the tick task; the Timer thread only posts to the UI thread, so all shared fields
     * change on the main thread.
     */
    public void initTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    Log.d("one_new_pro",""+stayTime);
                        // A tick counts only on a news page, within the stay limit, with budget
                        // left, under both caps, with no dialog open and while active.
                        if (mWvNews!=null && mWvNews.getUrl()!=null && mWvNews.getUrl().startsWith("https://mini.eastday.com")
                                && stayTime < stayTimeLimit && !(accumulatedTime <= 0) && totalCoin < coinTop && ruleIndex < AppConfig.getInstance().coinRules.size()
                                && !goldDialogShowing && active) {

                            // idleTime grows every counted tick and only a scroll resets it.
                            idleTime += tickInterval;
                            if (!rewardVideoPlaying) {
                                stayTime += tickInterval;
                            }
                            Log.e("stayTime",stayTime+"");

                            //算停留在该页面时间（不包括视频弹窗），超过阈值弹提示
                            if (stayTime >= stayTimeLimit && !timeOutShown) {
                                ToastUtils.show(getString(R.string.read_time_out));
                                timeOutShown = true;
                            }

                            // The ring advances only while the reader has scrolled within
                            // idleLimit ms and budget is left.
                            if (idleTime <= idleLimit && Constant.PROGRESS < 100 && accumulatedTime >= 0) {
                                Log.e("time", idleTime + "");
                                accumulatedTime--;
                                Constant.PROGRESS++;
                                mCpv.setCurrent(Constant.PROGRESS);
                                Log.d("one_new_pro",""+accumulatedTime);
                            }
                            // Exactly 100 triggers the claim: goldDialogShowing stops further
                            // ticks and the ring restarts at 0.
                            if (Constant.PROGRESS == 100f && UserManager.isLogin() && accumulatedTime >= 0) {
                                Log.d("showGoldDialog","2");
                                loadCoinRule();
                                goldDialogShowing = true;
                                Constant.PROGRESS = 0;
                            }
                            // With the budget spent, a logged-in user sees the no-coin toast once
                            // more on the tick that uses it up.
                            if (accumulatedTime <= 0 && UserManager.isLogin()) {
                                ToastUtils.show(getString(R.string.news_no_coin));
                            }

                            // A guest reaching 100 gets a single login hint, and the ring becomes
                            // tappable to open the login screen.
                            if (Constant.PROGRESS == 100f && !UserManager.isLogin() && !loginTipShown && accumulatedTime >= 0) {
                                ToastUtils.show(getString(R.string.login_get_coin));
                                loginTipShown = true;
                                mRlGold.setEnabled(true);
                            }
                        }
                    }
                );
            }
        };
        timer = new Timer();
    }

    /**
     * Raises ruleIndex and looks for the rule whose zhuanman_num equals it: after 2 claims it
     * looks for "3". On a match it stores the coin and double flag and requests the reward with
     * "0".
     */
    private void loadCoinRule(){
        //取规则中doubleX,值为1表示是双倍金币
        ruleIndex++;
        List<CoinRuleBean> ruleList = AppConfig.getInstance().coinRules;
        if (ruleIndex <= ruleList.size()) {
            for (int i = 0; i < ruleList.size(); i++) {
                if (TextUtils.equals(String.valueOf(ruleIndex),
                        ruleList.get(i).getZhuanman_num())) {
                    coinAmount = Integer.parseInt(ruleList.get(i).getCoin());
                    if (TextUtils.equals("1",ruleList.get(i).getDoubleX())) {
                        doubleFlag = 1;
                    } else {
                        doubleFlag = 0;
                    }
                    presenter.requestCoin(ruleIndex, "0");
                }
            }
        }

    }

    /**
     * Safe to call more than once, since both references are nulled after cancelling.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWvNews != null) {
            mWvNews.clearCache(true);
            mWvNews.clearHistory();
            mWvNews.destroy();
        }
        cancelTimers();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        active = true;
    }

    @Override
    protected void onPause(){
        super.onPause();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            active = false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.rl_gold})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                active = false;
                finish();
                break;
            case R.id.rl_gold:
                // Reached only after the login hint enables the ring; counting stops while the
                // login screen is open.
                active = false;
                startActivity(new Intent(this,PhoneLoginActivity.class));
                break;

        }
    }

    /**
     * After a login elsewhere the coin status is fetched again and the ring stops opening the
     * login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event){
        if (event.login){
            presenter.requestCoinStatus();
            mRlGold.setEnabled(false);
        }
    }
}
