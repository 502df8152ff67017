package com.mivedex.lukeim.util;

import android.text.Html;

/**
 * 消息文字的显示：文字已由 StringUtils.replaceSpecialChar 转成 HTML（换行为 br），这里转成显示用的文字
 */
public class HtmlUtils {

    /** flag：调用者都传 true，代码中没有说它的作用 */
    public static CharSequence transform200SpanString(String html, boolean flag) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
