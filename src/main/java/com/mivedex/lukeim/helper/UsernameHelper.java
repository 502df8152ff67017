/*
 * Adapts an account field and its check to whether a username rule is configured. With no rule,
 * the field takes phone input and the account must be digits only.
 */
package com.mivedex.lukeim.helper;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.ToastUtil;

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

    /**
     * 账号是否可用：没有配置用户名规则时须为手机号（数字），不可用时提示
     */
    public static boolean verify(Context ctx, String username, String registerUsername) {
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(ctx, ctx.getString(R.string.please_input_account));
            return false;
        }
        // For example, with no rule 13800 passes and abc fails, while with a rule any non-empty
        // text passes.
        if (TextUtils.isEmpty(registerUsername) && !TextUtils.isDigitsOnly(username)) {
            ToastUtil.showToast(ctx, ctx.getString(R.string.please_input_phone_number));
            return false;
        }
        return true;
    }
}
