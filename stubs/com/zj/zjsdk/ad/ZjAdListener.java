// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

/** The callbacks of the splash ad, the content video and the task wall. */
public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
