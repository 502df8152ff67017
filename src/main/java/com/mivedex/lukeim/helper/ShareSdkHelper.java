/*
 * Shares content inside the app, by starting a friend picker or a life-circle post screen with the
 * link details as extras, or to WeChat through its open SDK. The WeChat paths build a
 * WXMediaMessage, either a webpage with an optional thumbnail or a bare image. They all pass it to
 * send with a scene value that picks a chat or the moments feed.
 */
package com.mivedex.lukeim.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.message.InstantMessageActivity;
import com.mivedex.lukeim.ui.share.ShareLifeCircleActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享：在本应用里发给好友或发到生活圈，或通过微信开放平台发给微信好友、朋友圈
 */
public class ShareSdkHelper {
    /**
     * 本应用在微信开放平台的 AppID
     */
    private static final String WX_APP_ID = "wxlukeim";

    /**
     * 在本应用里分享链接：toFriend 为 true 时选一个好友发给他（InstantMessageActivity），否则发到自己的生活圈
     * （ShareLifeCircleActivity）。text 为说明，title 为标题；userId 是分享者，两个界面各自取当前用户
     */
    public static void shareApp(Activity activity, String url, String imageUrl, String text, String title, boolean toFriend, String userId) {
        // userId is not put into the intent. Only url, imageUrl, text and title are passed on.
        Intent intent = new Intent(activity, toFriend ? InstantMessageActivity.class : ShareLifeCircleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("text", text);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * 网页分享给微信好友
     */
    public static void shareWechat(Activity activity, String title, String description, String url, Bitmap thumb) {
        shareWebpage(activity, title, description, url, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 网页分享到微信朋友圈
     */
    public static void shareWechatMoments(Activity activity, String title, String description, String url, Bitmap thumb) {
        shareWebpage(activity, title, description, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 图片分享到微信：scene 0 为好友，1 为朋友圈
     */
    public static void sharePicture(Activity activity, Bitmap bitmap, int scene) {
        if (bitmap == null) {
            ToastUtil.showToast(activity, R.string.share_failed);
            return;
        }
        // No title or thumbnail is set for images, and only the bitmap is wrapped.
        send(activity, new WXMediaMessage(new WXImageObject(bitmap)), scene);
    }

    private static void shareWebpage(Activity activity, String title, String description, String url, Bitmap thumb, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        send(activity, message, scene);
    }

    private static void send(Activity activity, WXMediaMessage message, int scene) {
        // The API object is created and registered on every send with the fixed app id.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // Without WeChat installed, the user sees a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, R.string.share_wechat_not_installed);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // Only whether the request was handed off is checked here.
        if (!api.sendReq(req)) {
            ToastUtil.showToast(activity, R.string.share_failed);
        }
    }
}
