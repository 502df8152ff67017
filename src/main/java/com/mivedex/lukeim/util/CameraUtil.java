package com.mivedex.lukeim.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mivedex.lukeim.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、选图、裁剪: starts the camera, the system gallery and the uCrop screen for a result.
 */
public class CameraUtil {
    private static final String TAG = "CameraUtil";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Authority of the app's FileProvider (AndroidManifest), as CardInfoActivity3 uses it.
     */
    public static final String FILE_PROVIDER_SUFFIX = ".fileProvider";
    /**
     * uCrop's request code and extras (com.yalantis.ucrop.UCrop), so the crop screen can be
     * started without linking the library here; callers read the result with UCrop.getOutput.
     */
    public static final int REQUEST_CROP = 69;
    private static final String UCROP = "com.yalantis.ucrop";

    /**
     * A new, not yet existing file in the app's pictures folder (IMG_yyyyMMdd_HHmmss.jpg, or
     * VID_....mp4 for MEDIA_TYPE_VIDEO), as a file:// Uri; FileUtil.getPath turns it back into
     * the path.
     */
    public static Uri getOutputMediaFileUri(Context context, int type) {
        File dir = context.getExternalFilesDir(type == MEDIA_TYPE_VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type == MEDIA_TYPE_VIDEO ? "Movies" : "Pictures");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String name = type == MEDIA_TYPE_VIDEO ? "VID_" + time + ".mp4" : "IMG_" + time + ".jpg";
        return Uri.fromFile(new File(dir, name));
    }

    /**
     * Opens the camera; the photo is written to uri (from getOutputMediaFileUri) and the result
     * arrives in onActivityResult(requestCode) without data.
     */
    public static void captureImage(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = shareable(activity, uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Some cameras take the write grant only from the clip data.
        intent.setClipData(ClipData.newRawUri("output", output));
        start(activity, intent, requestCode);
    }

    /**
     * Opens the system gallery for one image; its content Uri comes back as data.getData().
     */
    public static void pickImageSimple(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, intent, requestCode);
    }

    /**
     * Path of the image a gallery Uri points at (a local copy when the provider gives no file).
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        return FileUtil.getPath(context, uri);
    }

    /**
     * Opens uCrop on source with the aspect ratio x:y and at most maxWidth x maxHeight px; the
     * result (REQUEST_CROP, output in the app's cache) is read with UCrop.getOutput(data).
     */
    public static void ucrop(Activity activity, Uri source, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent();
        intent.setClassName(activity, UCROP + ".UCropActivity");
        intent.putExtra(UCROP + ".InputUri", source);
        intent.putExtra(UCROP + ".OutputUri", Uri.fromFile(out));
        intent.putExtra(UCROP + ".AspectRatioX", aspectRatioX);
        intent.putExtra(UCROP + ".AspectRatioY", aspectRatioY);
        intent.putExtra(UCROP + ".MaxSizeX", maxWidth);
        intent.putExtra(UCROP + ".MaxSizeY", maxHeight);
        start(activity, intent, REQUEST_CROP);
    }

    /**
     * From Android 7 a file:// Uri may not leave the app: hand other apps a FileProvider
     * content Uri instead (the file as is when no provider is declared).
     */
    private static Uri shareable(Context context, Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return uri;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, new File(uri.getPath()));
        } catch (RuntimeException e) {
            Log.e(TAG, "no FileProvider for " + uri, e);
            return uri;
        }
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + intent, e);
            Toast.makeText(activity, R.string.camera_util_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
