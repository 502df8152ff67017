/*
 * Two string ids kept as bean properties; both are null until set.
 */
package com.mivedex.lukeim.bean;

/**
 * 第三方账号登录所需的参数
 */
public class WXUploadResult {
    private String openId;
    /**
     * Kept apart from openId; neither is derived from the other.
     */
    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
