/*
 * Offers one shared instance whose setSpan makes web addresses, phone numbers and email addresses
 * in a TextView's text clickable links.
 */
package com.mivedex.lukeim.util;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 文字中的网址、电话号码、邮箱可以点击（在已设置到 TextView 的文字上）
 */
public class LinkifySpannableUtils {
    private static final LinkifySpannableUtils INSTANCE = new LinkifySpannableUtils();

    public static LinkifySpannableUtils getInstance() {
        return INSTANCE;
    }

    public void setSpan(Context context, TextView textView) {
        // Works only on the text set before this call.
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
    }
}
