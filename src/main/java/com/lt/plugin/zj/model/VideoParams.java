/*
 * Fields of a video request: only the position id.
 */
package com.lt.plugin.zj.model;

public class VideoParams {
    public String posId;
}
