package com.mivedex.lukeim.util;

import android.view.View;
import android.widget.TextView;

/**
 * 未读提示：数字角标与红点；快速点击的判断
 */
public class UiUtils {

    /**
     * 红点：show 为 1 时显示（没有数字时），否则隐藏
     *
     * @param type 1 生活圈
     */
    public static void updateRed(TextView numberView, TextView redView, int type, int show, boolean isBig) {
        if (redView == null) {
            return;
        }
        boolean hasNumber = numberView != null && numberView.getVisibility() == View.VISIBLE;
        redView.setVisibility(show == 1 && !hasNumber ? View.VISIBLE : View.GONE);
    }

    /**
     * 数字角标：大于 0 时显示数字（超过 99 显示 99+）并隐藏红点，否则隐藏
     */
    public static void updateNum(TextView numberView, TextView redView, int number, boolean isBig) {
        if (numberView == null) {
            return;
        }
        if (number > 0) {
            numberView.setText(number > 99 ? "99+" : String.valueOf(number));
            numberView.setVisibility(View.VISIBLE);
            if (redView != null) {
                redView.setVisibility(View.GONE);
            }
        } else {
            numberView.setVisibility(View.GONE);
        }
    }

    /**
     * 同一个 view 距上次点击超过 1 秒才算正常点击（快速连点的只算第一次）
     */
    public static boolean isNormalClick(View view) {
        Object last = view.getTag(com.mivedex.lukeim.R.id.tag_last_click);
        long now = System.currentTimeMillis();
        if (last instanceof Long && now - (Long) last < 1000) {
            return false;
        }
        view.setTag(com.mivedex.lukeim.R.id.tag_last_click, now);
        return true;
    }
}
