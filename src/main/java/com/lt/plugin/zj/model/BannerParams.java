/*
 * Fields of a banner request: position id, removal flag, margins, size and refresh interval.
 */
package com.lt.plugin.zj.model;

public class BannerParams {
    public String posId;
    public boolean remove;
    public int marginTop;
    public int marginBottom;
    public int marginStart;
    public int marginEnd;
    public int width;
    public int height;
    public int refreshInterval;
}
