/*
 * A text view for one voice clip that shows the clip's length in seconds after a play or stop
 * symbol. fillData takes the clip from a collected item, and VoicePlayer switches the symbol
 * through showPlaying.
 */
package com.mivedex.lukeim.audio_x;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivedex.lukeim.bean.collection.CollectionEvery;

/**
 * 一条语音：显示时长，播放时（VoicePlayer）标记为播放中，点击播放或停止
 */
public class VoiceAnimView extends TextView {
    private String mVoiceUrl;
    private int mTimeLen;

    public VoiceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 收藏的语音：地址与时长（秒）
     */
    public void fillData(CollectionEvery every) {
        mVoiceUrl = every.getUrl();
        mTimeLen = every.getFileLength();
        showPlaying(false);
    }

    String getVoiceUrl() {
        return mVoiceUrl;
    }

    void showPlaying(boolean playing) {
        // e.g. a 5-second clip reads ▶ 5" when idle and ■ 5" while playing.
        setText((playing ? "■ " : "▶ ") + mTimeLen + "\"");
    }
}
