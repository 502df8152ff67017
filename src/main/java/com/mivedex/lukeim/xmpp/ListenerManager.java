/*
 * Keeps the app-wide list of new-friend listeners and passes each new-friend message, or the send
 * result of one, to every listener in registration order. Each notify call loops over a copy, so a
 * listener may add or remove listeners from inside its own callback without disturbing the loop.
 */
package com.mivedex.lukeim.xmpp;

import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.xmpp.listener.NewFriendListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通讯的监听者：各界面在此注册，消息与发送结果在主线程分发给它们
 */
public class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();
    /**
     * Order of registration is kept; a listener added twice is called twice, and one remove call
     * drops only its first occurrence.
     */
    private final List<NewFriendListener> mNewFriendListeners = new ArrayList<>();

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void addNewFriendListener(NewFriendListener listener) {
        mNewFriendListeners.add(listener);
    }

    public void removeNewFriendListener(NewFriendListener listener) {
        mNewFriendListeners.remove(listener);
    }

    /**
     * 新朋友消息：告诉每个监听者（列表的副本：回调中可以注册或移除）
     */
    public void notifyNewFriend(String loginUserId, NewFriendMessage message, boolean isPreRead) {
        for (NewFriendListener listener : new ArrayList<>(mNewFriendListeners)) {
            listener.onNewFriend(message);
        }
    }

    public void notifyNewFriendSendStateChange(String toUserId, NewFriendMessage message, int messageState) {
        for (NewFriendListener listener : new ArrayList<>(mNewFriendListeners)) {
            listener.onNewFriendSendStateChange(toUserId, message, messageState);
        }
    }
}
