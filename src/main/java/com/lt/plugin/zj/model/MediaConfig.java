/*
 * Stored media settings: media id, splash position id and init outcome.
 */
package com.lt.plugin.zj.model;

public class MediaConfig {
    public String mediaId;
    public String splashPosId;
    public boolean initSuccess;
}
