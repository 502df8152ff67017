/*
 * Mutable holder of a single string id, set and read through plain accessors.
 */
package com.mivedex.lukeim.bean;

/**
 * 发布的抽奖
 */
public class FaBuZhuanPanBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
