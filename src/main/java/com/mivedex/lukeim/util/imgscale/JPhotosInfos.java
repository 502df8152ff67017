/*
 * Holds the item's rect in pixels. Being Serializable, it can go into an Intent extra or a Bundle.
 */
package com.mivedex.lukeim.util.imgscale;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * 打开大图/视频时，条目中图片在屏幕上的位置（进出场动画从这里放大、缩回这里）
 */
public class JPhotosInfos implements Serializable {
    public int left;
    public int top;
    public int width;
    public int height;

    /**
     * Overwrites all four fields and returns this, so it can be chained after new.
     */
    public JPhotosInfos build(Rect rect) {
        left = rect.left;
        top = rect.top;
        width = rect.width();
        height = rect.height();
        return this;
    }
}
