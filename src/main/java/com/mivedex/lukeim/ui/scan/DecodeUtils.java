/*
 * Finds a barcode or QR code in a still picture. compressBitmap reads an image file at a reduced
 * size, decodeFromPicture turns the bitmap's pixels into luminance data and tries the general
 * reader first and then the QR multi reader, and DecodeAsyncTask runs that decode on a background
 * thread. The result, or null when nothing is found, is handed to ScanQrActivity.handDecode on the
 * main thread, but only while that activity still exists.
 */
package com.mivedex.lukeim.ui.scan;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

/**
 * 从图片中识别二维码/条形码
 */
public class DecodeUtils {
    /**
     * 识别前把图片缩到长边不超过这么多像素
     */
    private static final int MAX_SIDE = 800;

    /**
     * 按路径读出图片，缩小到长边不超过 MAX_SIDE；读不出时为 null
     */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image's size and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits: 3000x2000 gives 3000, then 1500,
        // then 750, so the size is 4 and the image decodes at about 750x500. If the file can't be
        // read, outWidth and outHeight are -1, the loop doesn't run, and the second decode returns
        // null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return 识别结果；图片中没有可识别的码时为 null
     */
    public static Result decodeFromPicture(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every ARGB pixel into the row-major array, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching, which suits a single picture decoded once rather
        // than a stream of camera frames.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binary, hints);
        } catch (NotFoundException e) {
            // The reader keeps the three finder-pattern candidates of the most alike size; in some
            // codes a run of data modules passes for one, and the code is missed. The multi reader
            // tries every plausible three.
            try {
                Result[] results = new QRCodeMultiReader().decodeMultiple(binary, hints);
                // Only the first of the codes found is returned.
                return results.length > 0 ? results[0] : null;
            } catch (NotFoundException again) {
                return null;
            }
        }
    }

    /**
     * 在后台识别，结果交给扫描界面的 handDecode
     */
    @SuppressLint("StaticFieldLeak")
    public static class DecodeAsyncTask extends AsyncTask<Bitmap, Void, Result> {
        /**
         * A weak reference lets a closed activity be collected while the decode is still running.
         * onPostExecute then skips the callback.
         */
        private final WeakReference<ScanQrActivity> activity;

        public DecodeAsyncTask(ScanQrActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected Result doInBackground(Bitmap... bitmaps) {
            // Only the first bitmap passed to execute is decoded.
            return decodeFromPicture(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(Result result) {
            ScanQrActivity scan = activity.get();
            if (scan != null) {
                // The result may be null when the picture holds no readable code.
                scan.handDecode(result);
            }
        }
    }
}
