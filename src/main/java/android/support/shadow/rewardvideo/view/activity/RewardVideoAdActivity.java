/*
 * Full-screen host that plays a reward video ad handed over through the static vastAd field.
 * setVastAd must be called shortly before the activity starts: the reference is cleared 3000 ms
 * later, and onCreate finishes at once without it. Lifecycle callbacks pause and resume the
 * controller's playback. As an observer of app events, the activity asks the controller to retry
 * when an event of type 8 arrives.
 */
package android.support.shadow.rewardvideo.view.activity;

import android.os.Bundle;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.R;
import android.support.shadow.rewardvideo.helper.RewardVideoAdController;
import android.support.shadow.vast.VastAd;
import android.view.LayoutInflater;
import android.view.View;

import com.qsmy.business.app.event.AppEventMessage;
import com.qsmy.business.app.base.BaseBusinessActivity;
import com.qsmy.business.app.observer.AppObservable;

import java.util.Observable;
import java.util.Observer;

public class RewardVideoAdActivity extends BaseBusinessActivity implements Observer{

    private RewardVideoAdController mAdController;
    private View mRootView;
    /**
     * Set in onPause when playback was running or already paused, so that onResume restarts it.
     */
    private boolean mNeedAutoResume;
    /**
     * True between onPause and onResume, so a player that finishes preparing in the background can
     * be paused at once.
     */
    private boolean mOnPause;

    public static VastAd vastAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppObservable.getInstance().addObserver(this);
        initView();
        initData();
    }

    private void initView() {
        mRootView = LayoutInflater.from(RewardVideoAdActivity.this).inflate(R.layout.activity_reward_video,null);
        setContentView(mRootView);
    }

    private void initData() {
        if(vastAd == null) {
            finish();
        }else{
            mAdController = new RewardVideoAdController(this,mRootView, vastAd);
            mAdController.setPlayCallback(new RewardVideoAdController.PlayCallback() {
                @Override
                public void onPrepared() {
                    // Preparation can complete after onPause, so playback is paused here instead
                    // of running in the background.
                    if(mOnPause){
                        mAdController.pausePlay();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mNeedAutoResume && mAdController != null){
            mAdController.resumePlay();
        }
        mOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdController != null){
            if(mAdController.isPlay()){
                mAdController.pausePlay();
                mNeedAutoResume = true;
            }else if(mAdController.isPause()){
                mNeedAutoResume = true;
            }else {
                // Any other controller state is not resumed automatically on return.
                mNeedAutoResume = false;
            }
            mOnPause = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdController != null){
            mAdController.releasePlay();
        }
        // Unregisters from the app-wide observable so the destroyed activity is no longer notified
        // or referenced there.
        AppObservable.getInstance().deleteObserver(this);
    }

    /**
     * The back key is ignored, so the user cannot leave the ad with it.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    public static void setVastAd(VastAd ad){
        //3秒后清除静态引用
        vastAd = ad;
        CashLogicBridge.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vastAd = null;
            }
        },3000);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof AppEventMessage) {
            AppEventMessage appEventMessage = (AppEventMessage) arg;
            if (mAdController != null
                    && appEventMessage != null
                    && appEventMessage.getType() == 8) {
                mAdController.tryRetry();
            }
        }

    }
}
