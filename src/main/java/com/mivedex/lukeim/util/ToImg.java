package com.mivedex.lukeim.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivedex.lukeim.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前缩小图片：长边超过 1280 像素时按 2 的倍数缩小，存为 JPEG；不是图片或缩小失败时用原文件
 */
public class ToImg {
    private static final int MAX_SIDE = 1280;

    public static File scal(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (Math.max(options.outWidth, options.outHeight) <= MAX_SIDE) {
            return source;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File target = new File(MyApplication.getContext().getCacheDir(), "scal_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target;
        } catch (IOException e) {
            return source;
        } finally {
            bitmap.recycle();
        }
    }
}
