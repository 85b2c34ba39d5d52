// Stand-in for the host app's plug-in API.
package com.lt.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/** The base class of plug-ins. */
public abstract class PluginBase {
    /** The log tag under which the stand-in hands events to the page: one line an event. */
    public static final String EVENT_TAG = "PluginEvent";

    public static void fireEvent(String event, String action, String data) {
        Log.i(EVENT_TAG, event + "." + action + (TextUtils.isEmpty(data) ? "" : " " + data));
    }

    protected SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    protected void callbackOk(PluginCallback callback) {
        PluginHelper.callbackResult(0, "", callback);
    }
}
