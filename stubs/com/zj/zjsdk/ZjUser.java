// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk;

public class ZjUser {
    public final String userId;
    public String ext;

    public ZjUser(String userId, String userName, String userAvatar) {
        this.userId = userId;
    }
}
