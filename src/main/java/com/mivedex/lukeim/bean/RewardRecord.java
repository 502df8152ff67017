/*
 * Holds one reward entry as a days label, an is_sign int flag and a reward amount, each behind a
 * plain getter and setter.
 */
package com.mivedex.lukeim.bean;

public class RewardRecord {
    private String days;
    /**
     * The snake_case name carries into getIs_sign and setIs_sign, so the bean-style property name
     * is is_sign.
     */
    private int is_sign;
    private String rewardAmount;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
