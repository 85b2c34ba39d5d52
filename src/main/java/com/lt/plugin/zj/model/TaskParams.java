/*
 * Fields of a task wall request: position id, title, dark theme.
 */
package com.lt.plugin.zj.model;

public class TaskParams {
    public String posId;
    public String title;
    public boolean darkTheme;
}
