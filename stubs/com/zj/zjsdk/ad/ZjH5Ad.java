// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjUser;

import java.util.Collections;

public class ZjH5Ad {
    private final String posId;
    private final ZjUser user;
    private final ZjH5AdListener listener;

    public ZjH5Ad(Activity activity, String posId, ZjUser user, ZjH5AdListener listener) {
        this.posId = posId;
        this.user = user;
        this.listener = listener;
    }

    /** Loads the page for the user, which reports its "load" event. */
    public void loadAd() {
        Answer.load(listener::onZjAdError, () -> {
            listener.onZjAdLoad();
            listener.onZjAdEvent(user.userId, "load", Collections.singletonMap("posId", posId));
        });
    }
}
