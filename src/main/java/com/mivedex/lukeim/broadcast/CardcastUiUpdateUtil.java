/*
 * Sends a broadcast with one fixed action that tells screens such as the friend list to refresh
 * after a friend relationship changes.
 */
package com.mivedex.lukeim.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 好友关系改变后，通知好友列表等界面刷新
 */
public class CardcastUiUpdateUtil {
    public static final String ACTION_UPDATE_UI = "com.mivedex.lukeim.action.cardcast_update_ui";

    public static void broadcastUpdateUi(Context context) {
        context.sendBroadcast(new Intent(ACTION_UPDATE_UI));
    }
}
