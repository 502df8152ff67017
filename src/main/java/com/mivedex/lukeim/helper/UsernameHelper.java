package com.mivedex.lukeim.helper;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 账号输入框：没有配置用户名规则时只能输入手机号
 */
public class UsernameHelper {

    public static void initEditText(EditText editText, String registerUsername) {
        if (TextUtils.isEmpty(registerUsername)) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
