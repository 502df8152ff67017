/*
 * Holds the sign-in and money values for one user as eight private fields, each read and written
 * only through its own getter and setter. Nothing is computed, checked or linked between fields,
 * so whatever fills the bean decides what the values mean.
 */
package com.mivedex.lukeim.bean;

public class QianDaoBean {
    /**
     * Both amounts are kept as text, so no rounding happens here and any string, null included, is
     * stored. Arithmetic needs parsing elsewhere.
     */
    private String moneyToday;
    private String redpacketMoney;
    private int historySignInDay;
    /**
     * isBreak and isSignIn are int flags, not booleans, so any int is stored as given and an unset
     * bean reports 0.
     */
    private int isBreak;
    private int isSignIn;
    /**
     * lastTime is an int, not a date string, and this class fixes no unit for it.
     */
    private int lastTime;
    private int signInDay;
    private int userId;

    public String getMoneyToday() {
        return moneyToday;
    }

    public void setMoneyToday(String moneyToday) {
        this.moneyToday = moneyToday;
    }

    public String getRedpacketMoney() {
        return redpacketMoney;
    }

    public void setRedpacketMoney(String redpacketMoney) {
        this.redpacketMoney = redpacketMoney;
    }

    public int getHistorySignInDay() {
        return historySignInDay;
    }

    public void setHistorySignInDay(int historySignInDay) {
        this.historySignInDay = historySignInDay;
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

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getSignInDay() {
        return signInDay;
    }

    public void setSignInDay(int signInDay) {
        this.signInDay = signInDay;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
