/*
 * Records a successful login or registration. setLoginUser checks the server result, builds the
 * local User from it plus the typed phone and password, and stores the user and access token
 * through CoreManager before marking the application as logged in. isTokenValidation only checks
 * that UserSp holds a non-empty token, and broadcastLogout announces a logout with ACTION_LOGOUT.
 */
package com.mivedex.lukeim.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.UserStatus;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

public class LoginHelper {
    public static final String ACTION_LOGOUT = "com.mivedex.lukeim.action.logout";
    /**
     * 用户状态：已登录
     */
    public static final int STATUS_USER_LOGIN = 0;

    /**
     * 登录或注册成功后保存用户与令牌；结果不成功或没有数据时返回 false
     */
    public static boolean setLoginUser(Context ctx, CoreManager coreManager, String telephone, String password,
                                       ObjectResult<LoginRegisterResult> result) {
        // Any failure, including a missing or empty user id, leaves the stored user and status
        // untouched.
        if (result == null || result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null
                || TextUtils.isEmpty(result.getData().getUserId())) {
            return false;
        }
        LoginRegisterResult data = result.getData();
        User user = new User();
        user.setUserId(data.getUserId());
        user.setNickName(data.getNickName());
        // The typed phone number fills both the telephone and phone fields, because the result
        // does not supply one.
        user.setTelephone(telephone);
        user.setPhone(telephone);
        user.setPassword(password);
        user.setIsRealNameCheck(data.getIsRealNameCheck());
        coreManager.setSelf(user);
        UserStatus status = new UserStatus();
        // The new status holds only the access token, and the other UserStatus fields keep their
        // defaults.
        status.accessToken = data.getAccess_token();
        coreManager.setSelfStatus(status);
        MyApplication.getInstance().mUserStatus = STATUS_USER_LOGIN;
        return true;
    }

    /**
     * 令牌是否还在
     */
    public static boolean isTokenValidation() {
        // Only the token's presence is checked, not its expiry.
        return !TextUtils.isEmpty(UserSp.getInstance(MyApplication.getContext()).getAccessToken());
    }

    /**
     * 通知各界面：用户已退出登录
     */
    public static void broadcastLogout(Context ctx) {
        ctx.sendBroadcast(new Intent(ACTION_LOGOUT));
    }
}
