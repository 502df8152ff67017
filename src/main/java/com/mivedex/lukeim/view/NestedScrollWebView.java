/*
 * A WebView with nested scrolling turned on, so its scrolls can be shared with a nested-scrolling
 * parent.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在滚动布局里的 WebView（名片网页）
 */
public class NestedScrollWebView extends WebView {
    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
