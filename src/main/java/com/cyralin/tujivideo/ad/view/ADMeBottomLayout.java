/*
 * Shows one DSP ad in a banner that starts hidden. loadAD builds a scene and a one-item dsp
 * request, runs it on a DspCachableThread and posts the result back to the main thread. There,
 * bindAd shows the ad only if it has an image. disableAd and enableAd set a flag that overrides
 * visibility and makes loadAD do nothing while it is set. A loaded ad is remembered, so enableAd
 * can show it again.
 */
package com.cyralin.tujivideo.ad.view;

import android.content.Context;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.model.DspCachableThread;
import android.support.shadow.model.RequestInfo;
import android.support.shadow.model.SceneInfo;
import android.support.shadow.utils.AdUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.tujivideo.bean.AdDotBean;
import com.qsmy.lib.common.utils.FloatParser;
import com.zoubuting.zbt.R;

/**
 * “我的”页底部的广告条：loadAD 按广告位拉一条 DSP 广告，显示标题与图片，点击打开落地页；
 * 没有广告或关闭广告时隐藏
 */
public class ADMeBottomLayout extends BaseADBannerLayout {
    private ImageView mADImg;
    private TextView mTitle;
    private NewsEntity mAd;
    private boolean mDisabled;

    public ADMeBottomLayout(Context context) {
        super(context);
    }

    public ADMeBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADMeBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ad_me_bottom_layout, this, false);
        mADImg = view.findViewById(R.id.ad_img);
        mTitle = view.findViewById(R.id.ad_title);
        addView(view);
        setVisibility(GONE);
        // mAd is read at click time, so the click opens whichever ad was bound last.
        view.setOnClickListener(v -> CashLogicBridge.startLandingPageActivity(mContext, mAd.getUrl(), mAd.getTopic()));
    }

    public void loadAD(AdDotBean adDotBean) {
        if (mDisabled) {
            return;
        }
        // pgnum arrives as a string and is parsed to a number for the scene.
        SceneInfo sceneInfo = new SceneInfo(adDotBean.getAdposition(), adDotBean.getNewstype(), "null", FloatParser.parse(adDotBean.getPgnum()));
        RequestInfo requestInfo = new RequestInfo.Builder().setType("dsp").setVersion(1).setCount(1).setSceneInfo(sceneInfo).build();
        new DspCachableThread(requestInfo, ads -> CashLogicBridge.getMainHandler().post(
                () -> bindAd(ads == null || ads.isEmpty() ? null : ads.get(0)))).start();
    }

    private void bindAd(NewsEntity ad) {
        if (ad == null || ad.getLbimg() == null || ad.getLbimg().isEmpty()) {
            mAd = null;
            setVisibility(GONE);
            return;
        }
        mAd = ad;
        mTitle.setText(ad.getTopic());
        CashLogicBridge.withRoundedCorners(mContext, mADImg, ad.getLbimg().get(0).getSrc(), AdUtil.dip2px(5));
        // mDisabled is checked again because disableAd may have run while the request was in
        // flight.
        setVisibility(mDisabled ? GONE : VISIBLE);
    }

    public void disableAd() {
        mDisabled = true;
        setVisibility(GONE);
    }

    public void enableAd() {
        mDisabled = false;
        // Shows the remembered ad, or stays hidden if none was bound.
        setVisibility(mAd != null ? VISIBLE : GONE);
    }
}
