/*
 * Maps the ad position in the AdDotBean to an action key and asks the shared RewardvideoUtils
 * loader to load a reward video under that key. The outcome goes to the caller's
 * CallRewardVideoListener: load errors go to error(), and the reward callback goes to
 * videoClose().
 */
package com.cyralin.tujivideo.ad.utils;

import android.app.Activity;
import android.support.shadow.rewardvideo.RewardvideoUtils;
import android.support.shadow.rewardvideo.listener.RewardVideoAdListener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.cyralin.tujivideo.ad.interfaces.CallRewardVideoListener;
import com.cyralin.tujivideo.bean.AdDotBean;

public abstract class RewardVideoUtils {


    private static boolean mHasShowDownloadActive = false;
    private static boolean isError = false;
    private static String advid;
    private static RewardVideoAD rewardVideoAD;
    private static final String TAG = "RewardVideoUtils";

    private static AdDotBean mAdDotBean;

    public static void callRewardVideo(Activity activity, CallRewardVideoListener listener, int rewardPosition, AdDotBean adDotBean) {
        // The bean is stored before the argument checks, so the last bean passed is kept even if
        // this call then throws.
        mAdDotBean = adDotBean;

        // Only activity and listener are checked here; adDotBean and its position are dereferenced
        // by the switch below, so both must be non-null.
        if (activity == null || listener == null) {
            throw new RuntimeException("Activity和CallRewardVideoListener不能为null");
        }


        String action;
        // Unlisted positions fall to the default and get the same action as the task list; for
        // example, "qd_fb" gives "rewardvideoch", but any unknown key gives "rewardvideotaskl".
        switch (adDotBean.getAdposition()) {
            case "bsdh_csx":
                action = "rewardvideoexchange";
                break;
            case "jbdjs_fb":
                action = "rewardvideotimer";
                break;
            case "qd_fb":
                action = "rewardvideoch";
                break;
            case "lqjb_fb":
                action = "rewardvideocash";
                break;
            case "目标步数":
            case"每日报名达标赛":
            case "完成第一笔提现奖励":
            case "每日分享":
            case "邀请好友赚金币":
            case "填写邀请码":
            case "绑定微信号":
            case "开启签到提醒":
            case "绑定手机号":
            case "填写身体数据":
                action = "rewardvideotaskl";
                break;
            case "看福利视频赚金币":
                action = "rewardvideotask";
                break;
            case"看视频报名赛事":
                action = "rewardvideochal";
                break;
            case"zsqp_fb":
            case"ysqp_fb":
            case"zxqp_fb":
            case"yxqp_fb":
                action = "rewardvideolc";
                break;
            default:
                action = "rewardvideotaskl";
                break;
        }
        RewardvideoUtils.loadAd(activity,action, new RewardVideoAdListener() {
            @Override
            public void onError() {
                listener.error();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // videoClose() is called whatever value rewardVerify holds, so the caller cannot
                // tell a verified reward from an unverified one.
                listener.videoClose();
            }
        });

    }
}
