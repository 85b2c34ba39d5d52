// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;

import java.util.function.Consumer;

/** How the stand-in's ads answer: later, with an error when ZjSdk.init has not succeeded. */
final class Answer {
    static final int NOT_INITIALISED = 1001;

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static void load(Consumer<ZjAdError> error, Runnable loaded) {
        later(ZjSdk.isReady() ? loaded
                : () -> error.accept(new ZjAdError(NOT_INITIALISED, "ZjSdk is not initialised")));
    }

    /** A solid placeholder of the given colour in the container; a tap on it closes the ad. */
    static void showIn(ViewGroup container, int color, ZjAdListener listener) {
        load(listener::onZjAdError, () -> {
            View placeholder = new View(container.getContext());
            placeholder.setBackgroundColor(color);
            placeholder.setOnClickListener(v -> {
                container.removeView(placeholder);
                listener.onZjAdClosed();
            });
            container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onZjAdLoaded();
            listener.onZjAdShow();
        });
    }
}
