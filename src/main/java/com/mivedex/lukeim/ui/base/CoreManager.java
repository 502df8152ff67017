package com.mivedex.lukeim.ui.base;

import android.content.Context;

import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.UserStatus;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

/**
 * 界面取配置与登录用户的入口
 */
public class CoreManager {
    private final Context mContext;

    public CoreManager(Context context) {
        mContext = context.getApplicationContext();
    }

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
        return AppConfig.get(mContext);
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
        UserStatus status = new UserStatus();
        status.accessToken = UserSp.getInstance(mContext).getAccessToken();
        return status;
    }

    public void setSelfStatus(UserStatus status) {
        UserSp.getInstance(mContext).setAccessToken(status.accessToken);
    }

    public void logout() {
        UserSp.getInstance(mContext).clearUserInfo();
        XmppConnectionManager.getInstance().logout();
    }

    /**
     * 登录用户连接即时通讯服务器
     */
    public void connectXmpp() {
        XmppConnectionManager.getInstance().login(mContext, getConfig(), getSelf().getUserId(), getSelfStatus().accessToken);
    }

    /**
     * 发给 toUserId；结果由 ListenerManager 告诉 NewFriendListener
     */
    public void sendNewFriendMessage(String toUserId, NewFriendMessage message) {
        XmppConnectionManager.getInstance().sendNewFriendMessage(toUserId, message, getSelf().getNickName());
    }

    public void sendChatMessage(String toUserId, ChatMessage message) {
        XmppConnectionManager.getInstance().sendChatMessage(toUserId, message);
    }
}
