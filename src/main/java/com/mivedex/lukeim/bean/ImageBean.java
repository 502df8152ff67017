/*
 * Single-field holder for an image address, read and written through getOUrl and setOUrl.
 */
package com.mivedex.lukeim.bean;

/**
 * 上传后的一张图片：原图地址
 */
public class ImageBean {
    private String oUrl;

    public String getOUrl() {
        return oUrl;
    }

    public void setOUrl(String oUrl) {
        this.oUrl = oUrl;
    }
}
