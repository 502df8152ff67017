package com.mivedex.lukeim.xmpp.listener;

import com.mivedex.lukeim.bean.message.NewFriendMessage;

/**
 * 新朋友消息的监听（在主线程回调）
 */
public interface NewFriendListener {
    /**
     * 发出的新朋友消息的结果：messageState 1 已送出，2 失败
     */
    void onNewFriendSendStateChange(String toUserId, NewFriendMessage message, int messageState);

    /**
     * 收到（或本地产生）的新朋友消息；返回值表示是否已读
     */
    boolean onNewFriend(NewFriendMessage message);
}
