/*
 * Runs a rewarded video ad screen. The constructor inflates one of three bottom-bar layouts chosen
 * by StyleHelper, binds the views and starts an IjkVideoView inside the video container. Player
 * callbacks then drive the flow: prepare, buffering, completion and error start or stop a
 * once-per-second runnable on the main handler, which updates the countdown view and reports VAST
 * tracking events. Completion either opens a landing page and finishes the activity, or shows a
 * tail dialog. Errors show a retry dialog that calls start again, and mRemainTime survives these
 * restarts, so a newly prepared player seeks back to where the countdown stopped.
 */
package android.support.shadow.rewardvideo.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.R;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.download.DspDownloadBiz;
import android.support.shadow.helper.StyleHelper;
import android.support.shadow.interfaces.TouchInterceptorSetter;
import android.support.shadow.model.AdLocationInfoHolder;
import android.support.shadow.rewardvideo.RewardVastAdMonitor;
import android.support.shadow.rewardvideo.listener.DialogTailClickListener;
import android.support.shadow.rewardvideo.listener.TimeDownListener;
import android.support.shadow.rewardvideo.view.dialog.ErrorDialog;
import android.support.shadow.utils.AdUtil;
import android.support.shadow.vast.VastAd;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qsmy.business.app.observer.AppObservable;
import com.qsmy.business.ijk.loader.NativeLibLoader;
import com.qsmy.business.ijk.ijkplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RewardVideoAdController implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    /**
     * Static, so every controller instance shares one handler, and cancelUpdateEffectiveTimer
     * clears all callbacks and messages posted to it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private NewsEntity mAdInfo;
    private IjkVideoView ijkVideoView;
    private ProgressBar mProgressBar;
    private View mView, mViAdBar;
    private RelativeLayout mRlContainer;
    private TimeDownListener mCircleProgressView;
    private FrameLayout mVideoContainer;
    private RelativeLayout mRlBottom;
    private ImageView mIvIcon;
    private TextView mTvName, mTvDesc, mTvAction;
    private AdLocationInfoHolder mAdLocationInfoHolder;
    private ImageView mIvVoice;
    private Activity mActivity;
    /**
     * Overwritten in initView from the system music volume, so the default only matters if no
     * AudioManager is returned.
     */
    private boolean isVoice = true;  // 默认开启音量
    private PlayCallback playCallback;
    /**
     * Set only in onCompletion; it is read when handing the ad to the landing page and when the
     * close event is sent.
     */
    private boolean isComplete = false;
    /**
     * Counts asynchronous native-library reload attempts for error code 1; only the first such
     * error starts one.
     */
    private int mSoRetryCount = 0;
    /**
     * Incremented on every error dialog shown and passed to ErrorDialog.show.
     */
    private int mErrorRetryCount = 0;
    private View mLLDown;

    private View mViDownNow;
    private DspDownloadBiz mDspDownloadBiz;
    private AnimatorHelper mAnimatorHelper;
    private int mLayoutType;

    /**
     * Seconds left on the countdown. Zero means playback has not been prepared yet; it goes below
     * zero once the countdown runs out.
     */
    private int mRemainTime = 0;
    private VastAd mVastAd;

    /**
     * Views are bound and playback started only when the VastAd yields a NewsEntity; otherwise
     * only the download and animator helpers are created.
     */
    public RewardVideoAdController(Activity activity, View view, VastAd vastAd) {
        mView = view;
        mActivity = activity;
        this.mVastAd = vastAd;
        if (mVastAd != null) {
            mAdInfo = mVastAd.getNewsEntity();
        }
        mDspDownloadBiz = new DspDownloadBiz();
        mAnimatorHelper = new AnimatorHelper();
        if (mAdInfo != null) {
            initView();
            start();
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        RelativeLayout rlContent = mView.findViewById(R.id.rl_content);

        // The bar layout is inflated into rl_content before the lookups below, so they can also
        // find views from that layout.
        fillUpContentView(rlContent);
        mVideoContainer = mView.findViewById(R.id.ijk_container);
        mProgressBar = mView.findViewById(R.id.loading_progressbar);
        mIvIcon = mView.findViewById(R.id.iv_icon);
        mTvName = mView.findViewById(R.id.tv_name);
        mTvDesc = mView.findViewById(R.id.tv_desc);
        mRlBottom = mView.findViewById(R.id.rl_bottom);
        mRlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar reports clicks with false as the last argument, while ll_down
                // below passes true.
                RewardVastAdMonitor.click(mView, mVastAd, mAdLocationInfoHolder, false);
            }
        });
        mIvVoice = mView.findViewById(R.id.iv_video_play);
        mIvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting sets zero gain on both channels; unmuting passes the current STREAM_MUSIC
                // volume value to both channels.
                if (isVoice) {
                    if (ijkVideoView != null) {
                        ijkVideoView.setVolume(0, 0);
                    }
                } else {
                    // 获取系统声音
                    AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null && ijkVideoView != null) {
                        ijkVideoView.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                }
                isVoice = !isVoice;
                updateVoiceStatus(isVoice);
            }
        });

        mRlContainer = mView.findViewById(R.id.rl_container);
        mCircleProgressView = (TimeDownListener) mView.findViewById(R.id.vi_circle_progress);
        mViAdBar = mView.findViewById(R.id.fl_bar);
        mTvAction = mView.findViewById(R.id.tv_action);

        mLLDown = mView.findViewById(R.id.ll_down);

        mTvName.setText(mAdInfo.getTopic());
        mTvDesc.setText(takeDesc(mAdInfo));

        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The initial mute state follows the system: a music volume of 0 starts the ad muted,
            // with the mute icon.
            isVoice = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        }

        updateVoiceStatus(isVoice);

        // The location holder only exists when the root view implements TouchInterceptorSetter;
        // otherwise the click reports receive null.
        if (mView instanceof TouchInterceptorSetter) {
            mAdLocationInfoHolder = new AdLocationInfoHolder(mView);
        }

        // These events fire when the views are bound, before the player is prepared; "impression"
        // waits for onPrepared.
        RewardVastAdMonitor.report("creativeView", mVastAd, mView);
        RewardVastAdMonitor.report("32", mVastAd, mView);

        processDiff();

        NewsEntity ad = mVastAd.getNewsEntity();
        // Both DSP download variants show the download label, but only landing-download ads also
        // attach a download listener to the action text.
        if (AdUtil.isDspVideoDown(ad) && mTvAction != null)
            mTvAction.setText(R.string.ad_download_im);
        /**
         * dsp 平台的广告下载样式
         */
        if (AdUtil.isDspLandingDownload(ad)) {
            mDspDownloadBiz.maybeSetDownloadListener(mActivity.getApplicationContext(), ad, mTvAction);
            if (mTvAction != null)
                mTvAction.setText(R.string.ad_download_im);
        }

        mLLDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardVastAdMonitor.click(mView, mVastAd, mAdLocationInfoHolder, true);
            }
        });


    }

    /**
     * Style 2 maps to bar2 and style 3 to bar3; any other value falls back to bar1. Inflating with
     * a non-null root attaches the views to that layout.
     */
    private View fillUpContentView(RelativeLayout layout) {
        mLayoutType = StyleHelper.getRewardVideoStyle();
        int layoutId = R.layout.activity_reward_video_bar1;
        if (mLayoutType == 2) {
            layoutId = R.layout.activity_reward_video_bar2;
        } else if (mLayoutType == 3) {
            layoutId = R.layout.activity_reward_video_bar3;
        }
        return LayoutInflater.from(mActivity).inflate(layoutId, layout);
    }

    private void processDiff() {

        // The styles differ in icon loading and bar animation. Style 2 loads the icon with 8dp
        // rounded corners and makes ll_down the pulsing view, and style 3 slides the bottom bar
        // with isBottom false.
        boolean isBottom = true;
        String url = mAdInfo.getIconurl();
        if (mLayoutType == 2) {
            mViDownNow = mView.findViewById(R.id.ll_down);

            CashLogicBridge.
                    withRoundedCorners(mActivity, mIvIcon, url, AdUtil.dip2px(8));
        } else if (mLayoutType == 3) {
            isBottom = false;
            CashLogicBridge.
                    with(mActivity, mIvIcon, url);

        } else {
            CashLogicBridge.
                    with(mActivity, mIvIcon, url);
        }

        mAnimatorHelper.startScaleAnimal(mViDownNow);

        final boolean finalIsBottom = isBottom;
        // Posted so the slide animation runs in a later main-thread message, after the view has
        // been laid out.
        mView.post(new Runnable() {
            @Override
            public void run() {
                mAnimatorHelper.startTranView(mRlBottom, finalIsBottom);
            }
        });
    }

    private String takeDesc(NewsEntity entity) {
        // DSP ads (isdsp "1") show the summary; all others show desc.
        return "1".equals(entity.getIsdsp()) ? entity.getSummary() : entity.getDesc();
    }

    // 广告start()接口
    public void start() {
        String videoUrl = mAdInfo.getVideo_link();
        // Without a video link there is nothing to play, so the download listener is dropped and
        // the screen closes.
        if (TextUtils.isEmpty(videoUrl)) {
            mDspDownloadBiz.maybeRemoveDownloadListener(mAdInfo);
            mActivity.finish();
        } else {
            // Each call builds a fresh player view in place of the previous one, so retries start
            // from a new player that resumes via mRemainTime in onPrepared.
            mVideoContainer.removeAllViews();
            ijkVideoView = new IjkVideoView(mActivity);
            ijkVideoView.setOnPreparedListener(this);
            ijkVideoView.setOnCompletionListener(this);
            ijkVideoView.setOnErrorListener(this);
            ijkVideoView.setOnInfoListener(this);
            mVideoContainer.addView(ijkVideoView);
            ijkVideoView.setVideoURI(Uri.parse(videoUrl));
            ijkVideoView.start();
            setKeepScreenOnWhenPlay(true);
            if (null != mVastAd) {
                mVastAd.setCurrentPostion(0);
                RewardVastAdMonitor.report("tick", mVastAd, mView);
            }
        }
    }

    public void tryRetry() {
        // Only restarts when the player reports the error status; a playing or paused ad is left
        // alone.
        if (isOnError()) {
            start();
        }
    }

    // 恢复播放
    public void resumePlay() {
        if (ijkVideoView != null) {
            ijkVideoView.start();
            // Resuming restarts the tracking timer with a new runnable, so its once-only event
            // flags start unset again.
            startUpdateEffectiveTimer();
            setKeepScreenOnWhenPlay(true);
        }
        mAnimatorHelper.startScaleAnimal(mViDownNow);
    }

    // 暂停播放
    public void pausePlay() {
        if (ijkVideoView != null) {
            ijkVideoView.pause();
            cancelUpdateEffectiveTimer();
            setKeepScreenOnWhenPlay(false);
        }
        // Pausing stops the countdown and the scale animation even though the ad stays on screen.
        mAnimatorHelper.stopScaleAnimal();
    }

    // 释放资源
    public void releasePlay() {
        if (ijkVideoView != null) {
            ijkVideoView.release();
            cancelUpdateEffectiveTimer();
            setKeepScreenOnWhenPlay(false);
            // "close" is only reported when a player was created.
            RewardVastAdMonitor.report("close", mVastAd, mView);
        }
    }

    public boolean isPlay() {
        return ijkVideoView != null && ijkVideoView.isPlaying();
    }

    public boolean isPause() {
        return ijkVideoView != null && ijkVideoView.getCurrentStatue() == 4;
    }

    private void setKeepScreenOnWhenPlay(boolean on) {
        if (ijkVideoView != null) {
            ijkVideoView.setKeepScreenOn(on);
        }
    }

    private int getDuration() {
        return ijkVideoView != null ? ijkVideoView.getDuration() : 0;
    }

    private int getCurrentPosition() {
        return ijkVideoView != null ? ijkVideoView.getCurrentPosition() : 0;
    }

    public boolean isOnError() {
        return ijkVideoView != null && ijkVideoView.getCurrentStatue() == -1;
    }

    private void startUpdateEffectiveTimer() {
        // Cancelling first keeps at most one ticking runnable on this handler.
        cancelUpdateEffectiveTimer();
        mainHandler.postDelayed(new Runnable() {
            // These flags live in each runnable instance. Every restart after buffering or resume
            // starts with them unset, so start and quartile events can be reported again.
            boolean isStartInvoked = false;
            boolean isFirstQuartileInvoked = false;
            boolean isMidPointInvoked = false;
            boolean isThirdQuartileInvoked = false;

            @Override
            public void run() {
                // Re-posting before doing any work keeps the tick going every second until
                // cancelUpdateEffectiveTimer removes it.
                mainHandler.postDelayed(this, 1000);
                // Example: a 15 s ad starts at 15. After the first tick it shows 14, at 0 it still
                // shows 0, and at -1 the countdown view is hidden.
                mRemainTime--;
                if (mRemainTime >= 0) {
                    mCircleProgressView.setOverage(mRemainTime);
                    mCircleProgressView.setVisibility(View.VISIBLE);
                } else {
                    mCircleProgressView.setVisibility(View.GONE);
                }
                int duration = getDuration();
                int currentPosition = getCurrentPosition();
                mVastAd.setCurrentPostion(currentPosition);
                RewardVastAdMonitor.report("tick", mVastAd, mView);

                if (currentPosition > 0 && !isStartInvoked) {
                    isStartInvoked = true;
                    mVastAd.setCurrentPostion(currentPosition);
                    RewardVastAdMonitor.report("start", mVastAd, mView);
                }
                // Thresholds use integer division of the duration in milliseconds. For 15000 they
                // are 3750, 7500 and 11250. The currentPosition > 0 check keeps a zero duration
                // from firing every event at once.
                if (currentPosition > 0 && currentPosition >= duration / 4 && !isFirstQuartileInvoked) {
                    isFirstQuartileInvoked = true;
                    RewardVastAdMonitor.report("firstQuartile", mVastAd, mView);
                }
                if (currentPosition > 0 && currentPosition >= duration / 2 && !isMidPointInvoked) {
                    isMidPointInvoked = true;
                    RewardVastAdMonitor.report("midpoint", mVastAd, mView);
                }
                if (currentPosition > 0 && currentPosition >= duration * 3 / 4 && !isThirdQuartileInvoked) {
                    isThirdQuartileInvoked = true;
                    RewardVastAdMonitor.report("thirdQuartile", mVastAd, mView);
                }
            }
        }, 1000);
    }

    private void cancelUpdateEffectiveTimer() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Set before onVideoComplete so the landing page receives the completed flag.
        isComplete = true;
        cancelUpdateEffectiveTimer();

        mCircleProgressView.setVisibility(View.INVISIBLE);
        onVideoComplete();

        // After completion the container is aligned to the top of its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mRlContainer.setLayoutParams(layoutParams);

        RewardVastAdMonitor.report("complete", mVastAd, mView);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int code) {
        cancelUpdateEffectiveTimer();

        // Error code 1 triggers a native-library load. On the first such error no dialog appears
        // unless the asynchronous reload fails; success only notifies event 8. Later code-1 errors
        // and all other codes show the retry dialog directly.
        if (code == 1) {
            NativeLibLoader.loadLibs();

            if (mSoRetryCount == 0) {
                // 首次失败时再尝试加载一次
                NativeLibLoader.loadLibs(mActivity, new NativeLibLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        AppObservable.getInstance().notifyEvent(8);
                    }

                    @Override
                    public void onError() {
                        // The failure callback posts to the main handler because showErrorDialog
                        // builds and shows a dialog.
                        CashLogicBridge.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog();
                            }
                        });
                    }
                });
                mSoRetryCount++;
            } else {
                showErrorDialog();
            }
        } else {
            showErrorDialog();
        }
        RewardVastAdMonitor.report("33", mVastAd, mView);
        // Returning true marks the error as handled by this listener.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Buffering stops the countdown and tracking; when buffering ends, a new timer runnable
        // starts.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                //视频缓冲开始
                cancelUpdateEffectiveTimer();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                //视频缓冲结束
                startUpdateEffectiveTimer();
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The callback runs before the seek and countdown setup.
        if (playCallback != null) {
            playCallback.onPrepared();
        }

        // A positive remainder means this is a restart, so playback seeks back: for a 30000 ms
        // video with 12 s left, seekTo(18000). Otherwise the remainder is the truncated duration:
        // 15500 ms gives 15.
        if (mRemainTime > 0) {
            // 续播
            if (ijkVideoView != null) {
                ijkVideoView.seekTo(getDuration() - mRemainTime * 1000);
            }
        } else {
            mRemainTime = getDuration() / 1000;
        }
        mCircleProgressView.setMax(getDuration() / 1000);
        mCircleProgressView.setOverage(mRemainTime);
        mCircleProgressView.setVisibility(View.VISIBLE);
        startUpdateEffectiveTimer();
        mProgressBar.setVisibility(View.INVISIBLE);
        RewardVastAdMonitor.report("3", mVastAd, mView);
        RewardVastAdMonitor.report("impression", mVastAd, mView);
    }

    private void updateVoiceStatus(boolean voice) {
        if (voice) {
            mIvVoice.setImageResource(R.drawable.icon_play_video);
        } else {
            mIvVoice.setImageResource(R.drawable.icon_mute_video);
        }
    }

    /**
     * Nothing is shown once the activity is finishing. Retry calls start, which builds a new
     * player.
     */
    private void showErrorDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mErrorRetryCount++;
            ErrorDialog errorDialog = new ErrorDialog(mActivity);
            errorDialog.setOnBtnClickListener(new ErrorDialog.OnBtnClickListener() {
                @Override
                public void onClickCloseBtn() {
                    clickCloseBtn();
                }

                @Override
                public void onClickTryBtn() {
                    start();
                }
            });
            errorDialog.show(mErrorRetryCount);
        }
    }


    private void onVideoComplete() {
        NewsEntity ad = mVastAd.getNewsEntity();

        // Landing-download ads skip the tail dialog: the ad is marked complete with an end card,
        // the landing page is opened and this activity finishes.
        if (AdUtil.isDspLandingDownload(ad)) {
            mVastAd.setIsPlayComplete(isComplete);
            mVastAd.setEndCard(true);
            CashLogicBridge.startLandingPageActivity(mActivity, ad.getUrl(), mVastAd);
            mDspDownloadBiz.maybeRemoveDownloadListener(ad);
            mActivity.finish();
        } else {
            showDialog();
        }
    }

    public void showDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // The tail dialog follows the same layout type as the bar. Its OK button reports a
            // click with the dialog's own location holder, and the ad bar and bottom bar are
            // hidden behind it.
            DialogTailFacory.createTailDialog(mActivity, mLayoutType, mAdInfo, new DialogTailClickListener() {
                @Override
                public void onClickOkButton(AdLocationInfoHolder holder) {
                    RewardVastAdMonitor.click(mView, mVastAd, holder, false);
                }

                @Override
                public void onClickCLoseButton() {
                    clickCloseBtn();
                }
            }).show();
            mViAdBar.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        }
    }

    private void clickCloseBtn() {
        // Event 11 carries whether the video finished, so closing early can be told apart from
        // closing after completion.
        AppObservable.getInstance().notifyEvent(11, Boolean.valueOf(isComplete));
        mDspDownloadBiz.maybeRemoveDownloadListener(mVastAd.getNewsEntity());
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }

    }

    /**
     * The callback's only method, onPrepared, is called at the start of every prepare, including
     * after restarts.
     */
    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public interface PlayCallback {
        void onPrepared();
    }

}
