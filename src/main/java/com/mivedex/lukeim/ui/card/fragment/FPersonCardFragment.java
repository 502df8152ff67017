/*
 * Shows one person's card page: an intro text, a label grid, several lists, a video player, and a
 * voice clip with its own play button, seek bar and time labels. Views are bound in onCreateView,
 * but initView, which fills the lists, configures the video and starts loading the audio, runs
 * from onFragmentFirstVisible. Audio readiness is held in isCanPlay, which is set by the player
 * listener and checked by the seek bar and the voice button. While audio plays, a Timer samples
 * the position every 50 ms and hands it to handler, which moves the seek bar. Lifecycle and
 * visibility callbacks pause both players, and onDestroy releases them.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alex.voice.AudioPlayerManager;
import com.alex.voice.listener.PlayerListener;
import com.alex.voice.player.SMediaPlayer;
import com.google.android.exoplayer2.SeekParameters;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.SelectLabelBean;
import com.mivedex.lukeim.ui.base.BaseLazyFragment;
import com.mivedex.lukeim.ui.card.activity.ExperienceDesActivity;
import com.mivedex.lukeim.ui.card.activity.LineDevelopActivity;
import com.mivedex.lukeim.ui.card.adapter.EditCardAdapter;
import com.mivedex.lukeim.ui.card.adapter.FriendAchieveAdapter;
import com.mivedex.lukeim.ui.card.adapter.FriendPicAdapter;
import com.mivedex.lukeim.ui.card.adapter.MyCardCommentAdapter;
import com.mivedex.lukeim.ui.card.adapter.SelectSocialLabelAdapter;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.CustomGridView;
import com.mivedex.lukeim.view.LandLayoutVideo;
import com.mivedex.lukeim.view.expandableText.SpannableFoldTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class FPersonCardFragment extends BaseLazyFragment {

    @Bind(R.id.tv_intro)
    SpannableFoldTextView tvIntro;
    @Bind(R.id.gridView_label)
    CustomGridView gridViewLabel;
    @Bind(R.id.rcv_pic)
    RecyclerView rcvPic;
    @Bind(R.id.rcv_achievement)
    RecyclerView rcvAchievement;
    @Bind(R.id.rcv_work)
    RecyclerView rcvWork;
    @Bind(R.id.rcv_position)
    RecyclerView rcvPosition;
    @Bind(R.id.rcv_edu)
    RecyclerView rcvEdu;
    @Bind(R.id.rcv_asset)
    RecyclerView rcvAsset;
    @Bind(R.id.rv_comment)
    RecyclerView mRVComment;
    @Bind(R.id.video_player)
    LandLayoutVideo mVideoPlayer;
    //预览的gridview适配器
    private SelectSocialLabelAdapter mLabelAdapter;
    private List<SelectLabelBean> selectLabelList = new ArrayList<>();
    private FriendPicAdapter mPicAdapter;
    private FriendAchieveAdapter mAchieveAdapter;
    private EditCardAdapter mWorkAdapter;
    private EditCardAdapter mCareerAdapter;
    private EditCardAdapter mEduAdapter;
    private EditCardAdapter mHonorAdapter;
    private ViewPager mVP;
    private MyCardCommentAdapter myCardCommentAdapter;
    private int mPosition;
    @Bind(R.id.seekbar)
    SeekBar mSeekBar;
    @Bind(R.id.iv_operation)
    ImageView mOperation;
    @Bind(R.id.tv_total_time)
    TextView mTotalTime;
    @Bind(R.id.tv_current_time)
    TextView mCurrentTime;
    /**
     * Set true only by the load-success callback and false by the buffering callback. Seeking and
     * resuming are refused while it is false.
     */
    private boolean isCanPlay = false;//是否可以播放
    /**
     * Drives the 50 ms progress sampling. It is replaced each time playback resumes and cancelled
     * in onDestroy.
     */
    private Timer timer;//计算当前播放进度
    private OrientationUtils orientationUtils;

    /**
     * Stores the position and pager. The no-argument constructor leaves them at 0 and null, and
     * that constructor is the one the system uses when it recreates a fragment.
     */
    public FPersonCardFragment(int position, ViewPager mVP) {
        mPosition = position;
        this.mVP = mVP;
    }

    public FPersonCardFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the container attaches the returned view itself.
        // Binding here fills the @Bind fields that initView and the player callbacks rely on.
        View view = inflater.inflate(R.layout.fragment_friend_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * isPlay becomes true once the video is prepared, and isPause follows onPause and onResume.
     * Together they decide whether a rotation is passed on to the player.
     */
    private boolean isPlay;
    private boolean isPause;

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay && !isPause) {
            mVideoPlayer.onConfigurationChanged(getActivity(), newConfig, orientationUtils, true, true);
        }
    }

    public void initView() {
        tvIntro.setText("在全球，随着Flutter被越来越多的知名公司应用在自己的商业APP中，Flutter这门新技术也逐渐进入了移动开发者的视野，尤其是当Google在2018年IO大会上发布了第一个Preview版本后，国内刮起来一股学习Flutter的热潮。为了更好的方便帮助中国开发者了解这门新技术，我们，Flutter中文网，前后发起了Flutter翻译计划、Flutter开源计划，前者主要的任务是翻译Flutter官方文档，后者则主要是开发一些常用的包来丰富Flutter生态，帮助开发者提高开发效率。而时至今日，这两件事取得的效果还都不错！");
        mPicAdapter = new FriendPicAdapter(getContext());
        rcvPic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rcvPic.setAdapter(mPicAdapter);


        // Six identical labels fill the grid. The adapter's delete and item callbacks are empty,
        // so taps on labels do nothing.
        for (int i = 0; i < 6; i++) {
            SelectLabelBean b = new SelectLabelBean();
            b.setLabel("乐观开朗");
            selectLabelList.add(b);
        }
        mLabelAdapter = new SelectSocialLabelAdapter(getContext(), selectLabelList, new SelectSocialLabelAdapter.onLabelClickListener() {
            @Override
            public void deleteClick(int position) {
            }

            @Override
            public void itemClick(int position) {
            }
        }, false, false);
        gridViewLabel.setAdapter(mLabelAdapter);
        // The video is configured before the audio starts loading. The two players are independent
        // of each other.
        initVideoPlayer();
        //播放地址
        String url = "http://www.mvpdj.com/media/attachment/track/201704/20170423_179008566358fc3d2c9bfcf.mp3";
        // play starts loading the clip. This listener is the only place isCanPlay changes, and the
        // total-time label is written only if the views are still bound.
        AudioPlayerManager.getInstance().play(url, new PlayerListener() {
            @Override
            public void LoadSuccess(SMediaPlayer mediaPlayer1) {
                isCanPlay = true;
                if (mTotalTime != null)
                    mTotalTime.setText(DateUtils.timeParse(mediaPlayer1.getDuration()));
            }

            @Override
            public void Loading(SMediaPlayer mediaPlayer1, int percent) {
                // Fires while the clip is buffering, so seeking and resuming stay blocked until
                // the next load-success.
                isCanPlay = false;
            }

            @Override
            public void onCompletion(SMediaPlayer mediaPlayer1) {
                // At the end of the clip the icon returns to the play image and the clip is paused
                // rather than released.
                mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                AudioPlayerManager.getInstance().pause();
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showToast(getContext(), getString(R.string.hint675));
                mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
            }

            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only permanent and transient focus loss reset the icon; other focus changes
                // leave it alone. The mSeekBar check stands in for whether views are bound, since
                // unbind nulls mSeekBar and mOperation together.
                if (mSeekBar != null)
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                            break;
                    }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The bar is treated as a percentage of the clip. With progress 25 and a 200000 ms
                // duration, the target is 25 * 200000 / 100 = 50000 ms; multiplying before
                // dividing keeps integer precision. If the clip is not ready, the thumb snaps back
                // to 0.
                if (isCanPlay) {
                    AudioPlayerManager.getInstance().seekTo(seekBar.getProgress()
                            * AudioPlayerManager.getInstance().getMediaPlayer().getDuration() / 100);
                } else {
                    mSeekBar.setProgress(0);
                    ToastUtil.showToast(getContext(), getString(R.string.hint676));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        mAchieveAdapter = new FriendAchieveAdapter(getContext());
        rcvAchievement.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvAchievement.setAdapter(mAchieveAdapter);
        // Each EditCardAdapter gets a mode number. The work list and the education list open
        // ExperienceDesActivity with type 1 and type 0, and the position list ignores clicks.
        mWorkAdapter = new EditCardAdapter(getContext(), 1, new EditCardAdapter.onClickItem() {
            @Override
            public void itemClick(int position) {
                Intent i = new Intent(getContext(), ExperienceDesActivity.class);
                i.putExtra("type", 1);
                startActivity(i);
            }
        });
        rcvWork.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvWork.setAdapter(mWorkAdapter);

        mCareerAdapter = new EditCardAdapter(getContext(), 3, new EditCardAdapter.onClickItem() {
            @Override
            public void itemClick(int position) {
            }
        });
        rcvPosition.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvPosition.setAdapter(mCareerAdapter);

        mEduAdapter = new EditCardAdapter(getContext(), 0, new EditCardAdapter.onClickItem() {
            @Override
            public void itemClick(int position) {
                Intent i = new Intent(getContext(), ExperienceDesActivity.class);
                i.putExtra("type", 0);
                startActivity(i);
            }
        });
        rcvEdu.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvEdu.setAdapter(mEduAdapter);

        myCardCommentAdapter = new MyCardCommentAdapter(getContext());
        mRVComment.setLayoutManager(new LinearLayoutManager(getContext()));
        mRVComment.setAdapter(myCardCommentAdapter);


    }

    public void initVideoPlayer() {
        IjkPlayerManager.setLogLevel(8);
        //增加封面
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.gray_a30);


        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(getActivity(), mVideoPlayer);
//初始不可旋转
        orientationUtils.setEnable(false);
        // Extra request headers handed to the player along with the URL.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("allowCrossProtocolRedirects", "true");
        headMap.put("User-Agent", "GSY");
        // Turns touch gestures on, leaves automatic rotation and size-based fullscreen off, allows
        // fullscreen locking and turns off caching while playing. build applies all of these
        // options to mVideoPlayer.
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4")
                .setMapHeadData(headMap)
                .setCacheWithPlay(false)
                .setVideoTitle("测试视频")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;

                        // When the player is backed by ExoPlayer, seeks snap to the next sync
                        // frame. This is faster than an exact seek but can land slightly after the
                        // requested time.
                        if (mVideoPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) mVideoPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                        }

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Leaving fullscreen restores portrait through the same helper that
                        // rotated the screen to landscape.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking turns rotation off, and unlocking turns it back on.
                if (orientationUtils != null) {
                    //配合onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        }).build(mVideoPlayer);

        // The fullscreen button rotates first and then opens window fullscreen. onBackPressed and
        // onQuitFullscreen undo the rotation.
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mVideoPlayer.startWindowFullscreen(getContext(), true, true);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the audio callbacks, the timer task and handler each
        // check a bound field before they touch views.
        ButterKnife.unbind(this);
    }

    /**
     * Returns true when back was used to leave window fullscreen, and a caller should treat that
     * as consumed. Portrait is restored first either way.
     */
    public boolean onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        // The video is paused before the superclass runs and isPause is set afterwards, so
        // onConfigurationChanged stops passing on rotations while paused.
        mVideoPlayer.onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        // Mirrors onPause: the video resumes, then isPause is cleared.
        mVideoPlayer.onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This static call releases the library's shared video manager, not only this card's
        // player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Cancelling the timer stops the background task from posting positions to handler once
        // the fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The shared audio player holds this card's clip, so it is released, playing or not.
        if (AudioPlayerManager.getInstance() != null) {
            AudioPlayerManager.getInstance().release();
        }
    }

    @OnClick({R.id.rl_honor, R.id.ll_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_honor:
                Intent i = new Intent(getContext(), LineDevelopActivity.class);
                i.putExtra("type", 1);
                startActivity(i);
                break;
            case R.id.ll_voice:

                // There are three cases. If the clip is playing, it pauses. If it is loaded but
                // not playing, it resumes and progress sampling starts. If it is not loaded yet, a
                // hint is shown.
                if (AudioPlayerManager.getInstance().isPlaying()) {
                    AudioPlayerManager.getInstance().pause();
                    mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                } else if (isCanPlay) {
                    mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pause));
                    AudioPlayerManager.getInstance().resume();
                    // Any earlier timer is cancelled first, so repeated resumes never leave two
                    // tasks posting positions.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // The task runs on the Timer's own thread, so it only reads the position and
                    // posts it, and handler does the view updates. It starts with no delay and
                    // repeats every 50 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mSeekBar != null) {
                                Message message = Message.obtain();
                                message.arg1 = AudioPlayerManager.getInstance().getMediaPlayer().getCurrentPosition();
                                handler.sendMessage(message);
                            }
                        }
                    }, 0, 50);
                } else {
                    ToastUtil.showToast(getContext(), getString(R.string.hint677));
                }

                break;
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // When the page goes out of view, audio is paused only if it is playing, and the video is
        // paused if its view is still bound.
        if (!isVisible) {
            if (AudioPlayerManager.getInstance() != null && AudioPlayerManager.getInstance().isPlaying()) {
                AudioPlayerManager.getInstance().pause();
                mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
            }
            if (mVideoPlayer != null) {
                mVideoPlayer.onVideoPause();
            }
        }
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment, and it applies the position sent by the timer. Progress is position * 100 /
     * duration, so 30000 ms into a 120000 ms clip gives 25. A result of 100 or more puts the bar
     * back to 0, and a zero duration returns early to avoid dividing by zero.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mSeekBar != null && mCurrentTime != null) {
                if (AudioPlayerManager.getInstance().getMediaPlayer().getDuration() == 0) return false;
                if (msg.arg1 * 100 / AudioPlayerManager.getInstance().getMediaPlayer().getDuration() >= 100) {
                    mSeekBar.setProgress(0);
                } else {
                    mSeekBar.setProgress(msg.arg1 * 100 / AudioPlayerManager.getInstance().getMediaPlayer().getDuration());
                }
                mCurrentTime.setText(DateUtils.timeParse(msg.arg1));
            }

            return false;
        }
    });

    @Override
    protected void onFragmentFirstVisible() {
        // One-time setup runs here instead of in onCreateView. initView depends on the views
        // already bound in onCreateView.
        super.onFragmentFirstVisible();
        initView();
    }
}
