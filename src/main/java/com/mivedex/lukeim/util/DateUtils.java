/*
 * Converts timestamps and picked dates into display strings, and derives whole-year ages. The
 * numbered stampToDate variants differ in the unit they expect and the pattern they print. Each
 * call builds a formatter with the device locale.
 */
package com.mivedex.lukeim.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** A picked date as yyyy-MM-dd. */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 时间戳（秒，或毫秒：超过十位）为 yyyy-MM-dd HH:mm
     */
    public static String stampToDate(String stamp) {
        long time = Long.parseLong(stamp);
        // The unit is guessed from the length of the text: a 10-digit value is taken as seconds
        // and multiplied by 1000, while a 13-digit value is used as milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(stamp.length() > 10 ? time : time * 1000));
    }

    /** A millisecond stamp as yyyy-MM-dd HH:mm:ss (the text the date pickers read back); none gives "". */
    public static String stampToDate3(String stamp) {
        // Null or empty input returns "" before parsing; non-numeric text still throws
        // NumberFormatException.
        return android.text.TextUtils.isEmpty(stamp) ? "" : stampToDate4(Long.parseLong(stamp));
    }

    /** A millisecond time as yyyy-MM-dd HH:mm:ss. */
    public static String stampToDate4(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /** A millisecond stamp as yyyy-MM-dd HH:mm. */
    public static String stampToDate5(String stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(stamp)));
    }

    /** A millisecond stamp as yyyy-MM-dd. */
    public static String stampToDate6(String stamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(stamp)));
    }

    /** A duration in milliseconds as mm:ss, e.g. 65000 gives 01:05. */
    public static String timeParse(long duration) {
        long seconds = duration / 1000;
        // Minutes are not wrapped at an hour: 3 725 000 ms gives 3725 s, which prints as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 生日（秒）到今天的周岁
     */
    public static int BirthdayToAge(int year, int month, int day) {
        java.util.Calendar born = java.util.Calendar.getInstance();
        // Calendar months count from 0, so month 5 becomes index 4. The time fields are zeroed, so
        // the date starts at midnight local time.
        born.set(year, month - 1, day, 0, 0, 0);
        // Dividing by 1000 hands the other overload the seconds it expects; it multiplies by 1000
        // again.
        return BirthdayToAge(born.getTimeInMillis() / 1000);
    }

    public static int BirthdayToAge(long birthday) {
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday * 1000);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's birthday has not yet come. For example, born on
        // month 5 day 20 and checked on month 5 day 19, a year difference of 30 becomes 29.
        if (now.get(java.util.Calendar.MONTH) < born.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == born.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < born.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future would give a negative age; it is clamped to 0.
        return Math.max(age, 0);
    }
}
