/*
 * An input bar layout whose reset hides the soft keyboard through this view's window token and
 * then drops focus.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * 聊天页底部的输入栏（输入框与发送）
 */
public class ChatBottomView extends LinearLayout {
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 回到初始状态：收起软键盘
     */
    public void reset() {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs this view's window token; flag 0 hides the keyboard even
        // if it was shown explicitly.
        im.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
    }
}
