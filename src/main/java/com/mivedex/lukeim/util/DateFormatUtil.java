/*
 * Formats activity dates as yyyy.MM.dd and counts the days between two such strings. Each call
 * builds its own formatter, so no SimpleDateFormat instance is shared between callers.
 */
package com.mivedex.lukeim.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 活动日期的显示与相隔天数
 */
public class DateFormatUtil {
    private static final String PATTERN = "yyyy.MM.dd";

    /**
     * 毫秒时间戳为 yyyy.MM.dd
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(time);
    }

    /**
     * 两个 yyyy.MM.dd 日期相隔的天数；无法解析时为空
     */
    public static String TimeDifference(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        try {
            // toDays truncates, so a gap of 36 hours gives 1. If end comes before start, the
            // result is negative.
            return String.valueOf(TimeUnit.MILLISECONDS.toDays(format.parse(end).getTime() - format.parse(start).getTime()));
        } catch (ParseException e) {
            // Either date failing to parse gives an empty string rather than a number.
            return "";
        }
    }
}
