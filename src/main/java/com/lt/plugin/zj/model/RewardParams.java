/*
 * Fields of a reward video request: position, user, reward, extra.
 */
package com.lt.plugin.zj.model;

public class RewardParams {
    public String posId;
    public String userId;
    public String rewardName;
    public int rewardAmount;
    public String extra;
}
