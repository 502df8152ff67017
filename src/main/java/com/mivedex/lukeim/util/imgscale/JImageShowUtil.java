package com.mivedex.lukeim.util.imgscale;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;

public class JImageShowUtil {

    /**
     * Builds two requests from the application context. The one for url is passed into the request
     * for resource, which also receives R.drawable.avatar_normal.
     */
    public static void displayImageScale(int resource, String url, ImageView imageView){
        g<Drawable> thumbnailRequest = b_2.c(MyApplication.getInstance()).b(url);
        g bigRequest = (g) b_2.c(MyApplication.getInstance()).b(Integer.valueOf(resource)).b(thumbnailRequest).c(R.drawable.avatar_normal);
        bigRequest.a(imageView);
    }

    /**
     * Same as above, for a string resource.
     */
    public static void displayImageScale(String resource, String url, ImageView imageView){
        g<Drawable> thumbnailRequest = b_2.c(MyApplication.getInstance()).b(url);
        g bigRequest = (g) b_2.c(MyApplication.getInstance()).b(resource).b(thumbnailRequest).c(R.drawable.avatar_normal);
        bigRequest.a(imageView);
    }

}
