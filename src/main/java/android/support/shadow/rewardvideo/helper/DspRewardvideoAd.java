/*
 * Loads one reward-video ad from the DSP service and shows it in RewardVideoAdActivity. preLoadAd
 * subscribes to a Single that requests one entity on a thread it starts, runs it through the
 * response interceptor, tags it with local page fields and parses it into a VastAd; results are
 * delivered on the main thread. A usable ad is stored in mVastAd and reported as a
 * RewardVideoCacheInfo wrapping this object; anything else reports onError. showRewardVideo hands
 * the stored ad to the activity and registers on AppObservable, where update waits for the close
 * event, forwards its reward flag and unregisters.
 */
package android.support.shadow.rewardvideo.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.DspCallback;
import android.support.shadow.model.AdResponseInterceptor;
import android.support.shadow.model.DspCachableThread;
import android.support.shadow.model.DspInstantThread;
import android.support.shadow.model.RequestInfo;
import android.support.shadow.model.SceneInfo;
import android.support.shadow.rewardvideo.bean.RewardVideoCacheInfo;
import android.support.shadow.rewardvideo.listener.RewardVideoCallback;
import android.support.shadow.rewardvideo.view.activity.RewardVideoAdActivity;
import android.support.shadow.vast.VastAd;
import android.support.shadow.vast.VastParser;
import android.text.TextUtils;

import com.qsmy.business.app.event.AppEventMessage;
import com.qsmy.business.app.observer.AppObservable;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DspRewardvideoAd implements Observer {
    private static NewsEntity EMPTY_ENTITY = new NewsEntity();//无广告返回时的占位对象
    /**
     * Returned by the map step for EMPTY_ENTITY and compared by identity in preLoadAd.
     */
    private static VastAd EMPTY_VAST = new VastAd();
    /**
     * Thirty minutes in milliseconds (30 * 60 * 1000 = 1,800,000); isValid applies it to ads whose
     * request type is not dsp2.
     */
    public static long DSP_CACHE_TIME = 30 * 60 * 1000;

    private String mAdType;
    /**
     * Set only by a successful load and never cleared, so a later failed load keeps the earlier
     * ad.
     */
    private VastAd mVastAd;
    private RewardVideoCallback<DspRewardvideoAd> mAdListener;
    private SceneInfo mSceneInfo;
    private Disposable mLoadDisposable;

    public DspRewardvideoAd(SceneInfo sceneInfo, String adType) {
        this.mSceneInfo = sceneInfo;
        this.mAdType = adType;
    }

    public void preLoadAd(RewardVideoCallback<DspRewardvideoAd> adListener) {
        mAdListener = adListener;
        // Disposing an unfinished load drops its result, so only the latest preLoadAd call reports
        // to mAdListener.
        if (mLoadDisposable != null && !mLoadDisposable.isDisposed()) {
            mLoadDisposable.dispose();
        }
        mLoadDisposable = getDspAdObservable()
                .subscribe(new Consumer<VastAd>() {
                    @Override
                    public void accept(VastAd ad) {
                        // The identity check against EMPTY_VAST plus the entity and link checks
                        // keep only an ad that has a non-empty video link.
                        if (ad != EMPTY_VAST && ad.getNewsEntity()!=null&&!TextUtils.isEmpty(ad.getNewsEntity().getVideo_link())) {
                            mVastAd = ad;
                            if (mAdListener != null) {
                                RewardVideoCacheInfo info = new RewardVideoCacheInfo();
                                info.info = DspRewardvideoAd.this;
                                info.adType = mAdType;
                                mAdListener.onVideoDownloadSuccess(info);
                            }
                        } else if (mAdListener != null) {
                            mAdListener.onError("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The interceptor or parser failed, or the parser gave no ad.
                        if (mAdListener != null) {
                            mAdListener.onError("");
                        }
                    }
                });
    }

    public void showRewardVideo(Activity activity) {

        // Nothing happens until a load has succeeded. The observer is added before the activity
        // starts so its close event reaches update; the ad travels through a static setter, not
        // the intent.
        if (mVastAd != null) {
            AppObservable.getInstance().addObserver(this);
            RewardVideoAdActivity.setVastAd(mVastAd);
            Intent intent = new Intent(activity, RewardVideoAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        }
    }

    private Single<VastAd> getDspAdObservable() {
        // Each subscription sends a new request for one ad; the callback always emits success,
        // using EMPTY_ENTITY for an empty or null list, so errors come from the subscribe body or
        // the map step.
        return Single.create(new SingleOnSubscribe<NewsEntity>() {
            @Override
            public void subscribe(SingleEmitter<NewsEntity> emitter) throws Exception {
                RequestInfo requestInfo = new RequestInfo.Builder().setType(mAdType).setVersion(2).setCount(1).setSceneInfo(mSceneInfo).build();
                DspCallback callback = new DspCallback() {

                    @Override
                    public void onComplete(List<NewsEntity> listNews) {
                        if (listNews != null && !listNews.isEmpty()) {
                            emitter.onSuccess(listNews.get(0));
                        } else {
                            emitter.onSuccess(EMPTY_ENTITY);
                        }
                    }

                };

                // "union" requests get reqtype "1" and go to DspInstantThread; every other type
                // uses DspCachableThread.
                if ("union".equals(mAdType)) {
                    requestInfo.reqtype = "1";
                    new DspInstantThread(requestInfo, callback).start();
                } else {
                    new DspCachableThread(requestInfo, callback).start();
                }
            }
        }).map(new Function<NewsEntity, VastAd>() {
            @Override
            public VastAd apply(NewsEntity newsEntity) throws Exception {
                VastAd vastAd;
                // An identity check, so only the shared placeholder counts as empty.
                if (newsEntity == EMPTY_ENTITY) {
                    vastAd = EMPTY_VAST;
                } else {
                    List<NewsEntity> entitys = new ArrayList<>();
                    entitys.add(newsEntity);
                    // The interceptor gets the entity in a one-element list; the same entity is
                    // then tagged and parsed.
                    AdResponseInterceptor.get(CashLogicBridge.getContext()).intercept(entitys);
                    newsEntity.setLocalPageType(mSceneInfo.pageType);
                    // Fixed local values: ad position 44, page number and index "1", news type and
                    // source URL the text "null".
                    newsEntity.setLocalAdPosition(44);
                    newsEntity.setLocalNewsType("null");
                    newsEntity.setLocalFromUrl("null");
                    newsEntity.setLocalPageNum("1");
                    newsEntity.setLocalAdIdx("1");
                    newsEntity.setRequestAdType(mAdType);
                    newsEntity.setLocalGameType(mSceneInfo.gameType);

                    // If the parser returns null, map cannot emit it; RxJava turns that into an
                    // error that reaches the error consumer.
                    vastAd = new VastParser().parse(newsEntity);
                    if(vastAd != null){
                        vastAd.setAdType(12);
                    }
                }
                return vastAd;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void update(Observable o, Object arg) {
        try {
            if (arg != null && ((AppEventMessage) arg).getCode() == 11) {
                if (mAdListener != null) {
                    mAdListener.onAdClose((Boolean) ((AppEventMessage) arg).getData());
                }
                AppObservable.getInstance().deleteObserver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * dsp2 ads ignore time and depend on the entity's cache and end times. Others expire
     * DSP_CACHE_TIME after time: with time = t, a check at t + 1,800,000 is already invalid
     * because the test is >=.
     */
    public boolean isValid(long time) {
        boolean isValid = true;
        if (mVastAd == null) {
            isValid = false;
        } else if ("dsp2".equals(mVastAd.getRequestAdType())) {
            NewsEntity entity = mVastAd.getNewsEntity();
            if (!entity.beforeCacheTime() || !entity.beforeRealEndTime()) {
                isValid = false;
            }
        } else if (System.currentTimeMillis() - time >= DSP_CACHE_TIME) {
            isValid = false;
        }

        return isValid;
    }

}
