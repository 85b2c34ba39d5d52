// Stand-in for the host app's plug-in API.
package com.lt.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The host's Activity that shows the page: a web view in its container. */
public class ActivityBase extends Activity {
    private static final int PERMISSION_REQUEST = 1;
    private FrameLayout webViewContainer;
    private PermissionCallback pendingPermissions;

    public interface PermissionCallback {
        void onResult(boolean granted, String[] refused);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewContainer = new FrameLayout(this);
        webViewContainer.addView(new WebView(this));
        setContentView(webViewContainer);
    }

    public ViewGroup getWebViewContainer() {
        return webViewContainer;
    }

    /** Granted at once when all are held, else asks Android and answers from its result. */
    public void requestPermissionSimple(PermissionCallback callback, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true, new String[0]);
            return;
        }
        pendingPermissions = callback;
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || pendingPermissions == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        PermissionCallback callback = pendingPermissions;
        pendingPermissions = null;
        callback.onResult(refused.isEmpty(), refused.toArray(new String[0]));
    }
}
