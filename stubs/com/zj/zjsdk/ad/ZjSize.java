// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

public class ZjSize {
    public final int width;
    public final int height;

    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
