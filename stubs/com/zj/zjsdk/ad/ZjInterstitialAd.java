// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjInterstitialAd {
    private final ZjInterstitialAdListener listener;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Answer.load(listener::onZjAdError, listener::onZjAdLoaded);
    }

    public void showAsPopup() {
        Answer.later(listener::onZjAdShow);
    }
}
