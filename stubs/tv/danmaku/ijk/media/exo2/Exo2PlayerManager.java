// Stand-in for GSYVideoPlayer's Exo2PlayerManager (GSY's ExoPlayer module, served by no registry
// reachable here; see com.shuyu.gsyvideoplayer.GSYVideoManager): the seek setting, kept. The stand-in's
// videos play on the platform's VideoView, never through this manager.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;

public class Exo2PlayerManager {
    private SeekParameters seekParameters;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }
}
