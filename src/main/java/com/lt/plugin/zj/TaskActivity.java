/*
 * Shows the SDK's task wall as a titled screen: it reads the theme, title and request JSON from
 * the intent, then gives the inflated container to the task ad, whose callbacks reach the page
 * through AdEvents.
 */
package com.lt.plugin.zj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lt.plugin.PluginUtils;
import com.lt.plugin.zj.model.TaskParams;
import com.zj.zjsdk.ad.ZjTaskAd;

/** Shows the SDK's task wall for the request JSON in "k_extra", under the title "k_title". */
public class TaskActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the window takes its theme from
        // there.
        setTheme(getIntent().getBooleanExtra("k_dark_theme", false)
                ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light);
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("k_title"));
        FrameLayout container = (FrameLayout) View.inflate(this, R.layout.plg_general_native, null);
        setContentView(container);
        TaskParams taskParams = PluginUtils.fromJson(getIntent().getStringExtra("k_extra"), TaskParams.class);
        new ZjTaskAd(this, taskParams.posId, new AdEvents(Zj.TASK)).showIn(container);
    }
}
