// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ZjBannerAd {
    private final Activity activity;
    private final ZjBannerAdListener listener;
    private ZjSize size;
    private ViewGroup container;
    public int refresh;

    public ZjBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    /** A solid placeholder of the set size in the container, then loaded and shown. */
    public void loadAD() {
        Answer.load(listener::onZjAdError, () -> {
            View placeholder = new View(activity);
            placeholder.setBackgroundColor(0xFF1976D2);
            container.removeAllViews();
            container.addView(placeholder, size.width, size.height);
            listener.onZjAdLoaded();
            listener.onZjAdShow();
        });
    }
}
