// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** The task wall: a placeholder in the container that the activity gives. */
public class ZjTaskAd {
    private final ZjAdListener listener;

    public ZjTaskAd(Activity activity, String posId, ZjAdListener listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container) {
        Answer.showIn(container, 0xFF388E3C, listener);
    }
}
