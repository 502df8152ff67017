package com.mivedex.lukeim.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;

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
     * 没有地址或加载失败时显示 errorResId
     */
    public void displayUrl(String url, ImageView imageView, int errorResId) {
        Glide.with(imageView).load(url).error(errorResId).into(imageView);
    }

    /**
     * 用户头像的地址：原图在 avatar/o/，缩略图在 avatar/t/
     */
    public static String getAvatarUrl(String userId, boolean isThumb) {
        return AppConfig.get(MyApplication.getContext()).apiUrl + "avatar/" + (isThumb ? "t/" : "o/") + userId + ".jpg";
    }

    /**
     * 显示用户头像；没有头像时为默认头像
     */
    public void displayAvatar(String nickName, String userId, ImageView imageView, boolean isThumb) {
        Glide.with(imageView).load(getAvatarUrl(userId, isThumb))
                .placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal).into(imageView);
    }
}
