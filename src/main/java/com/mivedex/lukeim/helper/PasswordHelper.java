/*
 * Switches a password EditText between masked and readable input as a ToggleButton is checked or
 * unchecked, using text or digit-only types. Binding first sets the masked type and unchecks the
 * button, so field and button start in step. Only after that is the listener attached, so the
 * initial uncheck does not trigger it.
 */
package com.mivedex.lukeim.helper;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * 用于控制密码显示方式：浮现或者掩盖
 *
 */
public class PasswordHelper {
    private static final int VISIBLE_TYPE =
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private static final int INVISIBLE_TYPE =
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    /**
     * The readable digit type is the plain number class with the password variation dropped.
     */
    private static final int NUMBER_VISIBLE_TYPE = InputType.TYPE_CLASS_NUMBER;
    private static final int NUMBER_INVISIBLE_TYPE =
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

    private PasswordHelper() {
    }

    /**
     * 绑定密码显示事件
     *
     * @param target 密码框
     * @param visibility 浏览按钮
     *
     */
    public static void bindPasswordEye(final EditText target, ToggleButton visibility) {
        // Uses the text types, not the digit-only ones.
        bindPasswordEye(target, visibility, false);
    }

    /**
     * 绑定密码显示事件（纯数字）
     *
     * @param target 密码框
     * @param visibility 浏览按钮
     * @param isNumber 是否纯数字
     *
     */
    public static void bindPasswordEye(final EditText target, ToggleButton visibility,
                                       boolean isNumber) {
        // 初始化输入类型
        target.setInputType(isNumber ? NUMBER_INVISIBLE_TYPE : INVISIBLE_TYPE);
        // 初始化选中状态
        visibility.setChecked(false);
        // 绑定选中状态切换事件
        visibility.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 根据选中状态确定浮现或者隐藏
            if (isChecked) {
                // The whole input type is replaced, so the field stays in the text or number class
                // chosen at binding.
                target.setInputType(isNumber ? NUMBER_VISIBLE_TYPE : VISIBLE_TYPE);
            } else {
                target.setInputType(isNumber ? NUMBER_INVISIBLE_TYPE : INVISIBLE_TYPE);
            }
        });
    }
}
