// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** The content video: a placeholder in the container that the activity gives. */
public class ZjContentVideoAd {
    private final ZjAdListener listener;

    public ZjContentVideoAd(Activity activity, String posId, ZjAdListener listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container) {
        Answer.showIn(container, 0xFF212121, listener);
    }
}
