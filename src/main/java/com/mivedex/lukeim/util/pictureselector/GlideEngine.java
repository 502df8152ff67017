/*
 * Gives the picture selector library an ImageEngine that loads each image with Glide. The class
 * holds no per-call state, so one shared instance is returned by the factory method.
 */
package com.mivedex.lukeim.util.pictureselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
