/*
 * Shows a chat video full screen and lets the user save, collect or share it. The static start
 * method packs the source view rectangles, video URL, cover URL, message and user id into an
 * Intent; onCreate reads them back in initData and then sets up the SwitchVideo player in
 * initView. On the first onResume the player scales in from the first rectangle. doBack, reached
 * by the back key or a player click, copies the playback state to SwitchUtil.sSwitchVideo and
 * releases SwitchUtil; the activity finishes only when the exit animation ends. A long press opens
 * a dialog whose three actions call downloadUrl, AppUtils.collectionEmotion and AppUtils.onShare.
 */
package com.mivedex.lukeim.util.imgscale;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.downloadTask;
import com.mivedex.lukeim.view.SavaVideoDialog;
import com.mivedex.lukeim.view.switchplay.SwitchUtil;
import com.mivedex.lukeim.view.switchplay.SwitchVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * 视频播放详情
 */
public class JBrowseVideoActivity extends AppCompatActivity {
    /**
     * Limits the enter animation to the first onResume, so coming back from the background does
     * not replay it.
     */
    private boolean bFirstResume = true;
    /**
     * Set by doBack so that onPause leaves the video playing while the exit animation runs.
     */
    private boolean isBack = false;
    //内容区域
    private SwitchVideo detailPlayer;
    private RelativeLayout mRlRoot;
    private ChatMessage chatMessage;
    private String url;
    private String imgUrl;
    /**
     * Both animations read only mInfos.get(0), so the rects list passed to start must hold at
     * least one entry.
     */
    private ArrayList<JPhotosInfos> mInfos;
    private Activity mActivity;
    private SavaVideoDialog savaVideoDialog;
    private String userId;

    /**
     * Builds one JPhotosInfos per rectangle. context must be an Activity because of the cast
     * below, and the zero transition leaves the entry visuals to startImgAnim.
     */
    public static void start(Context context, String url, List<Rect> rects, String picUrl, ChatMessage chatMessage, String userId) {
        Intent intent = new Intent(context, JBrowseVideoActivity.class);
        ArrayList<JPhotosInfos> infos = new ArrayList<>();
        for (int i = 0; i < rects.size(); i++) {
            JPhotosInfos info = new JPhotosInfos().build(rects.get(i));
            infos.add(info);
        }
        intent.putExtra("imgs_info", infos);
        intent.putExtra("url", url);
        intent.putExtra("imgUrl", picUrl);
        intent.putExtra("message", chatMessage);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @SuppressLint("CheckResult")
    private void downloadUrl() {
        // The save runs only after WRITE_EXTERNAL_STORAGE is granted. Remote URLs are downloaded
        // into the app's Movies directory under "Videos_" plus the last path segment, so
        // ".../clip.mp4" becomes "<dir>/Videos_clip.mp4"; any other url is taken as a local file
        // and registered as it is.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Any url beginning with "http" takes the download branch, including
                        // https.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            String[] split = url.split("/");
                            String fileName = split[split.length - 1];
                            String filePath = getFilePath(JBrowseVideoActivity.this, Environment.DIRECTORY_MOVIES);
                            fileName = (filePath + "/Videos_") + fileName;
                            File f = new File(fileName);
                            // A file already at the target path counts as saved, so nothing is
                            // downloaded again.
                            if (!f.exists()) {
                                new downloadTask(url,
                                        2, fileName) {
                                    @Override
                                    public void run() {
                                        // run executes on the task's own thread rather than the UI
                                        // thread, so both toasts are posted through runOnUiThread.
                                        super.run();
                                        // 下载完才登记到媒体库；下载失败时文件已删掉
                                        if (!f.exists()) {
                                            runOnUiThread(() -> ToastUtil.showErrorNet(JBrowseVideoActivity.this));
                                            return;
                                        }
                                        ContentResolver localContentResolver = getContentResolver();
                                        ContentValues localContentValues = getVideoContentValues(f, System.currentTimeMillis());
                                        localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                                        runOnUiThread(() -> Toast.makeText(JBrowseVideoActivity.this, "视频已保存", Toast.LENGTH_SHORT).show());
                                    }
                                }.start();
                            } else {
                                Toast.makeText(JBrowseVideoActivity.this, "视频已存在", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Local files are inserted into MediaStore at once, on the UI thread.
                            File f = new File(url);
                            ContentResolver localContentResolver = getContentResolver();
                            ContentValues localContentValues = getVideoContentValues(f, System.currentTimeMillis());
                            localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                            ToastUtil.showToast(this, "视频已保存");
                        }
                        // The dialog closes as soon as permission is granted, while any download
                        // keeps running in the background.
                        savaVideoDialog.dismiss();
                    } else {
                        Toast.makeText(JBrowseVideoActivity.this, "请通过存储权限，用于保存视频", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * All three date columns get the same timestamp. The title and display name come from the file
     * name, and the size is the file's current length. The MIME type is fixed at "video/3gp"
     * whatever the file holds.
     */
    public ContentValues getVideoContentValues(File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATA,paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    /**
     * 获取储存文件目录地址
     */
    public static String getFilePath(Context context, String dir) {
        String directoryPath = "";
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            //判断外部存储是否可用 如果不可用则获取内部存储路径
            directoryPath = Objects.requireNonNull(context.getExternalFilesDir(dir)).getAbsolutePath();
        } else {
            //没外部存储就使用内部存储
            directoryPath = context.getFilesDir() + File.separator + dir;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return directoryPath;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_browse_video);
        StatusBarUtils.setCompat(this);
        StatusBarUtils.setStatusBarMode(this, false);
        StatusBarUtils.StatusBarLightMode(this, true);
        // initData must run first, since initView reads url and imgUrl.
        initData();
        initView();
    }

    public void initData() {
        mActivity = this;
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        chatMessage = intent.getParcelableExtra("message");
        // The cast matches the ArrayList that start put under "imgs_info".
        mInfos = (ArrayList<JPhotosInfos>) intent.getSerializableExtra("imgs_info");
        url = intent.getStringExtra("url");
        imgUrl = intent.getStringExtra("imgUrl");
        userId = intent.getStringExtra("userId");
    }

    public void initView() {
        detailPlayer = (SwitchVideo) findViewById(R.id.detail_player);
        mRlRoot = (RelativeLayout) findViewById(R.id.activity_detail_player);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.setOnclick(new SwitchVideo.onClick() {
            @Override
            public void onClick() {
                doBack();
            }
        });
        // The cover is first requested with "/o/" replaced by "/t/" ("a/o/b.jpg" becomes
        // "a/t/b.jpg") and then requested again with the unchanged imgUrl.
        if (!TextUtils.isEmpty(imgUrl)) {
            String uri = imgUrl;
            if (uri.contains("/o/")) {
                uri = uri.replace("/o/", "/t/");
            }
            detailPlayer.loadCoverImage(uri, R.color.black);
            detailPlayer.loadCoverImage(imgUrl, R.color.black);
        }
        SwitchUtil.optionPlayer(detailPlayer, url, true, "");
        SwitchUtil.clonePlayState(detailPlayer);
        detailPlayer.setIsTouchWiget(false);

        IjkPlayerManager.setLogLevel(8);
        // onDestroy resets the mute flag and the show type that are set here.
        GSYVideoManager.instance().setNeedMute(false);
        GSYVideoType.setShowType(0);

        detailPlayer.setSurfaceToPlay();

        // Playback starts only when the player is not already playing, so a playing state that was
        // cloned in is not restarted.
        if (!detailPlayer.isInPlayingState()) {
            detailPlayer.startPlayLogic();
        }
        detailPlayer.setOnLongClick(new SwitchVideo.onLongClick() {
            @Override
            public void onLongClick() {
                // Each long press creates a new dialog, and the field keeps the newest one for the
                // listener to dismiss.
                savaVideoDialog = new SavaVideoDialog(JBrowseVideoActivity.this, onSavaVideoDialogClickListener);
                savaVideoDialog.show();
            }
        });
    }

    /**
     * dialog点击事件
     */
    SavaVideoDialog.OnSavaVideoDialogClickListener onSavaVideoDialogClickListener = new SavaVideoDialog.OnSavaVideoDialogClickListener() {
        @Override
        public void tv1Click() {
            downloadUrl();
        }

        @Override
        public void tv2Click() {
            AppUtils.collectionEmotion(JBrowseVideoActivity.this, chatMessage);
            savaVideoDialog.dismiss();
        }

        @Override
        public void tv3Click() {
            // Gives the message a new 32-character hex id from a dash-free UUID before sharing.
            // The shared ChatMessage object itself is changed.
            chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
            AppUtils.onShare(JBrowseVideoActivity.this, userId, chatMessage, false);
            savaVideoDialog.dismiss();
        }

    };

    @Override
    public void onResume() {
        // Resumes the player on every onResume. The enter animation is limited to the first call
        // by the flag below.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        if (bFirstResume) {
            startImgAnim();
            bFirstResume = false;
        }
        super.onResume();
    }

    /**
     * 退出时图片动画
     */
    public void startExitAnim() {
        // getBlackAlphaBg(0) returns "#00000000", so the background is fully transparent while the
        // player scales back.
        mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(0)));
        //返回时，视图还原至初始状态动画
        JAnimationUtil.startExitViewScaleAnim(detailPlayer
                , JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(0))
                , mInfos.get(0)
                , new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Finishing only after the animation ends keeps the scale-back visible,
                        // and the zero transition stops the system animation from overlapping it.
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    /**
     * 初始化图片动画
     */
    public void startImgAnim() {
        // Scales the player in from the first source rectangle and, at the same time, fades in the
        // root background.
        JAnimationUtil.startEnterViewScaleAnim(detailPlayer
                , JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(0))
                , mInfos.get(0), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        JAnimationUtil.startEnterViewAlphaAnim(mRlRoot
                , JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(0)));
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    public void doBack() {
        // Copies this player's state into SwitchUtil.sSwitchVideo and clears needDestroy. It also
        // detaches the manager's last listener, so playback can carry on in the shared player
        // after this screen closes.
        if (detailPlayer != null && SwitchUtil.sSwitchVideo != null) {
            SwitchUtil.sSwitchVideo.cloneState(detailPlayer);
            detailPlayer.needDestroy = false;
            detailPlayer.getGSYVideoManager().setLastListener(null);
        }
        if (SwitchUtil.sSwitchVideo != null) {
            SwitchUtil.sSwitchVideo.setSurfaceToPlay2();
        }

        SwitchUtil.release();
        isBack = true;
        startExitAnim();
    }

    @Override
    protected void onPause() {
        // When exiting through doBack the video is not paused, because the shared player is taking
        // over playback.
        if (!isBack)
            detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the settings from initView: the mute flag set false there is set true here, and
        // show type goes from 0 back to 4.
        GSYVideoManager.instance().setNeedMute(true);
        GSYVideoType.setShowType(4);
        // Detaches the callbacks and completes the player, then empties the player's parent
        // container.
        detailPlayer.setVideoAllCallBack(null);
        detailPlayer.setIfCurrentIsFullscreen(true);
        detailPlayer.onCompletion();
        detailPlayer.clearAnimation();
        ((ViewGroup) detailPlayer.getParent()).removeAllViews();
    }
}
