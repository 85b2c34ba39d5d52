/*
 * User details for an H5 request: id, name, avatar, extra text.
 */
package com.lt.plugin.zj.model;

public class UserInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String ext;
}
