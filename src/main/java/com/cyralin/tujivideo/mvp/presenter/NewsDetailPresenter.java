/*
 * Drives the reading reward on the news detail screen through NewsRestClient and TaskRestClient.
 * Every call goes through PhoneLoginPresenter.call, so network work runs on io and callbacks run
 * on the main thread. requestCoinStatus chains two requests: first the coin balance, then today's
 * claim status. requestCoin claims one rule's coins and hands the server's reply string to the
 * activity.
 */
package com.cyralin.tujivideo.mvp.presenter;

import com.cyralin.tujivideo.activity.NewsDetailActivity;
import com.cyralin.tujivideo.bean.GoldCountBean;
import com.cyralin.tujivideo.mvp.model.GetCoinResult;
import com.cyralin.tujivideo.rest.NewsRestClient;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;

/**
 * 阅读奖励：今日领取情况与金币余额，按规则领取（翻倍）阅读金币
 */
public class NewsDetailPresenter {
    private final NewsDetailActivity activity;

    public NewsDetailPresenter(NewsDetailActivity activity) {
        this.activity = activity;
    }

    private static NewsRestClient client() {
        return ApplicationComponentHelper.getApplicationComponent().getNewsRestClient();
    }

    /**
     * 先取金币余额（弹窗里的领取前余额），再取今日领取情况
     */
    public void requestCoinStatus() {
        PhoneLoginPresenter.call(ApplicationComponentHelper.getApplicationComponent().getTaskRestClient().getGoldCount(), new RestObserver<GoldCountBean>() {
            @Override
            public void onSuccess(GoldCountBean gold) {
                activity.onGoldCount(gold);
                // Nested so the status request starts only after the balance arrives; if the
                // balance request fails, onCoinResult is never called.
                PhoneLoginPresenter.call(client().getReadCoinStatus(), new RestObserver<GetCoinResult>() {
                    @Override
                    public void onSuccess(GetCoinResult result) {
                        activity.onCoinResult(result);
                    }
                });
            }
        });
    }

    /**
     * 领取失败时放开转圈：普通领取退回这条规则；翻倍失败按服务端的领取情况继续
     */
    public void requestCoin(int rule, String isDouble) {
        PhoneLoginPresenter.call(client().claimReadCoin(rule, isDouble), new RestObserver<String>() {
            @Override
            public void onSuccess(String isLookDouble) {
                activity.onCoinEarned(isLookDouble);
            }

            @Override
            public boolean isShowOtherTip(String message) {
                // The server rejected the claim. Returning true still lets RestObserver toast the
                // message when it is non-empty.
                failed();
                return true;
            }

            @Override
            public void onError(Throwable e) {
                // super logs the throwable before the shared failure path runs.
                super.onError(e);
                failed();
            }

            private void failed() {
                activity.resetProgress();
                // Only a failed double claim reloads the balance and the status. For example,
                // requestCoin(2, "1") failing calls requestCoinStatus, while requestCoin(2, "0")
                // failing only resets the progress.
                if ("1".equals(isDouble)) {
                    requestCoinStatus();
                }
            }
        });
    }
}
