/*
 * Decides which screen a scanned string opens, checking in a fixed order. A string starting with
 * the configured website and a query is parsed first, and its action and shikuId parameters choose
 * a card or a group chat. Anything else falls to the generic checks, including a site link with
 * another action: an http or https link opens the web view, and other text is shown in a toast.
 */
package com.mivedex.lukeim.ui.message;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.tool.WebViewActivity;

/**
 * 处理扫到的二维码：本应用的用户码（website?action=user&shikuId=id）打开该用户的名片，群码
 * （action=group）打开该群的聊天，网址打开网页，其它内容直接显示
 */
public class HandleQRCodeScanUtil {
    /**
     * 群聊界面按类名打开，本类不依赖它
     */
    private static final String MUC_CHAT_ACTIVITY = "com.mivedex.lukeim.ui.message.MucChatActivity";

    public static void handleScanResult(Activity activity, String result) {
        // The website address comes from requireConfig, and "?" is added so that only a query on
        // that exact address matches; for example website + "?action=user&shikuId=42" opens the
        // card of 42.
        String website = CoreManager.requireConfig(activity).website;
        if (result.startsWith(website + "?")) {
            Uri uri = Uri.parse(result);
            String id = uri.getQueryParameter("shikuId");
            String action = uri.getQueryParameter("action");
            if ("user".equals(action)) {
                CardInfoActivity.start(activity, id, CardInfoActivity.FROM_ADD_TYPE_QRCODE);
                return;
            } else if ("group".equals(action)) {
                // The group id goes in the extra "userId" because MucChatActivity reads its room
                // id from that key.
                open(activity, MUC_CHAT_ACTIVITY, id);
                return;
            }
        }
        // This check comes after the site branch, so a site link with no known action still opens
        // in the web view if it starts with http or https.
        if (result.startsWith("http://") || result.startsWith("https://")) {
            WebViewActivity.start(activity, result);
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
        }
    }

    private static void open(Activity activity, String screen, String id) {
        Intent intent = new Intent().setClassName(activity, screen).putExtra("userId", id);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity is registered under that class name, the id itself is shown in a
            // toast instead of the call failing.
            Toast.makeText(activity, id, Toast.LENGTH_LONG).show();
        }
    }
}
