package com.mivedex.lukeim.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片显示：按地址（网址或本地路径）把图片放进 ImageView
 */
public class AvatarHelper {
    private static final AvatarHelper INSTANCE = new AvatarHelper();

    public static AvatarHelper getInstance() {
        return INSTANCE;
    }

    public void displayUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 加载中与加载失败时显示 placeholder
     */
    public void displayUrl(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
