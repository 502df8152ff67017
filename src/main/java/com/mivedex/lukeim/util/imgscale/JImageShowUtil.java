/*
 * Loads an image into an ImageView with Glide, showing the url request as a thumbnail while the
 * main resource loads. If the main request fails, avatar_normal is shown instead. The two
 * overloads differ only in the resource: a drawable id or a string.
 */
package com.mivedex.lukeim.util.imgscale;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;

public class JImageShowUtil {

    public static void displayImageScale(int resource, String url, ImageView imageView){
        // Requests are bound to the application rather than an activity, so they are not tied to
        // any screen's lifecycle.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(MyApplication.getInstance()).load(url);
        RequestBuilder<Drawable> bigRequest = Glide.with(MyApplication.getInstance()).load(Integer.valueOf(resource)).thumbnail(thumbnailRequest).error(R.drawable.avatar_normal);
        bigRequest.into(imageView);
    }

    public static void displayImageScale(String resource, String url, ImageView imageView){
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(MyApplication.getInstance()).load(url);
        RequestBuilder<Drawable> bigRequest = Glide.with(MyApplication.getInstance()).load(resource).thumbnail(thumbnailRequest).error(R.drawable.avatar_normal);
        bigRequest.into(imageView);
    }

}
