/*
 * Holds a day count and two declaration strings behind plain accessors, with no checks.
 */
package com.mivedex.lukeim.bean;

public class XuanYanBean {
    /**
     * days is an int here, while RewardRecord keeps its days as a String, so copying between them
     * needs a conversion.
     */
    private int days;
    private String friendsDeclaration;
    private String toFriendsDeclaration;

    public String getToFriendsDeclaration() {
        return toFriendsDeclaration;
    }

    public void setToFriendsDeclaration(String toFriendsDeclaration) {
        this.toFriendsDeclaration = toFriendsDeclaration;
    }

    public String getFriendsDeclaration() {
        return friendsDeclaration;
    }

    public void setFriendsDeclaration(String friendsDeclaration) {
        this.friendsDeclaration = friendsDeclaration;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
