// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** The splash ad: a placeholder in the container that the activity gives. */
public class ZjSplashAd {
    private final ZjAdListener listener;

    public ZjSplashAd(Activity activity, String posId, ZjAdListener listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container) {
        Answer.showIn(container, 0xFFFF9800, listener);
    }
}
