/*
 * Connects a web page's plugin calls to the ZjSdk ad library. Each public action parses its
 * JSONObject into a params model with PluginUtils.fromJson and then creates and loads an ad or
 * starts an activity. Most actions answer the callback as soon as the load or launch has begun. Ad
 * lifecycle events arrive later through fireEvent, tagged with an ad-type name. init reads the
 * media id and splash position id from preferences or from string resources, starts the SDK and
 * sets the flag that showSplash checks. setMedia only writes preferences, so new ids are used on
 * the next init.
 */
package com.lt.plugin.zj;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.IPluginSplash;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.zj.model.BannerParams;
import com.lt.plugin.zj.model.H5Params;
import com.lt.plugin.zj.model.UserInfo;
import com.lt.plugin.zj.model.MediaConfig;
import com.lt.plugin.zj.model.RewardParams;
import com.lt.plugin.zj.model.TaskParams;
import com.lt.plugin.zj.model.VideoParams;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.ad.ZjH5AdListener;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSize;

import java.util.Map;

import org.json.JSONObject;

/**
 * showSplash returns false until init has completed with a non-null Application, so init must run
 * first for the splash to appear.
 */
public class Zj extends PluginBase
        implements IPluginApplicationInit, IPluginSplash {
    /**
     * Ad-type names passed as the first argument of fireEvent, which lets events from different
     * ads be told apart.
     */
    private static final String BANNER = "Banner";
    private static final String FULL_SCREEN_VIDEO = "FullScreenVideo";
    private static final String INTERSTITIAL = "Interstitial";
    private static final String REWARD_VIDEO = "RewardVideo";
    private static final String H5 = "H5";
    static final String TASK = "Task";
    static final String CONTENT_VIDEO = "ContentVideo";
    /**
     * Preference keys that setMedia writes and init reads back.
     */
    private static final String APP_ID_KEY = "p_zj_app_id";
    private static final String SPLASH_POS_ID_KEY = "p_zj_splash_pos_id";
    /**
     * Shared state that init fills and getMedia returns. initSuccess is set to true only later,
     * from the SDK init listener, so a getMedia call right after init can still report false.
     */
    private final MediaConfig mediaConfig = new MediaConfig();
    /**
     * Each ad field holds the ad currently loading or showing. Its listener reads the field to
     * show the ad once loaded and nulls it on close or error. A new request overwrites the field.
     */
    private ZjRewardVideoAd rewardVideoAd;
    private ZjInterstitialAd interstitialAd;
    private ZjFullScreenVideoAd fullScreenVideoAd;
    private ZjBannerAd bannerAd;
    private ZjH5Ad h5Ad;
    /**
     * -1 means no id yet. The first banner call generates one, and it is reused afterwards to
     * find, replace or remove the same banner view.
     */
    private int bannerContainerId = -1;
    /**
     * Set at the end of init even when no media id exists or the SDK fails to start. Only a null
     * Application leaves it false.
     */
    private boolean initialized = false;

    /**
     * If the params fail to parse, this returns without answering the callback. The id is
     * generated before the remove branch so that a remove request arriving first still has an id
     * to look up.
     */
    public void banner(JSONObject jsonObject, final ActivityBase activityBase,
                       final PluginCallback callback) {
        final BannerParams bannerParams =
                PluginUtils.fromJson(jsonObject.toString(), BannerParams.class);
        if (bannerParams == null) {
            return;
        }
        if (bannerContainerId < 0) {
            bannerContainerId = PluginHelper.generateViewId();
        }
        // A remove request always reports success. onZjAdClosed fires only if a banner view was
        // actually found and removed.
        if (bannerParams.remove) {
            ViewGroup vg = activityBase.getWebViewContainer();
            if (vg != null) {
                View v = vg.findViewById(bannerContainerId);
                if (v != null) {
                    vg.removeView(v);
                    bannerAd = null;
                    fireEvent(BANNER, "onZjAdClosed", "");
                }
            }
            PluginHelper.callbackResult(0, "", callback);
        } else {
            // Not a removal, so any existing banner is replaced by a newly loaded one.
            loadBanner(activityBase, bannerParams, callback);
        }
    }

    /**
     * The position id is handed to ContentVideoActivity under "k_extra". Success means the
     * activity was started, not that a video played.
     */
    public void contentVideo(JSONObject jsonObject, ActivityBase activityBase,
                             PluginCallback callback) {
        VideoParams videoParams =
                PluginUtils.fromJson(jsonObject.toString(), VideoParams.class);
        if (videoParams == null || TextUtils.isEmpty(videoParams.posId)) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        Intent intent = new Intent(activityBase, ContentVideoActivity.class);
        intent.putExtra("k_extra", videoParams.posId);
        activityBase.startActivity(intent);
        PluginHelper.callbackResult(0, "", callback);
    }

    /**
     * Success is reported right after loadAd, before the ad loads. The outcome reaches the page
     * only through the FULL_SCREEN_VIDEO events.
     */
    public void fullScreenVideo(JSONObject jsonObject,
                                final ActivityBase activityBase, final PluginCallback callback) {
        VideoParams videoParams =
                PluginUtils.fromJson(jsonObject.toString(), VideoParams.class);
        if (videoParams == null || TextUtils.isEmpty(videoParams.posId)) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        fullScreenVideoAd = new ZjFullScreenVideoAd(activityBase,
                videoParams.posId, new ZjFullScreenVideoAdListener() {

            @Override
            public void onZjAdLoaded() {
                // The ad is shown as soon as it has loaded. The check skips showing if an error or
                // close has already nulled the field.
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.showAd();
                }
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdLoaded", "");
            }

            @Override
            public void onZjAdVideoCached() {
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdVideoCached", "");
            }

            @Override
            public void onZjAdShow() {
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdShow", "");
            }

            @Override
            public void onZjAdVideoComplete() {
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdVideoComplete", "");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                // Clearing the field on error lets the dropped ad be released. The event carries
                // the error message, or an empty string when no error object is given.
                fullScreenVideoAd = null;
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
            }

            @Override
            public void onZjAdClicked() {
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdClicked", "");
            }

            @Override
            public void onZjAdClosed() {
                fullScreenVideoAd = null;
                fireEvent(FULL_SCREEN_VIDEO, "onZjAdClosed", "");
            }
        });
        fullScreenVideoAd.loadAd();
        PluginHelper.callbackResult(0, "", callback);
    }

    /**
     * Returns the shared config: the ids chosen by init and whether SDK start-up has succeeded so
     * far.
     */
    public void getMedia(JSONObject jsonObject, ActivityBase activityBase,
                         PluginCallback callback) {
        PluginHelper.callbackData(mediaConfig, callback);
    }

    /**
     * Requires a user object, but unlike the other ad actions it does not check posId. The ad is
     * only loaded here, and its listener forwards events without showing anything.
     */
    public void h5(JSONObject jsonObject, final ActivityBase activityBase,
                   final PluginCallback callback) {
        final H5Params h5Params =
                PluginUtils.fromJson(jsonObject.toString(), H5Params.class);
        if (h5Params == null || h5Params.user == null) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        UserInfo user = h5Params.user;
        ZjUser zjUser = new ZjUser(user.userID, user.userName, user.userAvatar);
        // ext is copied separately because the ZjUser constructor takes only id, name and avatar.
        zjUser.ext = h5Params.user.ext;
        this.h5Ad =
                new ZjH5Ad(activityBase, h5Params.posId, zjUser, new ZjH5AdListener() {
                    public void onZjAdLoad() {
                        fireEvent(H5, "onZjAdLoad", "");
                    }

                    public void onZjAdReward(String trade) {
                        fireEvent(H5, "onZjAdReward", trade);
                    }

                    public void onZjAdClose() {
                        fireEvent(H5, "onZjAdClose", "");
                    }

                    public void onZjAdError(ZjAdError zjAdError) {
                        // The whole error object is serialized to JSON, unlike the other ad types,
                        // which send only the message.
                        fireEvent(H5, "onZjAdError", PluginUtils.toJson(zjAdError));
                    }

                    // Packs the three values into one JSON object. For example, userId "u1", event
                    // "e" and data {a:1} give {"userId":"u1","event":"e","extra":{"a":1}}.
                    public void onZjAdEvent(String userId, String event, Map<String, Object> data) {
                        fireEvent(H5, "onZjAdEvent",
                                PluginUtils.toJson(PluginUtils.mapBuilder(3).put("userId", userId).put("event", event).put("extra", data).build()));
                    }
                }
                );
        this.h5Ad.loadAd();
        PluginHelper.callbackResult(0, "", callback);
    }

    /**
     * Same flow as fullScreenVideo, except that the loaded ad is shown as a popup and no video
     * events exist.
     */
    public void interstitial(JSONObject jsonObject,
                             final ActivityBase activityBase, final PluginCallback callback) {
        VideoParams videoParams =
                PluginUtils.fromJson(jsonObject.toString(), VideoParams.class);
        if (videoParams == null || TextUtils.isEmpty(videoParams.posId)) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        interstitialAd = new ZjInterstitialAd(activityBase, videoParams.posId,
                new ZjInterstitialAdListener() {

                    @Override
                    public void onZjAdLoaded() {
                        if (interstitialAd != null) {
                            interstitialAd.showAsPopup();
                        }
                        fireEvent(INTERSTITIAL, "onZjAdLoaded", "");
                    }

                    @Override
                    public void onZjAdShow() {
                        fireEvent(INTERSTITIAL, "onZjAdShow", "");
                    }

                    @Override
                    public void onZjAdClosed() {
                        interstitialAd = null;
                        fireEvent(INTERSTITIAL, "onZjAdClosed", "");
                    }

                    @Override
                    public void onZjAdError(ZjAdError zjAdError) {
                        interstitialAd = null;
                        fireEvent(INTERSTITIAL, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
                    }

                    @Override
                    public void onZjAdClicked() {
                        fireEvent(INTERSTITIAL, "onZjAdClicked", "");
                    }
                }
        );
        interstitialAd.loadAd();
        PluginHelper.callbackResult(0, "", callback);
    }

    /**
     * Optional reward settings are applied only when present and are all set before loadAd.
     * Success is reported immediately, and playback results arrive as REWARD_VIDEO events.
     */
    public void rewardVideo(JSONObject jsonObject,
                            final ActivityBase activityBase, final PluginCallback callback) {
        RewardParams rewardParams =
                PluginUtils.fromJson(jsonObject.toString(), RewardParams.class);
        if (rewardParams == null || TextUtils.isEmpty(rewardParams.posId)) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        rewardVideoAd = new ZjRewardVideoAd(activityBase, rewardParams.posId,
                new ZjRewardVideoAdListener() {
                    public void onZjAdClick() {
                        fireEvent(REWARD_VIDEO, "onZjAdClick", "");
                    }

                    public void onZjAdVideoCached() {
                        fireEvent(REWARD_VIDEO, "onZjAdVideoCached", "");
                    }

                    public void onZjAdShow() {
                        fireEvent(REWARD_VIDEO, "onZjAdShow", "");
                    }

                    // Shows the ad as soon as it has loaded and passes the trade value on as the
                    // event payload.
                    public void onZjAdLoaded(String trade) {
                        if (rewardVideoAd != null) {
                            rewardVideoAd.showAD();
                        }
                        fireEvent(REWARD_VIDEO, "onZjAdLoaded", trade);
                    }

                    public void onZjAdTradeId(String trade, String orderId, boolean verify) {
                        // Comma-joins the three values. For example, trade "t1", orderId "o9" and
                        // verify true give "t1,o9,true".
                        fireEvent(REWARD_VIDEO, "onZjAdTradeId", trade + "," + orderId + "," + verify);
                    }

                    public void onZjAdReward(String trade) {
                        fireEvent(REWARD_VIDEO, "onZjAdReward", trade);
                    }

                    public void onZjAdClose() {
                        rewardVideoAd = null;
                        fireEvent(REWARD_VIDEO, "onZjAdClose", "");
                    }

                    public void onZjAdVideoComplete() {
                        fireEvent(REWARD_VIDEO, "onZjAdVideoComplete", "");
                    }

                    public void onZjAdError(ZjAdError zjAdError) {
                        rewardVideoAd = null;
                        fireEvent(REWARD_VIDEO, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
                    }

                    // A show failure does not clear rewardVideoAd, unlike onZjAdError and
                    // onZjAdClose.
                    public void onZjAdShowError(ZjAdError zjAdError) {
                        fireEvent(REWARD_VIDEO, "onZjAdShowError", zjAdError != null ? zjAdError.getErrorMsg() : "");
                    }
                });
        if (!TextUtils.isEmpty(rewardParams.userId)) {
            rewardVideoAd.setUserId(rewardParams.userId);
        }
        if (!TextUtils.isEmpty(rewardParams.rewardName)) {
            rewardVideoAd.setRewardName(rewardParams.rewardName);
        }
        // An amount of 0 or below is not passed on at all.
        if (rewardParams.rewardAmount > 0) {
            rewardVideoAd.setRewardAmount(rewardParams.rewardAmount);
        }
        if (!TextUtils.isEmpty(rewardParams.extra)) {
            rewardVideoAd.setExtra(rewardParams.extra);
        }
        rewardVideoAd.loadAd();
        PluginHelper.callbackResult(0, "", callback);
    }

    /**
     * A body that fails to parse becomes a fresh MediaConfig, so both keys are still written with
     * that object's field values. Neither the SDK nor mediaConfig is updated here. The stored ids
     * take effect on the next init.
     */
    public void setMedia(JSONObject jsonObject, ActivityBase activityBase,
                         PluginCallback callback) {
        MediaConfig mc =
                PluginUtils.fromJson(jsonObject.toString(), MediaConfig.class);
        if (mc == null) {
            mc = new MediaConfig();
        }
        getPreferences(activityBase).edit().putString(APP_ID_KEY, mc.mediaId).putString(SPLASH_POS_ID_KEY, mc.splashPosId).apply();
        callbackOk(callback);
    }

    public void setUserId(JSONObject jsonObject, ActivityBase activityBase,
                          PluginCallback callback) {
        // RewardParams is reused only for its userId field. An empty id is rejected with code 1.
        RewardParams rewardParams =
                PluginUtils.fromJson(jsonObject.toString(), RewardParams.class);
        if (rewardParams == null || TextUtils.isEmpty(rewardParams.userId)) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        ZjSdk.setUserId(rewardParams.userId);
        callbackOk(callback);
    }

    /**
     * The callback is answered only after the permission request resolves. Code 0 means
     * TaskActivity was started; code 2 means a permission was refused.
     */
    public void task(JSONObject jsonObject, final ActivityBase activityBase,
                     final PluginCallback callback) {
        final TaskParams taskParams =
                PluginUtils.fromJson(jsonObject.toString(), TaskParams.class);
        if (taskParams == null || TextUtils.isEmpty(taskParams.posId)) {
            PluginHelper.callbackResult(1, "missing params", callback);
            return;
        }
        activityBase.requestPermissionSimple((granted, rejected) -> {
            if (granted) {
                Intent intent = new Intent(activityBase, TaskActivity.class);
                // The full request JSON is forwarded, so TaskActivity receives every field, not
                // just the parsed title and theme.
                intent.putExtra("k_extra", jsonObject.toString());
                intent.putExtra("k_title", taskParams.title);
                intent.putExtra("k_dark_theme", taskParams.darkTheme);
                activityBase.startActivity(intent);
                PluginHelper.callbackResult(0, "", callback);
            } else {
                PluginHelper.callbackResult(2, "缺少权限", callback);
            }
        }, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void init(Application application) {
        // Returning here leaves initialized false, so showSplash keeps returning false.
        if (application == null) {
            return;
        }
        mediaConfig.initSuccess = false;
        mediaConfig.mediaId = getPreferences(application).getString(APP_ID_KEY, null);
        // A stored media id takes priority. When none is stored, both ids come from resources, and
        // any stored splash id is ignored.
        if (TextUtils.isEmpty(mediaConfig.mediaId)) {
            mediaConfig.mediaId = application.getString(R.string.p_zj_app_id);
            mediaConfig.splashPosId =
                    application.getString(R.string.p_zj_splash_id);
        } else {
            // With a stored media id, the splash id also comes from preferences and can be null,
            // which later disables the splash.
            mediaConfig.splashPosId =
                    getPreferences(application).getString(SPLASH_POS_ID_KEY, null);
        }
        // Without a media id the SDK is never started, yet initialized is still set below.
        if (!TextUtils.isEmpty(mediaConfig.mediaId)) {
            ZjSdk.init(application.getApplicationContext(), mediaConfig.mediaId, new ZjSdk.ZjSdkInitListener() {
                // A failure is only logged, and initSuccess stays false.
                public void initFail(int code, @Nullable String msg) {
                    Log.d("YM-ZJ", "ZjSdk.init initFail " + code + ":" + msg);
                }

                public void initSuccess() {
                    mediaConfig.initSuccess = true;
                    Log.d("YM-ZJ", "ZjSdk.init initSuccess");
                }
            });
        }
        initialized = true;
    }

    /**
     * Returns true only after launching SplashActivity. It returns false when init has not
     * completed or no splash position id is known.
     */
    @Override
    public boolean showSplash(ActivityBase activityBase) {
        if (!initialized) {
            return false;
        }
        if (TextUtils.isEmpty(mediaConfig.splashPosId)) {
            return false;
        }
        boolean showBottom =
                activityBase.getResources().getBoolean(R.bool.p_zj_bottom);
        SplashActivityBase.show(activityBase, SplashActivity.class, showBottom
                , 5000, mediaConfig.splashPosId);
        return true;
    }

    /**
     * Reuses the existing banner frame if one is attached, or inflates a new one. In both cases
     * the frame is attached to the web view container only once the ad has loaded. A missing
     * container returns without answering the callback.
     */
    private void loadBanner(final ActivityBase base, BannerParams bannerParams,
                            final PluginCallback callback) {
        final ViewGroup container = base.getWebViewContainer();
        if (container == null) {
            return;
        }
        FrameLayout vg = container.findViewById(bannerContainerId);
        final FrameLayout finalVg;
        final FrameLayout.LayoutParams params;
        if (vg == null) {
            finalVg =
                    (FrameLayout) View.inflate(base, R.layout.plg_general_native, null);
            vg = finalVg;
            vg.setId(bannerContainerId);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            // The old frame is detached so that onZjAdLoaded sees it missing and re-adds it. Its
            // own layout params are kept and updated below, so no banner is visible until the new
            // ad loads.
            container.removeView(vg);
            params = (FrameLayout.LayoutParams) vg.getLayoutParams();
            finalVg = vg;
        }
        bannerAd = new ZjBannerAd(base, bannerParams.posId, new ZjBannerAdListener() {
            @Override
            public void onZjAdLoaded() {
                // The frame is added only if it is not already attached, so a repeated load event
                // cannot add it twice.
                if (container.findViewById(bannerContainerId) == null) {
                    container.addView(finalVg, params);
                }
                fireEvent(BANNER, "onZjAdLoaded", "");
            }

            @Override
            public void onZjAdShow() {
                fireEvent(BANNER, "onZjAdShow", "");
            }

            @Override
            public void onZjAdClicked() {
                fireEvent(BANNER, "onZjAdClicked", "");
            }

            @Override
            public void onZjAdClosed() {
                // Closing detaches the frame. A later banner call then inflates a new one.
                container.removeView(finalVg);
                bannerAd = null;
                fireEvent(BANNER, "onZjAdClosed", "");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                bannerAd = null;
                fireEvent(BANNER, "onZjAdError", zjAdError != null ?
                        ("code: " + zjAdError.getErrorCode() + ", message: " + zjAdError.getErrorMsg()) : "");
            }
        });
        // Margins arrive in dp and are converted to pixels on the same params object that
        // onZjAdLoaded attaches.
        params.topMargin = PluginUtils.dpToPx(base, bannerParams.marginTop);
        params.bottomMargin = PluginUtils.dpToPx(base, bannerParams.marginBottom);
        params.setMarginStart(PluginUtils.dpToPx(base, bannerParams.marginStart));
        params.setMarginEnd(PluginUtils.dpToPx(base, bannerParams.marginEnd));
        // Width or height below 1 falls back to a layout constant. For example, width 0 becomes
        // MATCH_PARENT (-1) and height 0 becomes WRAP_CONTENT (-2) before ZjSize is built.
        if (bannerParams.width < 1) {
            bannerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        if (bannerParams.height < 1) {
            bannerParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        bannerAd.setSize(new ZjSize(bannerParams.width, bannerParams.height));
        // The frame receives the ad view even before the frame is attached to the container.
        bannerAd.setBannerContainer(vg);
        // only 0 or an interval within 30..120 is passed on, anything else turns refresh off
        bannerAd.setRefresh(
                bannerParams.refreshInterval == 0 || bannerParams.refreshInterval >= 30 &&
                        bannerParams.refreshInterval <= 120 ?
                        bannerParams.refreshInterval : 0
        );
        bannerAd.loadAD();
        // Success here means only that loading has started. Load failures reach the page through
        // the BANNER onZjAdError event, which carries both the code and the message.
        PluginHelper.callbackResult(0, "", callback);
    }
}
