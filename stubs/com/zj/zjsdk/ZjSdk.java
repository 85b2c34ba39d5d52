// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ZjSdk {
    private static boolean ready;
    private static String userId;

    public interface ZjSdkInitListener {
        void initSuccess();

        void initFail(int code, String msg);
    }

    /** Ads asked for from now on fail until this init has answered initSuccess. */
    public static void init(Context context, String appId, ZjSdkInitListener listener) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.initSuccess();
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
