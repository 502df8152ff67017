/*
 * Holds the fields a card screen shows for one user, as plain bean properties with no logic; unset
 * strings stay null and counts stay 0.
 */
package com.mivedex.lukeim.bean;

/**
 * 名片：姓名、昵称、地址、公司与地址、职务、实名认证（已认证时为其说明，未认证为空）、点赞与访客数、名片背景（0-4）
 */
public class UserCardBean {
    private String address;
    /**
     * An index in 0 to 4 that picks the card background; nothing here checks the range, so a value
     * outside it passes through unchanged.
     */
    private int backgroundColor;
    private String companyAddress;
    private String companys;
    /**
     * A String, unlike User's int flag, so it cannot be compared with 1; it has to be tested for
     * emptiness instead.
     */
    private String isRealNameCheck;
    /**
     * Both counts are ints, while UserBaseInfoBean carries the visit count as a String, so filling
     * visitorCount from there needs a parse, e.g. "12" to 12.
     */
    private int likeCount;
    private String name;
    private String nickName;
    private int visitorCount;
    private String work;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanys() {
        return companys;
    }

    public void setCompanys(String companys) {
        this.companys = companys;
    }

    public String getIsRealNameCheck() {
        return isRealNameCheck;
    }

    public void setIsRealNameCheck(String isRealNameCheck) {
        this.isRealNameCheck = isRealNameCheck;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
