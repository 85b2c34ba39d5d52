// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;

import java.util.UUID;

public class ZjRewardVideoAd {
    private final ZjRewardVideoAdListener listener;
    private String trade;
    public String userId;
    public String rewardName;
    public int rewardAmount;
    public String extra;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Each load gets a trade id of its own. */
    public void loadAd() {
        Answer.load(listener::onZjAdError, () -> listener.onZjAdLoaded(trade = UUID.randomUUID().toString()));
    }

    /** Plays nothing: ends at once, rewarded. */
    public void showAD() {
        Answer.later(() -> {
            listener.onZjAdShow();
            listener.onZjAdVideoComplete();
            listener.onZjAdReward(trade);
            listener.onZjAdTradeId(trade, UUID.randomUUID().toString(), true);
            listener.onZjAdClose();
        });
    }
}
