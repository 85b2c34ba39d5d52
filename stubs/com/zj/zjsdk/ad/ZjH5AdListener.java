// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

import java.util.Map;

public interface ZjH5AdListener {
    void onZjAdLoad();

    void onZjAdReward(String trade);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    void onZjAdEvent(String userId, String event, Map<String, Object> data);
}
