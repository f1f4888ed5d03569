/*
 * A banner view that loads one ad for the popcheckin scene, shows its title and first image, and
 * wires clicks according to the source that supplied the ad. loadAD asks an AdManager for the ad.
 * Its callback toggles visibility, counts exposure, attaches scene parameters and calls bindAd.
 * bindAd reports insert and show events, then registers clicks through the CSJ helper, the GDT
 * helper or a plain listener, and each of these reports a "qd" click.
 */
package com.cyralin.tujivideo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.shadow.bean.Image;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.IGDTAdListener;
import android.support.shadow.interfaces.IJinriAdListener;
import android.support.shadow.manager.AdManager;
import android.support.shadow.manager.AdManagerFactory;
import android.support.shadow.model.AdLocationInfoHolder;
import android.support.shadow.model.SceneInfo;
import android.support.shadow.report.AdEventFacade;
import android.support.shadow.utils.AdUtil;
import android.support.shadow.utils.CSJUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ots.flavor.gdt.GDTAdHelper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qsmy.lib.common.utils.FloatParser;
import com.cyralin.tujivideo.bean.AdDotBean;
import com.cyralin.tujivideo.report.AdClickReporter;
import com.cyralin.tujivideo.utils.DensityUtils;
import com.zoubuting.zbt.R;

import java.util.ArrayList;
import java.util.List;

public class ADCheckInBottomLayout extends BaseADBannerLayout {
    private SimpleDraweeView mADImg;
    private TextView mTitle;
    private String adimg_url, ad_title, advid;
    private ImageView mADLogo;
    private AdDotBean mAdDotBean;
    private AdLocationInfoHolder adLocationInfoHolder;
    /**
     * The GDT binding needs this wrapper view, which comes from the inflated layout.
     */
    private NativeAdContainer mContainer;

    public ADCheckInBottomLayout(@NonNull Context context) {
        super(context);
    }

    public ADCheckInBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADCheckInBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // The layout is inflated with attachToRoot false and then added by addView, so its root
        // becomes this view's child exactly once.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ad_checkin_bottom_layout, this, false);
        mTitle = view.findViewById(R.id.ad_title);
        mADImg = view.findViewById(R.id.ad_img);
        mContainer = view.findViewById(R.id.native_ad_container);
        mADLogo = view.findViewById(R.id.ad_logo);
        addView(view);

        // Corners are rounded with a 5 dp radius, converted to pixels for the current screen
        // density.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius((float) DensityUtils.dp2px(mContext, 5));
        roundingParams.a(Color.WHITE);
        roundingParams.a((float) DensityUtils.dp2px(mContext, 5));
        mADImg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.a);//缩放类型
        mADImg.getHierarchy().setRoundingParams(roundingParams);


        // Holds the inflated view; the self-served click path passes it to AdUtil.clickAd.
        adLocationInfoHolder = new AdLocationInfoHolder(view);
    }

    public void loadAD(AdDotBean adDotBean) {
        // The page number string is parsed as a float, the literal string "null" fills the third
        // argument, and the manager below uses the same "popcheckin" key.
        SceneInfo sceneInfo = new SceneInfo("popcheckin", adDotBean.getNewstype(), "null", FloatParser.parse(adDotBean.getPgnum()));
        AdManager adManager = AdManagerFactory.createManager("popcheckin");
        adManager.loadAd(1, sceneInfo,
                new AdManager.Callback<NewsEntity>() {
                    @Override
                    public boolean onLoad(NewsEntity ad) {
                        // A null ad hides the whole view; a loaded ad makes it visible before
                        // binding.
                        if (ad != null) {
                            setVisibility(View.VISIBLE);
                            // Exposure is counted and scene parameters are attached before bindAd
                            // runs and reports the ad as shown.
                            ad.increaseExposureCount();
                            AdUtil.insertParams(ad, sceneInfo);
                            bindAd(ad);
                        } else {
                            setVisibility(View.GONE);
                        }

                        // Returns whatever the base callback returns rather than a value of its
                        // own.
                        return super.onLoad(ad);
                    }
                }
        );
    }


    private void bindAd(NewsEntity ad) {
        // An invalid ad leaves the view as loadAD set it: visible, with no new title or image.
        if (isValidAd(ad)) {
            AdEventFacade.onInsert(ad.getLocalAdPosition(), ad);
            AdEventFacade.onShow(ad.getLocalAdPosition(), this, ad);

            mTitle.setText(ad.getTopic());
            // Only the first image is shown; isValidAd guarantees the list has at least one.
            Image image = ad.getLbimg().get(0);
            mADImg.setImageURI(image.getSrc());
            // Every branch reports a click as "qd" with false; only the helper or listener that
            // detects the click differs.
            if (CSJUtils.isJinriNativeAd(ad)) {
                mADLogo.setVisibility(VISIBLE);
                mADLogo.setImageResource(R.drawable.csj_logo);
                // The image and title are the clickable views handed to the CSJ helper; onAdShow
                // does nothing.
                CSJUtils.registerAdViewIfJinri(ad, this, new View[]{mADImg, mTitle},
                        new IJinriAdListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdCreativeClick(View view) {
                                AdClickReporter.reportAdClick("qd", false);
                            }

                            @Override
                            public void onAdClicked(View view) {
                                AdClickReporter.reportAdClick("qd", false);
                            }
                        }
                );
            } else if (GDTAdHelper.isGDTAd(ad)) {  //广点通的SDK
                List<View> clickViewList = new ArrayList<>();    //触发点击的View
                clickViewList.add(mADImg);
                clickViewList.add(mTitle);
                mADLogo.setVisibility(VISIBLE);
                mADLogo.setImageResource(R.drawable.gdt_logo);
                // The GDT helper needs the NativeAdContainer from the layout plus the same two
                // clickable views.
                GDTAdHelper.bindAdView(getContext(), ad, clickViewList,
                        mContainer, null, new IGDTAdListener() {
                            @Override
                            public void onAdClicked() {
                                AdClickReporter.reportAdClick("qd", false);
                            }
                        });
            } else {   //自己搞的
                // Ads from neither SDK get one shared listener that reports the click and then
                // passes position -1 and the location holder to AdUtil.clickAd.
                OnClickListener onClickListener = v -> {
                    //点击上报
                    AdClickReporter.reportAdClick("qd", false);
                    //点击方法SDK内部会处理
                    AdUtil.clickAd(-1, ad, this, adLocationInfoHolder, true);
                };

                mADImg.setOnClickListener(onClickListener);
                mTitle.setOnClickListener(onClickListener);
            }

        }
    }

    /**
     * Rejects a null ad and any ad with a null or empty image list, which the get(0) call in
     * bindAd would otherwise fail on.
     */
    private boolean isValidAd(NewsEntity ad) {
        return ad != null && ad.getLbimg() != null && !ad.getLbimg().isEmpty();
    }


}
