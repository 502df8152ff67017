/*
 * Static helpers with no shared state: each formatting call builds its own formatter, and
 * getFileType maps a suffix to a small type code.
 */
package com.mivedex.lukeim.ui.mucfile;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间与金额的显示格式；文件的类型
 */
public class XfileUtils {
    /**
     * 毫秒时间按 pattern 格式化，例如 "MM-dd HH:mm"
     */
    public static String fromatTime(long time, String pattern) {
        // Builds a new SimpleDateFormat on each call, using the device's default locale and time
        // zone; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 金额保留两位小数，例如 12.5 为 "12.50"
     */
    public static String fromatFloat(double money) {
        // At least one integer digit is kept, so 0.5 gives "0.50"; beyond two places the
        // formatter's default half-even rounding applies.
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 按小写的后缀分类：1 图片，2 音频，3 视频，4 文档，9 其他（空后缀也是）
     */
    public static int getFileType(String postfix) {
        // Matching is case-sensitive, so "JPG" gives 9; a null suffix throws NullPointerException
        // from the string switch.
        switch (postfix) {
            case "png": case "jpg": case "jpeg": case "gif": case "bmp": case "webp":
                return 1;
            case "mp3": case "amr": case "wav": case "aac": case "m4a":
                return 2;
            case "mp4": case "3gp": case "avi": case "mov": case "mkv":
                return 3;
            case "txt": case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx":
                return 4;
            default:
                return 9;
        }
    }
}
