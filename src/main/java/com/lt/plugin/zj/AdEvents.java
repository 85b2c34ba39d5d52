package com.lt.plugin.zj;

import com.lt.plugin.PluginBase;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;

/** Forwards an SDK ad's callbacks to the page as events under one name, as Zj forwards its ads'. */
class AdEvents implements ZjAdListener {
    private final String event;

    AdEvents(String event) {
        this.event = event;
    }

    @Override
    public void onZjAdLoaded() {
        PluginBase.fireEvent(event, "onZjAdLoaded", "");
    }

    @Override
    public void onZjAdShow() {
        PluginBase.fireEvent(event, "onZjAdShow", "");
    }

    @Override
    public void onZjAdClosed() {
        PluginBase.fireEvent(event, "onZjAdClosed", "");
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        PluginBase.fireEvent(event, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
    }
}
