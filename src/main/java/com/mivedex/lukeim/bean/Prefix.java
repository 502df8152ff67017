/*
 * Holder for one dialing-code entry. prefix is an int, so it holds digits only, with no plus sign,
 * and any leading zero is lost.
 */
package com.mivedex.lukeim.bean;

/**
 * 一个国家或地区的手机区号：中文名、英文名与区号（如 86）
 */
public class Prefix {
    private String country;
    private String enName;
    private int prefix;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }
}
