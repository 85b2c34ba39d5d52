// Stand-in for the Zj ad SDK: no network, no real ads.
package com.zj.zjsdk.ad;

public class ZjAdError {
    private final int code;
    private final String msg;

    public ZjAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
