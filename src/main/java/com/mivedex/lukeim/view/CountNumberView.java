/*
 * A TextView that shows one float formatted with a pattern the caller gives.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 显示一个数字（按给定格式，如 "%1$01.0f"）
 */
public class CountNumberView extends AppCompatTextView {
    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(float number, String format) {
        // Locale.US keeps the decimal point a dot on every device. The text is set at once; for
        // example, "%1$01.0f" with 3.6 gives "4".
        setText(String.format(Locale.US, format, number));
    }
}
