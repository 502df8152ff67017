/*
 * Returns true as soon as any single UTF-16 char of the text is in the Han script; an empty string
 * gives false.
 */
package com.mivedex.lukeim.util;

/**
 * 字符判断
 */
public class CharUtils {

    /**
     * 是否含有汉字（CJK 统一表意文字）
     */
    public static boolean isChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
