/*
 * Shows the splash ad in the container that the base screen built, and closes the screen on
 * whichever comes first: the ad closing, an ad error or the timeout.
 */
package com.lt.plugin.zj;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lt.plugin.SplashActivityBase;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjSplashAd;

/** Shows the SDK's splash ad; finishes when it closes, fails or the timeout passes. */
public class SplashActivity extends SplashActivityBase {
    @Override
    protected void showAd(ViewGroup container, String posId, int timeoutMs) {
        // Posted before the ad is asked for, so the timeout counts from here; 5000 closes the
        // screen five seconds later even if the ad never answers.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, timeoutMs);
        new ZjSplashAd(this, posId, new ZjAdListener() {
            @Override
            public void onZjAdLoaded() {
            }

            @Override
            public void onZjAdShow() {
            }

            @Override
            public void onZjAdClosed() {
                finish();
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                finish();
            }
        }).showIn(container);
    }
}
