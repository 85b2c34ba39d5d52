// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    void onZjAdClick();

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdLoaded(String trade);

    void onZjAdTradeId(String trade, String orderId, boolean verify);

    void onZjAdReward(String trade);

    void onZjAdClose();

    void onZjAdVideoComplete();

    void onZjAdError(ZjAdError error);

    void onZjAdShowError(ZjAdError error);
}
