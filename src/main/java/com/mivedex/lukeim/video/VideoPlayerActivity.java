/*
 * Plays one video taken from the "video_file_path" extra in a VideoView with a MediaController,
 * with the action bar hidden.
 */
package com.mivedex.lukeim.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivedex.lukeim.R;

/**
 * 播放一个视频（extra "video_file_path"：本地文件或网络地址），平台的 VideoView，带播放控制条
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().hide();
        String path = getIntent().getStringExtra("video_file_path");
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // A path starting with "http" (which includes https) is parsed as a URI. Anything else is
        // handed to setVideoPath as a local file path.
        if (path != null && path.startsWith("http")) {
            videoView.setVideoURI(Uri.parse(path));
        } else {
            videoView.setVideoPath(path);
        }
        // Playback starts at once, and the MediaController gives the user pause and seek.
        videoView.start();
    }
}
