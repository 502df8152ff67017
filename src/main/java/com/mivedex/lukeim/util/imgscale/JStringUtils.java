/*
 * Builds an "#AARRGGBB" black color whose alpha is the fraction clamped to [0,1]. For example, 0.5
 * gives 127, which is "7f", which gives "#7f000000".
 */
package com.mivedex.lukeim.util.imgscale;

/**
 string工具类
 */

public class JStringUtils {
    public static String getBlackAlphaBg(float precent) {
        float p = precent;
        if (p >= 1f) {
            p = 1f;
        }
        if (p <= 0) {
            p = 0;
        }
        int i = (int) (p * 255);
        String alhpa = Integer.toHexString(i);
        // A single hex digit is padded, so 0 becomes "00".
        if (alhpa.length() == 1) {
            alhpa = "0" + alhpa;
        }
        if (alhpa.length() == 0) {
            alhpa = "00";
        }
        return "#" + alhpa + "000000";
    }
}
