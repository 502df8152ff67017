package com.mivedex.lukeim.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.message.InstantMessageActivity;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Small app-wide helpers.
 */
public class AppUtils {

    /**
     * Longest side, in dp, that a chat thumbnail is scaled to.
     */
    private static final int THUMBNAIL_DP = 160;

    private AppUtils() {
    }

    /**
     * Whether a password mixes letters and digits: true when it holds at least one letter a-z or
     * A-Z and at least one digit. All digits, all letters, null or "" give false.
     */
    public static boolean isLetterDigit(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            }
        }
        return hasLetter && hasDigit;
    }

    /**
     * The divisor that scales a picture's longer side to 160 dp: side / 160, e.g. 4 for 640.
     * Sides of 80 or less give -1, meaning "double it" (80 becomes 160). A value that is not a
     * positive number also gives -1.
     *
     * @param size the longer side, as text
     */
    public static double scanViewRate(String size) {
        double side;
        try {
            side = Double.parseDouble(size);
        } catch (Exception e) {
            return -1;
        }
        if (side <= THUMBNAIL_DP / 2) {
            return -1;
        }
        return side / THUMBNAIL_DP;
    }

    /**
     * Writes the bitmap to the file at path, creating missing folders and replacing an existing
     * file. A path ending in ".png" is written as PNG, anything else as JPEG at full quality.
     *
     * @return the file, or null if the bitmap is null or the file could not be written
     */
    public static File bitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        boolean png = path.toLowerCase(Locale.ROOT).endsWith(".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把一条消息（图片、视频的地址）转发给好友：打开选择好友的转发界面
     *
     * @param userId 转发人
     */
    public static void onShare(Context context, String userId, ChatMessage message, boolean isGroup) {
        Intent intent = new Intent(context, InstantMessageActivity.class);
        intent.putExtra("message", message.toJsonString());
        intent.putExtra("fromUserId", userId);
        intent.putExtra("isGroup", isGroup);
        context.startActivity(intent);
    }

    /**
     * 收藏一条消息（文字、图片、视频；Collection_ADD），结果以提示告诉用户
     */
    public static void collectionEmotion(final Context context, ChatMessage message) {
        CoreManager coreManager = new CoreManager(context);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", String.valueOf(message.getType()));
        params.put("msg", message.getContent());
        params.put("msgId", message.getPacketId());
        HttpUtils.post().url(coreManager.getConfig().Collection_ADD).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        ToastUtil.showToast(context, result.getResultCode() == 1
                                ? context.getString(R.string.collection_success) : result.getResultMsg());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(context);
                    }
                });
    }
}
