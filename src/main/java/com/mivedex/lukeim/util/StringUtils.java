package com.mivedex.lukeim.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Text helpers for display.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * The string resource as red text, for EditText.setError().
     */
    @SuppressWarnings("deprecation")
    public static CharSequence editTextHtmlErrorTip(Context context, int resId) {
        String text = TextUtils.htmlEncode(context.getString(resId));
        return Html.fromHtml("<font color=\"#ff0000\">" + text + "</font>");
    }

    /**
     * The text with every occurrence of keyword (ignoring case) drawn in the given colour.
     * Null text gives ""; an empty keyword highlights nothing.
     */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return spannable;
    }

    /**
     * Escapes the characters HTML gives a meaning to (&amp; &lt; &gt; &quot;), so that message
     * text is shown literally when it is later rendered as HTML; line breaks become &lt;br/&gt;.
     * Null gives "".
     */
    public static String replaceSpecialChar(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("\r\n", "<br/>")
                .replace("\n", "<br/>");
    }
}
