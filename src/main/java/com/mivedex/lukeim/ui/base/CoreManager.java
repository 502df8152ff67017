/*
 * Access point for config and the logged-in session. It holds only the application context and
 * reads from storage on each call: the user and token through UserSp, and the server ConfigBean as
 * JSON through PreferenceUtils. Separate instances therefore see the same data. getConfig copies
 * two fields of the stored bean onto AppConfig.get's result, and updateConfigBean refreshes that
 * bean. Login, logout and sending go through the XmppConnectionManager singleton.
 */
package com.mivedex.lukeim.ui.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.bean.ConfigBean;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.UserStatus;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

/**
 * 界面取配置与登录用户的入口
 */
public class CoreManager {
    private static final String KEY_CONFIG_BEAN = "config_bean";
    private final Context mContext;

    public CoreManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The static helpers build a throwaway instance, which works the same because an instance
     * keeps no state besides the context.
     */
    public static AppConfig requireConfig(Context ctx) {
        return new CoreManager(ctx).getConfig();
    }

    public static User requireSelf(Context ctx) {
        return new CoreManager(ctx).getSelf();
    }

    public static UserStatus requireSelfStatus(Context ctx) {
        return new CoreManager(ctx).getSelfStatus();
    }

    public AppConfig getConfig() {
        AppConfig config = AppConfig.get(mContext);
        ConfigBean configBean = readConfigBean();
        // Overwritten from the stored bean on every call; when nothing is stored, the values come
        // from an empty ConfigBean.
        config.cardBean = configBean.getCardBean();
        config.headBackgroundImg = configBean.getHeadBackgroundImg();
        return config;
    }

    /**
     * 当前登录的用户，未登录时为 null
     */
    public User getSelf() {
        return UserSp.getInstance(mContext).getUser();
    }

    public void setSelf(User user) {
        UserSp.getInstance(mContext).setUser(user);
    }

    public UserStatus getSelfStatus() {
        // Only accessToken is filled, on a fresh object each call; changes to it are saved only
        // through setSelfStatus.
        UserStatus status = new UserStatus();
        status.accessToken = UserSp.getInstance(mContext).getAccessToken();
        return status;
    }

    public void setSelfStatus(UserStatus status) {
        UserSp.getInstance(mContext).setAccessToken(status.accessToken);
    }

    /**
     * 服务器下发的配置：最近一次从 CONFIG 接口取到的那份；还没有取到时为空配置
     */
    public ConfigBean readConfigBean() {
        String json = PreferenceUtils.getString(mContext, KEY_CONFIG_BEAN, null);
        // Gives an empty bean rather than null, so getConfig reads its fields without a null
        // check.
        return json == null ? new ConfigBean() : JSON.parseObject(json, ConfigBean.class);
    }

    /**
     * 从服务器取配置并保存，取不到时保留原来的
     */
    public void updateConfigBean() {
        // Asynchronous: the stored bean, and so getConfig, change only once the response arrives;
        // code later in the same onCreate still sees the previous copy.
        HttpUtils.get().url(getConfig().CONFIG).build().execute(new BaseCallback<ConfigBean>(ConfigBean.class) {
            @Override
            public void onResponse(ObjectResult<ConfigBean> result) {
                // Only result code 1 with data replaces the stored bean; any other response, or
                // onError, keeps the previous one.
                if (result.getResultCode() == 1 && result.getData() != null) {
                    PreferenceUtils.putString(mContext, KEY_CONFIG_BEAN, JSON.toJSONString(result.getData()));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    public void logout() {
        // The stored user is cleared first, so getSelf returns null from now on and BaseActivity
        // sends later screens to login.
        UserSp.getInstance(mContext).clearUserInfo();
        XmppConnectionManager.getInstance().logout();
    }

    /**
     * 登录用户连接即时通讯服务器
     */
    public void connectXmpp() {
        // Needs a logged-in user; with getSelf() null this throws NullPointerException.
        XmppConnectionManager.getInstance().login(mContext, getConfig(), getSelf().getUserId(), getSelfStatus().accessToken);
    }

    /**
     * 发给 toUserId；结果由 ListenerManager 告诉 NewFriendListener
     */
    public void sendNewFriendMessage(String toUserId, NewFriendMessage message) {
        // Same requirement: the sender nickname is read from the stored user.
        XmppConnectionManager.getInstance().sendNewFriendMessage(toUserId, message, getSelf().getNickName());
    }

    public void sendChatMessage(String toUserId, ChatMessage message) {
        XmppConnectionManager.getInstance().sendChatMessage(toUserId, message);
    }
}
