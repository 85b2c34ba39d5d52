// Stand-in for the host app's plug-in API.
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** The base Activity of splash screens: the ad's container, with the app's bottom strip under it when asked. */
public abstract class SplashActivityBase extends Activity {
    public static final String EXTRA_SHOW_BOTTOM = "show_bottom";
    public static final String EXTRA_TIMEOUT = "timeout";
    public static final String EXTRA_POS_ID = "pos_id";

    public static void show(Activity activity, Class<? extends SplashActivityBase> splash,
                            boolean showBottom, int timeoutMs, String posId) {
        activity.startActivity(new Intent(activity, splash)
                .putExtra(EXTRA_SHOW_BOTTOM, showBottom)
                .putExtra(EXTRA_TIMEOUT, timeoutMs)
                .putExtra(EXTRA_POS_ID, posId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (getIntent().getBooleanExtra(EXTRA_SHOW_BOTTOM, false)) {
            View bottom = new View(this);
            bottom.setBackgroundColor(Color.WHITE);
            root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    PluginUtils.dpToPx(this, 100)));
        }
        setContentView(root);
        showAd(container, getIntent().getStringExtra(EXTRA_POS_ID), getIntent().getIntExtra(EXTRA_TIMEOUT, 0));
    }

    /** Shows the splash ad in the container within the timeout. */
    protected abstract void showAd(ViewGroup container, String posId, int timeoutMs);
}
