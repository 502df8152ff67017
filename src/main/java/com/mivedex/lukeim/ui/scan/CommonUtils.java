/*
 * Renders text as a black-and-white QR code bitmap with ZXing, and returns null instead of
 * throwing when the input is empty, a size is not positive or encoding fails.
 */
package com.mivedex.lukeim.ui.scan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class CommonUtils {

    /**
     * 把内容编成 width x height 的黑白二维码图片（ZXing）；noMargin 为 true 时四周不留白边。内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height, boolean noMargin) {
        // Returning here keeps the pixel buffer below from being sized from a zero or negative
        // width or height.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Without this hint ZXing encodes in ISO-8859-1, so non-Latin text such as Chinese would
        // not survive a scan.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (noMargin) {
            // MARGIN 0 drops the quiet zone; without the hint ZXing keeps its default border of
            // white modules.
            hints.put(EncodeHintType.MARGIN, 0);
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer where pixel (x, y) sits at y * width + x: for width 200, point (5,
            // 2) lands at index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("CommonUtils", "cannot encode " + content, e);
            return null;
        }
    }
}
