package com.mivedex.lukeim.ui.login;

import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 手机号验证码登录/注册：输入验证码
 */
public class LoginPhone2Activity extends BaseActivity {
    /**
     * 1: 通过短信验证码注册
     */
    public static int isSmsRegister = 0;

    public LoginPhone2Activity() {
        noLoginRequired();
    }
}
