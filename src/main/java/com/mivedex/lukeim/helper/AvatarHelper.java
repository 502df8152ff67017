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
     * 用户的头像：替代服务器不存头像，都显示默认头像（应用图标）
     */
    public void displayAvatar(String nickName, String userId, ImageView imageView, boolean isThumb) {
        imageView.setImageResource(R.mipmap.icon);
    }
}
