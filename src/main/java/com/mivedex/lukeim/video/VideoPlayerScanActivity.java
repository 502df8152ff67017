/*
 * The entry point for playing a chat video message. It reuses VideoPlayerActivity's screen
 * unchanged and only adds a static starter.
 */
package com.mivedex.lukeim.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.mivedex.lukeim.bean.message.ChatMessage;

import java.util.List;

/**
 * 聊天中的视频消息的播放（VideoViewHolder 点击视频）：播放 videoPath（本地文件或网络地址），同 VideoPlayerActivity
 */
public class VideoPlayerScanActivity extends VideoPlayerActivity {

    /**
     * rects、thumb：行中视频缩略图的位置与图片；delPackedId：阅后即焚的消息（本应用没有，为空）
     */
    public static void start(Context context, String videoPath, List<Rect> rects, Bitmap thumb, String delPackedId,
                             String filePath, ChatMessage message, boolean isMysend) {
        // Only videoPath reaches the player, as the "video_file_path" extra that
        // VideoPlayerActivity reads, so rects, thumb and the message arguments do not affect
        // playback.
        context.startActivity(new Intent(context, VideoPlayerScanActivity.class).putExtra("video_file_path", videoPath));
    }
}
