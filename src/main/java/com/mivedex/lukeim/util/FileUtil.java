/*
 * Two jobs. getPath turns a picked Uri into a readable file path, trying the provider's DATA
 * column first and falling back to a copy in the cache. The gallery savers get image bytes from a
 * URL, a path or a bitmap, work out the type from the bytes, write the file through insertImage,
 * and report through a toast. The toast is posted to the main thread, because downImageToGallery
 * does its work on a new thread. timeStamp gives millisecond-unique names to edited, saved and
 * copied files.
 */
package com.mivedex.lukeim.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具: local paths of Uris, files for edited images, and saving images to the gallery.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    private static final String GALLERY_FOLDER = "LukeIM";
    /**
     * Toasts go through this main-looper Handler, because toast is also called from
     * downImageToGallery's worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The local file path behind uri: the path of a file:// Uri, the file a content Uri names
     * when it can be read, otherwise a copy of its content in the app's cache (keeping the
     * image's extension). Null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A bare path parsed as a Uri, such as "/sdcard/a.jpg", has no scheme, so its path is
        // returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Any other scheme, for example http, comes back as the whole Uri string, not as a
            // file path.
            return uri.toString();
        }
        String data = queryString(context, uri, MediaStore.MediaColumns.DATA);
        // The provider's path is used only if this app can actually read the file there; otherwise
        // the content is streamed into the cache.
        if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
            return data;
        }
        return copyToCache(context, uri);
    }

    /**
     * A new file in the app's pictures folder for an edited image (IMG_EDIT_<time>.jpg).
     */
    public static File createImageFileForEdit() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        // A failed mkdirs is only logged; the File is still returned, and writing to it fails at
        // the caller.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        return new File(dir, "IMG_EDIT_" + timeStamp() + ".jpg");
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Saves the image at url (http(s) address or local path) to the gallery in the background,
     * then toasts the outcome.
     */
    public static void downImageToGallery(Context context, String url) {
        // The worker holds only the application context, so a finished Activity is not kept alive
        // until the download ends.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok = false;
            try {
                byte[] bytes = readAll(url);
                // A null or empty read skips insertImage. Any exception leaves ok false, so the
                // failure toast is shown.
                ok = bytes != null && bytes.length > 0 && insertImage(app, bytes, extensionOf(url, bytes));
            } catch (Exception e) {
                Log.e(TAG, "cannot save " + url, e);
            }
            toast(app, ok);
        }).start();
    }

    /**
     * Saves bitmap to the gallery as a PNG and toasts the outcome.
     */
    public static void saveImageToGallery2(Context context, Bitmap bitmap) {
        // Unlike downImageToGallery, this compresses and writes on the calling thread.
        boolean ok = false;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    && insertImage(context.getApplicationContext(), out.toByteArray(), "png");
        }
        toast(context.getApplicationContext(), ok);
    }

    private static void toast(Context context, boolean ok) {
        MAIN.post(() -> Toast.makeText(context, ok ? R.string.file_util_saved_to_gallery
                : R.string.file_util_save_failed, Toast.LENGTH_SHORT).show());
    }

    /**
     * Writes the image into the shared Pictures/LukeIM folder: through MediaStore from Android
     * 10, as a file plus a media scan before.
     */
    private static boolean insertImage(Context context, byte[] bytes, String extension) {
        String name = "IMG_" + timeStamp() + "." + extension;
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) {
            // The MIME type falls back to JPEG when MimeTypeMap has no type for the extension.
            mime = "image/jpeg";
        }
        try {
            // RELATIVE_PATH exists only from Android 10 (Q), so the MediaStore route is limited to
            // those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + GALLERY_FOLDER);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null Uri means MediaStore made no entry, so nothing is written.
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out == null) {
                        return false;
                    }
                    out.write(bytes);
                }
                return true;
            }
            // Before Android 10 the bytes go straight into the public Pictures/LukeIM folder.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // The scan broadcast makes the new file appear in gallery apps; without it, it may not
            // be listed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "cannot save to gallery", e);
            return false;
        }
    }

    private static byte[] readAll(String url) throws IOException {
        if (url == null) {
            return null;
        }
        // The request is synchronous, so readAll must run off the main thread. A non-2xx response
        // or a missing body gives null, which the caller treats as failure.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
            }
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        try (InputStream in = new FileInputStream(path)) {
            return readStream(in);
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The image type from its first bytes, else from the name; jpg when unknown.
     */
    private static String extensionOf(String name, byte[] bytes) {
        // Signature bytes are checked before the name, because a URL may carry no extension or the
        // wrong one. WebP is recognised by its tag at offset 8, after the container header.
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "png";
        }
        if (bytes.length > 2 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "gif";
        }
        if (bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
            return "webp";
        }
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        // Falls back to the extension in the name, lowercased, so ".../a.JPEG" gives "jpeg"; no
        // extension gives jpg.
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        return TextUtils.isEmpty(ext) ? "jpg" : ext.toLowerCase(Locale.US);
    }

    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider lacks the column, which maps to null
                // here.
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // The provider has no such column or refuses the query.
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (TextUtils.isEmpty(name)) {
            name = "picked_" + timeStamp();
        }
        // Slashes in the display name become underscores, so the name cannot create subfolders:
        // "a/b.jpg" becomes "a_b.jpg".
        name = name.replaceAll("[/\\\\]", "_");
        // A dot at index -1 (none) or 0 (as in ".hidden") counts as no extension. So "photo" of
        // type image/png becomes "photo.png", while "x.jpg" is left as is.
        if (!TextUtils.isEmpty(extension) && name.lastIndexOf('.') <= 0) {
            name = name + "." + extension;
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond prefix keeps repeated picks with the same display name from overwriting
        // each other.
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String timeStamp() {
        // Locale.US keeps the digits ASCII whatever the device locale, since the result goes into
        // file names.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
