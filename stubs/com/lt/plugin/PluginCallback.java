// Stand-in for the host app's plug-in API.
package com.lt.plugin;

/** The page's callback for one bridge call. */
public interface PluginCallback {
    void callback(int code, String message, Object data);
}
