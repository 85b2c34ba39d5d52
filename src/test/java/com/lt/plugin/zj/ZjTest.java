/*
 * Robolectric tests that call entry points by reflection with JSON, as a bridge call arrives, and
 * check callbacks, events logged under the event tag, started activities and the views added
 * beside the web view. Each callback's code, message and data go into results in arrival order.
 * setUp gives every test a stored media id m1 and an idled init, so ads normally load; tests that
 * need other state start again with their own config.
 */
package com.lt.plugin.zj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.SplashActivityBase;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjRewardVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ZjTest {
    /**
     * Order matters: the refusal test answers them as granted, then denied.
     */
    private static final String[] TASK_PERMISSIONS =
            {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final List<Object[]> results = new ArrayList<>();
    private Application app;
    private ActivityBase activity;
    private Zj zj;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        zj = new Zj();
        start("{mediaId:'m1'}", true);
    }

    /** Calls the entry point as the host's bridge does; answers the callback's code, -1 when none came. */
    private int call(String name, String json) throws Exception {
        int before = results.size();
        PluginCallback callback = (code, msg, data) -> results.add(new Object[]{code, msg, data});
        Zj.class.getMethod(name, JSONObject.class, ActivityBase.class, PluginCallback.class)
                .invoke(zj, new JSONObject(json), activity, callback);
        // Only this call's first answer is returned; -1 means none came during the call, as when
        // the task call waits on a permission prompt.
        return results.size() > before ? (int) results.get(before)[0] : -1;
    }

    private static void idle() {
        // Runs every main-looper task due now; delayed ones, such as the splash timeout, stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag(PluginBase.EVENT_TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Stores a media config and starts the app: init with it, and the SDK's answer when idled. */
    private void start(String mediaJson, boolean idle) throws Exception {
        call("setMedia", mediaJson);
        zj.init(app);
        // setMedia comes before init, so init sees the new config; with idle false the SDK's init
        // answer stays queued, which lets a test ask for ads before the SDK is ready.
        if (idle) {
            idle();
        }
    }

    private Object[] last() {
        return results.get(results.size() - 1);
    }

    private String media() throws Exception {
        call("getMedia", "{}");
        return PluginUtils.toJson(last()[2]);
    }

    private Activity open(Class<? extends Activity> expected) {
        // The next started intent must name the expected class; the screen is built from it and
        // idled so the ad in it answers.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return opened;
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        // Unchecked cast, so a wrong field type only fails where the caller uses the value.
        java.lang.reflect.Field field = Zj.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(zj);
    }

    private ViewGroup bannerContainer() {
        // The web view is the first child, so a second child is taken as the banner's container;
        // null when there is none.
        ViewGroup web = activity.getWebViewContainer();
        return web.getChildCount() > 1 ? (ViewGroup) web.getChildAt(1) : null;
    }

    @Test
    public void setMediaIsReadByTheNextInitElseBothIdsComeFromResources() throws Exception {
        start("{splashPosId:'s1'}", true);
        // Without a mediaId, both ids are expected empty and initSuccess false, even though a
        // splash id was given.
        assertEquals("{\"mediaId\":\"\",\"splashPosId\":\"\",\"initSuccess\":false}", media());
        // Without idling, the ids are stored but initSuccess stays false until the queued answer
        // runs.
        start("{mediaId:'m1', splashPosId:'s1'}", false);
        assertEquals("{\"mediaId\":\"m1\",\"splashPosId\":\"s1\",\"initSuccess\":false}", media());
        idle();
        assertEquals("{\"mediaId\":\"m1\",\"splashPosId\":\"s1\",\"initSuccess\":true}", media());
    }

    @Test
    public void showSplashOpensSplashActivityThatShowsTheAdAndClosesAfterTimeout() throws Exception {
        // setUp's config has no splash id, so this test starts again with s1.
        start("{mediaId:'m1', splashPosId:'s1'}", true);
        assertTrue(zj.showSplash(activity));
        Activity splash = open(SplashActivity.class);
        Bundle extras = splash.getIntent().getExtras();
        assertEquals(List.of("s1", 5000, false), List.of(extras.get(SplashActivityBase.EXTRA_POS_ID),
                extras.get(SplashActivityBase.EXTRA_TIMEOUT), extras.get(SplashActivityBase.EXTRA_SHOW_BOTTOM)));
        // The first child of content is the base class's vertical root, and its first child is the
        // ad container, which should hold exactly one view.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewGroup) root.getChildAt(0)).getChildCount());
        assertFalse(splash.isFinishing());
        // Advancing the clock by exactly the timeout fires the posted finish; idle() alone would
        // not, because that task is delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showSplashIsFalseBeforeInitAndWithoutSplashId() throws Exception {
        // A fresh instance never ran init, and setUp's config lacks a splash id; neither case may
        // start an activity.
        assertFalse(new Zj().showSplash(activity));
        assertFalse(zj.showSplash(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerAddsItsContainerOnLoadAndRemovalTakesItAway() throws Exception {
        assertEquals(0, call("banner", "{posId:'b1', width:300, height:50, marginTop:10, refreshInterval:45}"));
        // The answer 0 comes at once, but the container should appear only after idling, once the
        // ad has loaded.
        assertNull(bannerContainer());
        idle();
        assertEquals(10, ((ViewGroup.MarginLayoutParams) bannerContainer().getLayoutParams()).topMargin);
        ViewGroup.LayoutParams size = bannerContainer().getChildAt(0).getLayoutParams();
        assertEquals(List.of(300, 50), List.of(size.width, size.height));
        assertEquals(List.of("Banner.onZjAdLoaded", "Banner.onZjAdShow"), events());

        // Removal should drop the container and fire Closed; a second removal still answers 0 but
        // fires nothing more.
        assertEquals(0, call("banner", "{remove:true}"));
        assertNull(bannerContainer());
        assertEquals("Banner.onZjAdClosed", events().get(2));
        assertEquals(0, call("banner", "{remove:true}"));
        assertEquals(3, events().size());
    }

    @Test
    public void bannerReusesItsContainerAndDefaultsItsSize() throws Exception {
        call("banner", "{posId:'b1', width:300, height:50}");
        idle();
        ViewGroup first = bannerContainer();
        // A call without a size should keep the same single container and reset the ad view to
        // full width with wrapped height.
        call("banner", "{posId:'b1'}");
        idle();
        assertEquals(2, activity.getWebViewContainer().getChildCount());
        assertTrue(first == bannerContainer());
        ViewGroup.LayoutParams size = first.getChildAt(0).getLayoutParams();
        assertEquals(List.of(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                List.of(size.width, size.height));
    }

    @Test
    public void bannerPassesOnlyZeroOrThirtyToOneHundredTwentySecondsRefresh() throws Exception {
        // Pairs of asked and passed seconds: 30 through 120 pass unchanged, while the edges 29 and
        // 121 become 0.
        int[][] refreshes = {{0, 0}, {29, 0}, {30, 30}, {120, 120}, {121, 0}};
        for (int[] refresh : refreshes) {
            call("banner", "{posId:'b1', refreshInterval:" + refresh[0] + "}");
            assertEquals(refresh[1], ((ZjBannerAd) field("bannerAd")).refresh);
        }
    }

    @Test
    public void adsAskedForBeforeSdkInitAnswerTheirErrorEvents() throws Exception {
        // Starting again without idling leaves the SDK not ready, so each ad should answer its
        // error on the next idle.
        start("{mediaId:'m1'}", false);
        call("banner", "{posId:'b1'}");
        call("fullScreenVideo", "{posId:'f1'}");
        idle();
        // The banner's error text carries the code, while the full-screen one holds only the
        // message.
        assertEquals(List.of("Banner.onZjAdError code: 1001, message: ZjSdk is not initialised",
                "FullScreenVideo.onZjAdError ZjSdk is not initialised"), events());
        assertNull(bannerContainer());
    }

    @Test
    public void contentVideoOpensItsActivityWhichForwardsTheVideosEvents() throws Exception {
        assertEquals(0, call("contentVideo", "{posId:'c1'}"));
        Activity video = open(ContentVideoActivity.class);
        assertEquals("c1", video.getIntent().getStringExtra("k_extra"));
        assertEquals(List.of("ContentVideo.onZjAdLoaded", "ContentVideo.onZjAdShow"), events());
    }

    @Test
    public void fullScreenVideoLoadsAndShows() throws Exception {
        assertEquals(0, call("fullScreenVideo", "{posId:'f1'}"));
        idle();
        assertEquals(List.of("FullScreenVideo.onZjAdLoaded", "FullScreenVideo.onZjAdShow",
                "FullScreenVideo.onZjAdVideoComplete", "FullScreenVideo.onZjAdClosed"), events());
    }

    @Test
    public void interstitialLoadsAndShowsAsPopup() throws Exception {
        assertEquals(0, call("interstitial", "{posId:'i1'}"));
        idle();
        assertEquals(List.of("Interstitial.onZjAdLoaded", "Interstitial.onZjAdShow"), events());
    }

    @Test
    public void rewardVideoLoadsWithItsSettingsAndRewardsWithTradeId() throws Exception {
        assertEquals(0, call("rewardVideo",
                "{posId:'r1', userId:'u1', rewardName:'coin', rewardAmount:5, extra:'x'}"));
        ZjRewardVideoAd ad = field("rewardVideoAd");
        // Checked before idling: the settings are already on the ad object when the call builds
        // it.
        assertEquals(List.of("u1", "coin", 5, "x"), List.of(ad.userId, ad.rewardName, ad.rewardAmount, ad.extra));
        idle();
        List<String> events = events();
        // The trade id is whatever follows the Loaded prefix; the Reward and TradeId events must
        // repeat it.
        String trade = events.get(0).substring("RewardVideo.onZjAdLoaded ".length());
        assertEquals("RewardVideo.onZjAdReward " + trade, events.get(3));
        assertTrue(events.get(4).matches("RewardVideo.onZjAdTradeId " + trade + ",[^,]+,true"));
        assertEquals("RewardVideo.onZjAdClose", events.get(5));
    }

    @Test
    public void rewardVideoLeavesUnsetSettingsToTheSdk() throws Exception {
        call("rewardVideo", "{posId:'r1', userId:'', rewardAmount:0}");
        ZjRewardVideoAd ad = field("rewardVideoAd");
        // Empty strings and a zero amount should stay unset as null or 0.
        assertEquals(Arrays.asList(null, null, 0, null), Arrays.asList(ad.userId, ad.rewardName, ad.rewardAmount, ad.extra));
    }

    @Test
    public void h5LoadsThePageForTheUser() throws Exception {
        assertEquals(0, call("h5", "{posId:'h1', user:{userID:'u1', userName:'n', userAvatar:'a', ext:'e'}}"));
        idle();
        // The load event should echo the user id and the position id as JSON.
        assertEquals(List.of("H5.onZjAdLoad",
                "H5.onZjAdEvent {\"userId\":\"u1\",\"event\":\"load\",\"extra\":{\"posId\":\"h1\"}}"), events());
    }

    @Test
    public void setUserIdSetsTheSdksUserId() throws Exception {
        assertEquals(0, call("setUserId", "{userId:'u9'}"));
        assertEquals("u9", ZjSdk.getUserId());
    }

    @Test
    public void entryPointsWithoutTheirParamsAnswerMissingParams() throws Exception {
        for (String name : new String[]{"contentVideo", "fullScreenVideo", "interstitial", "rewardVideo", "h5",
                "setUserId", "task"}) {
            // An empty posId alone should answer code 1 with "missing params"; the code check
            // names the failing entry point.
            assertEquals(name, 1, call(name, "{posId:''}"));
            assertEquals("missing params", last()[1]);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void taskOpensTaskActivityOnceGrantedWhichShowsTheWall() throws Exception {
        // With both permissions held, the request is granted at once and the screen opens during
        // the call.
        shadowOf(app).grantPermissions(TASK_PERMISSIONS);
        assertEquals(0, call("task", "{posId:'t1', title:'Tasks', darkTheme:true}"));
        Activity task = open(TaskActivity.class);
        assertEquals("Tasks", task.getTitle());
        assertTrue(task.getIntent().getBooleanExtra("k_dark_theme", false));
        assertEquals(List.of("Task.onZjAdLoaded", "Task.onZjAdShow"), events());
    }

    @Test
    public void taskRefusedAnswersCodeTwo() throws Exception {
        assertEquals(-1, call("task", "{posId:'t1'}"));
        // Drops the recorded prompt intent, so the null check below sees only what the answer
        // started.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                TASK_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // One denial among the answers should give code 2 and open nothing.
        assertEquals(2, last()[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
