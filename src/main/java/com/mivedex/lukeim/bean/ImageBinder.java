/*
 * Extending Binder lets the Bitmap travel as an object reference within one process instead of as
 * serialized bytes.
 */
package com.mivedex.lukeim.bean;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * 在 Bundle 里以 Binder 传一张图（不经序列化），如视频的缩略图
 */
public class ImageBinder extends Binder {
    private final Bitmap bitmap;

    public ImageBinder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
