// Stand-in for the host app's plug-in API.
package com.lt.plugin;

import android.view.View;

public final class PluginHelper {
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void callbackResult(int code, String msg, PluginCallback callback) {
        callback.callback(code, msg, null);
    }

    public static void callbackData(Object data, PluginCallback callback) {
        callback.callback(0, "", data);
    }
}
