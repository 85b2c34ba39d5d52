// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjFullScreenVideoAd {
    private final ZjFullScreenVideoAdListener listener;

    public ZjFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Answer.load(listener::onZjAdError, listener::onZjAdLoaded);
    }

    /** Plays nothing: ends at once. */
    public void showAd() {
        Answer.later(() -> {
            listener.onZjAdShow();
            listener.onZjAdVideoComplete();
            listener.onZjAdClosed();
        });
    }
}
