package com.mivedex.lukeim.ui.mucfile;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间与金额的显示格式
 */
public class XfileUtils {
    /**
     * 毫秒时间按 pattern 格式化，例如 "MM-dd HH:mm"
     */
    public static String fromatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 金额保留两位小数，例如 12.5 为 "12.50"
     */
    public static String fromatFloat(double money) {
        return new DecimalFormat("0.00").format(money);
    }
}
