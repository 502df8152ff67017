/*
 * Keeps the one running Application as a static instance for code that has no Context of its own,
 * sets up the voice library and the app configuration at startup, and creates the location helper
 * lazily. It also writes two per-login flags into preferences through PreferenceUtils. getInstance
 * and getContext return null until onCreate has run.
 */
package com.mivedex.lukeim;

import android.app.Application;
import android.content.Context;

import com.alex.voice.SPlayer;
import com.mivedex.lukeim.helper.BdLocationHelper;
import com.mivedex.lukeim.util.PreferenceUtils;

public class MyApplication extends Application {
    /**
     * 是否开启集群（登录时带上所在区域）
     */
    public static final boolean IS_OPEN_CLUSTER = false;
    private static MyApplication INSTANCE;
    /**
     * 发布投票或抽奖的请求没有到达服务器时置为 "compatible"
     */
    public static String mRoomKeyLastCreate;
    /**
     * 当前用户的状态，修改密码后置为 1（需要重新登录）
     */
    public int mUserStatus;
    private BdLocationHelper mBdLocationHelper;

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the two initialisations below, so any getContext call they make already gets
        // this instance and not null.
        INSTANCE = this;
        // 语音片段库：下载工具、缓存目录和音频焦点都要用到 Application
        SPlayer.init(this);
        // 邀请页与协议页的地址（AppConfig 的静态字段）随配置生成
        AppConfig.get(this);
    }

    public BdLocationHelper getBdLocationHelper() {
        // Built on first request and then reused for the life of the process.
        if (mBdLocationHelper == null) {
            mBdLocationHelper = new BdLocationHelper(this);
        }
        return mBdLocationHelper;
    }

    /**
     * 记录该用户是否已设置支付密码
     */
    public void initPayPassword(String userId, int payPassword) {
        // The key ends with the user id, so each account has its own flag; e.g. user 100 with
        // payPassword 0 stores false under isPayPasswordSet100, and any value other than 1 stores
        // false.
        PreferenceUtils.putBoolean(this, "isPayPasswordSet" + userId, payPassword == 1);
    }

    /**
     * 登录后初始化多端登录的状态：本端记为在线
     */
    public void initMulti() {
        PreferenceUtils.putBoolean(this, "multi_login_online", true);
    }
}
