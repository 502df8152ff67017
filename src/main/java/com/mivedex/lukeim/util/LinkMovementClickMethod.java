/*
 * Hands out one shared link movement method, created on the first getInstance call and returned
 * unchanged to every later caller.
 */
package com.mivedex.lukeim.util;

import android.text.method.LinkMovementMethod;

/**
 * 点击文字中的链接（昵称、网址）时打开它
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod sInstance;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }
}
