/*
 * Sends two broadcasts with no extras: one makes the message screen refresh its conversation list,
 * and the other makes it recount unread messages.
 */
package com.mivedex.lukeim.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 通知消息界面：刷新会话列表，重算未读数
 */
public class MsgBroadcast {
    /**
     * Receivers register with these exact action strings, so changing a value breaks every
     * registered receiver.
     */
    public static final String ACTION_MSG_UI_UPDATE = "com.mivedex.lukeim.action.msg_ui_update";
    public static final String ACTION_MSG_NUM_RESET = "com.mivedex.lukeim.action.msg_num_reset";

    public static void broadcastMsgUiUpdate(Context context) {
        context.sendBroadcast(new Intent(ACTION_MSG_UI_UPDATE));
    }

    public static void broadcastMsgNumReset(Context context) {
        context.sendBroadcast(new Intent(ACTION_MSG_NUM_RESET));
    }
}
