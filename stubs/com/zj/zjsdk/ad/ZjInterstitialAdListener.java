// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

public interface ZjInterstitialAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);

    void onZjAdClicked();
}
