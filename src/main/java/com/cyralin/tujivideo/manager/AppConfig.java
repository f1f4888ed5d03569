/*
 * Process-wide store of remote config values, held in a lazily created singleton. Its public
 * fields hold switch flags, the bind-phone coin, the read-reward timing config and the coin rules.
 * Callers write through the setters when config arrives and read the fields directly. The class
 * keeps everything in memory only, so a new process starts from the defaults: false, null and an
 * empty list.
 */
package com.cyralin.tujivideo.manager;

import com.cyralin.tujivideo.bean.CoinRuleBean;
import com.cyralin.tujivideo.bean.HotBannerBean;
import com.cyralin.tujivideo.bean.PacketConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程配置（udata）：开关按 key_word 保存，阅读红包时间与金币规则，绑定手机奖励
 */
public class AppConfig {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static AppConfig instance;

    /** my_guanggao：我的页广告 */
    public boolean adEnabled;
    /** zz_coin：走路页金币 */
    public boolean zzCoinEnabled;
    /** geetest：验证码走极验 */
    public boolean codeSwitch;
    /** my_gonglue：赚钱攻略 */
    public boolean moneyStrategyEnabled;
    /** my_yaoqing：邀请好友 */
    public boolean inviteFriendEnabled;
    /** my_jinbi：金币展示 */
    public boolean goldEnabled;
    /** zhuanqian：赚钱页 */
    public boolean zhuanqianEnabled;
    /** kankan：看看页 */
    public boolean kankanEnabled;

    /** task_set 中 bangdingshoujihao 的金币数 */
    public String bindPhoneCoin;
    /** hongbao_time */
    public PacketConfigBean packetConfig;
    /** hongbao_coin */
    public List<CoinRuleBean> coinRules = new ArrayList<>();

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls get
     * the same instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setMyGuanggaoEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public void setZzCoinEnabled(boolean enabled) {
        zzCoinEnabled = enabled;
    }

    /**
     * The geetest switch is stored in codeSwitch.
     */
    public void setGeetestEnabled(boolean enabled) {
        codeSwitch = enabled;
    }

    public void setMyGonglueEnabled(boolean enabled) {
        moneyStrategyEnabled = enabled;
    }

    public void setMyYaoqingEnabled(boolean enabled) {
        inviteFriendEnabled = enabled;
    }

    /**
     * setMyJinbiEnabled and setGoldEnabled write the same field, so whichever runs last decides
     * goldEnabled.
     */
    public void setMyJinbiEnabled(boolean enabled) {
        goldEnabled = enabled;
    }

    public void setGoldEnabled(boolean enabled) {
        goldEnabled = enabled;
    }

    public void setZhuanqianEnabled(boolean enabled) {
        zhuanqianEnabled = enabled;
    }

    public void setKankanEnabled(boolean enabled) {
        kankanEnabled = enabled;
    }

    // zz_huodong、zz_yaoqing、open_pic 与 hot_activity：没有页面读取，不保存
    public void setZzHuodongEnabled(boolean enabled) {
    }

    public void setZzYaoqingEnabled(boolean enabled) {
    }

    public void setOpenPicEnabled(boolean enabled) {
    }

    public void setBindPhoneCoin(String coin) {
        bindPhoneCoin = coin;
    }

    /**
     * packetConfig starts null, so readers must handle null until this is called.
     */
    public void setHongbaoTime(PacketConfigBean config) {
        packetConfig = config;
    }

    /**
     * The caller's list is stored by reference; passing null leaves coinRules null instead of the
     * initial empty list.
     */
    public void setHongbaoCoin(List<CoinRuleBean> rules) {
        coinRules = rules;
    }

    public void setHotBanners(List<HotBannerBean> banners) {
    }
}
