package com.mivedex.lukeim.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mivedex.lukeim.R;

/**
 * 皮肤：当前皮肤的颜色（只有一套：colors 中的 skin_accent）
 */
public class SkinUtils {

    public static Skin getSkin(Context context) {
        return new Skin(ContextCompat.getColor(context, R.color.skin_accent));
    }

    public static class Skin {
        private final int accentColor;

        Skin(int accentColor) {
            this.accentColor = accentColor;
        }

        /**
         * 强调色（按钮等）
         */
        public int getAccentColor() {
            return accentColor;
        }
    }
}
