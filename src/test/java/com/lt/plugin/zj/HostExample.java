/*
 * Runs entry points named on the command line inside Robolectric and prints each callback, fired
 * event and opened screen. main packs the arguments into a system property, and JUnit runs the
 * single test, which reads them back as names. Each name other than init and showSplash is
 * followed by its JSON argument. After each step the main looper idles, any started activity is
 * opened, and the counter makes sure each event prints once.
 */
package com.lt.plugin.zj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The host's part under Robolectric: the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Count of log lines under the event tag that are already printed; it only grows.
     */
    private int printedEvents;

    public static void main(String[] args) {
        // runClasses takes no arguments, so they travel in a property joined by newlines; an
        // argument holding a newline would split in two.
        System.setProperty("zj.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(HostExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Zj zj = new Zj();
        zj.init(application);
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        idle(Duration.ZERO);
        // With no arguments the list is one empty name; the last branch then reads past the end
        // and the test fails with an index error.
        List<String> args = Arrays.asList(System.getProperty("zj.args", "").split("\n"));
        for (int i = 0; i < args.size(); i++) {
            String name = args.get(i);
            if (name.equals("init")) {
                zj.init(application);
            } else if (name.equals("showSplash")) {
                System.out.println("showSplash " + zj.showSplash(activity));
            } else {
                // Moves i past the JSON so that the next loop step reads a name; a trailing name
                // with no JSON after it throws an index error.
                String json = args.get(++i);
                PluginCallback callback = (code, msg, data) -> System.out.println(
                        name + " -> code " + code + ", message \"" + msg + "\", data " + PluginUtils.toJson(data));
                Zj.class.getMethod(name, JSONObject.class, ActivityBase.class, PluginCallback.class)
                        .invoke(zj, new JSONObject(json), activity, callback);
            }
            idle(Duration.ZERO);
            openStarted(activity);
        }
    }

    /** Answers a permission request as the user would, then opens the activity that a call started. */
    private void openStarted(ActivityBase activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with no component is taken as the permission prompt; it is answered before the
        // intent that the answer started is read.
        if (intent != null && intent.getComponent() == null) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            int[] answers = new int[request.requestedPermissions.length];
            // Every requested permission gets the same answer: all denied when the property
            // zj.refuse is "true", else all granted.
            Arrays.fill(answers, Boolean.getBoolean("zj.refuse")
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent == null) {
            return;
        }
        String name = intent.getComponent().getClassName();
        System.out.println("opened " + name);
        Activity opened = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // Five seconds of looper time lets delayed work, such as a 5000 ms splash timeout, run
        // before the finished state is read.
        idle(Duration.ofSeconds(5));
        System.out.println(name + (opened.isFinishing() ? " closed" : " still open"));
    }

    /** Runs the main looper for that long and prints the events fired meanwhile. */
    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag(PluginBase.EVENT_TAG);
        for (; printedEvents < events.size(); printedEvents++) {
            System.out.println("event " + events.get(printedEvents).msg);
        }
    }
}
