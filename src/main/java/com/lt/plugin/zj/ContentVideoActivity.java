/*
 * Shows a content video ad as its own screen: the ad draws into the inflated container, and
 * AdEvents sends its callbacks to the page.
 */
package com.lt.plugin.zj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.ZjContentVideoAd;

/** Shows the SDK's content video for the position id in "k_extra". */
public class ContentVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root must be a FrameLayout, or this cast throws.
        FrameLayout container = (FrameLayout) View.inflate(this, R.layout.plg_general_native, null);
        setContentView(container);
        new ZjContentVideoAd(this, getIntent().getStringExtra("k_extra"), new AdEvents(Zj.CONTENT_VIDEO))
                .showIn(container);
    }
}
