/*
 * Carries one user's sign-in record: streak counts, last sign time, activity, red-packet amounts
 * and two int flags, all behind plain accessors with no logic. Unlike the money fields of
 * QianDaoBean, which are strings, the amounts here are doubles.
 */
package com.mivedex.lukeim.bean;

public class SignInfo {

    private int signId;//签到Id
    private int userId;//用户Id
    private int continuousDays;//连续签到天数
    /**
     * The time is kept as text with no parsing or format check, so comparing or ordering times
     * needs conversion elsewhere.
     */
    private String lastSignTime;//上次签到时间
    private int longestDays;//最长连续签到天数
    private int activityId;//活动Id
    /**
     * Both money fields are double, so a decimal amount such as 0.1 is stored as the nearest
     * binary value and repeated sums can drift by tiny fractions. Round before display or
     * comparison.
     */
    private double totalRedPacketMoney;//历史红包总金额
    private double todayRedPacketMoney;//本次签到红包金额
    /**
     * Both flags are ints; any value is stored unchanged and an unset bean reports 0, which looks
     * the same as an explicit 0.
     */
    private int isBreak;//签到是否中断
    private int isSignIn;//本日是否已经签到过了

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getContinuousDays() {
        return continuousDays;
    }

    public void setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
    }

    public String getLastSignTime() {
        return lastSignTime;
    }

    public void setLastSignTime(String lastSignTime) {
        this.lastSignTime = lastSignTime;
    }

    public int getLongestDays() {
        return longestDays;
    }

    public void setLongestDays(int longestDays) {
        this.longestDays = longestDays;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public double getTotalRedPacketMoney() {
        return totalRedPacketMoney;
    }

    public void setTotalRedPacketMoney(double totalRedPacketMoney) {
        this.totalRedPacketMoney = totalRedPacketMoney;
    }

    public double getTodayRedPacketMoney() {
        return todayRedPacketMoney;
    }

    public void setTodayRedPacketMoney(double todayRedPacketMoney) {
        this.todayRedPacketMoney = todayRedPacketMoney;
    }

    public int getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(int isBreak) {
        this.isBreak = isBreak;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }
}
