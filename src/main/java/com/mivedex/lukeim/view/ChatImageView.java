/*
 * An AppCompatImageView subclass for pictures in chat rows; it adds no behaviour of its own.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天行中的图片（视频的缩略图）
 */
public class ChatImageView extends AppCompatImageView {

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
