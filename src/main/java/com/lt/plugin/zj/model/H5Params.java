/*
 * Fields of an H5 page request: position id and the user.
 */
package com.lt.plugin.zj.model;

public class H5Params {
    public String posId;
    public UserInfo user;
}
