// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener {
    void onZjAdLoaded();

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdVideoComplete();

    void onZjAdError(ZjAdError error);

    void onZjAdClicked();

    void onZjAdClosed();
}
