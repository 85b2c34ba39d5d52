// Stand-in for the host app's plug-in API.
package com.lt.plugin;

import android.app.Application;

public interface IPluginApplicationInit {
    void init(Application application);
}
