/*
 * Turns press-and-hold touches on a record button into voice recordings through the recorder from
 * RecordManager.getInstance(), and shows three staggered pulsing wave views inside a popup layout
 * while recording runs. onTouch requests the audio permission on every event. It starts recording
 * on press, treats an upward drag of more than 80 pixels as cancel, and stops or cancels on
 * release. The recorder reports back through the RecordStateListener callbacks, which run the wave
 * animation and forward success or cancellation to the RecordListener. A 60-second cap in
 * onRecordTimeChange ends the recording and ignores touches until the next release.
 */
package com.mivedex.lukeim.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class VoiceRecordController implements View.OnTouchListener, RecordStateListener {

    private Context mContext;

    private RecordManager mRecordManager;
    /**
     * Latest elapsed length reported by onRecordTimeChange, capped at 60, and passed with the file
     * name on success.
     */
    private int timeLen;
    private RecordListener mRecordListener;
    /**
     * Starts at construction time, so canVoice rejects a press made within 100 ms of building the
     * controller.
     */
    private long mLastTouchUpTime = System.currentTimeMillis();

    /**
     * Y of the press that started recording; upMove measures drag against it, and it is reset to 0
     * on release.
     */
    private int mLastY = 0;

    /**
     * Delay in ms between the start of each wave; each wave cycle lasts three times this (1800
     * ms), which spaces the three waves evenly.
     */
    private static final int ANIMATIONEACHOFFSET = 600;


    private RelativeLayout rlPop;
    private ImageView mWave1;
    private ImageView mWave2;
    private ImageView mWave3;
    private AnimationSet aniSet;
    private AnimationSet aniSet2;
    private AnimationSet aniSet3;
    //超过记录时长后，不再接受上滑
    private boolean isRun = true;
    //如果按下后上滑，则不在出发stop，只触发cancel
    private boolean isCancel = false;



    /**
     * Held weakly, so this cache alone does not keep the controller, its context or its views
     * reachable; once collected, getInstance builds a new one.
     */
    private static WeakReference<VoiceRecordController> instance;

    public VoiceRecordController(Context context, ImageView voiceRecordWaveImageView1,
                                 ImageView voiceRecordWaveImageView2,
                                 ImageView voiceRecordWaveImageView3,
                                 RelativeLayout rlPop) {
        this.mContext = context;

        this.mWave1 = voiceRecordWaveImageView1;
        this.mWave2 = voiceRecordWaveImageView2;
        this.mWave3 = voiceRecordWaveImageView3;
        this.rlPop=rlPop;

        mRecordManager = RecordManager.getInstance();
        mRecordManager.setVoiceVolumeListener(this);

        // Each wave gets its own set because the waves start at different times.
        aniSet = getNewAnimationSet();
        aniSet2 = getNewAnimationSet();
        aniSet3 = getNewAnimationSet();


    }

    /**
     * A live instance is reused only when it was built with the same context and views.
     */
    public static VoiceRecordController getInstance(Context context, ImageView voiceRecordWaveImageView1, ImageView voiceRecordWaveImageView2,ImageView voiceRecordWaveImageView3,    RelativeLayout rlPop) {

        if (isStale(context, voiceRecordWaveImageView1, voiceRecordWaveImageView2, voiceRecordWaveImageView3, rlPop)) {
            synchronized (VoiceRecordController.class) {
                // Checked again under the class lock so that two racing callers do not both
                // replace the instance.
                if (isStale(context, voiceRecordWaveImageView1, voiceRecordWaveImageView2, voiceRecordWaveImageView3, rlPop)) {
                    instance = new WeakReference<>(new VoiceRecordController(context, voiceRecordWaveImageView1, voiceRecordWaveImageView2,voiceRecordWaveImageView3,rlPop));
                }
            }
        }
        return instance.get();
    }

    private static boolean isStale(Context context, ImageView wave1, ImageView wave2, ImageView wave3, RelativeLayout rlPop) {
        VoiceRecordController current = instance == null ? null : instance.get();
        // Views and context are compared by identity, not equality.
        return current == null || current.mContext != context || current.mWave1 != wave1
                || current.mWave2 != wave2 || current.mWave3 != wave3 || current.rlPop != rlPop;
    }


    private boolean canVoice() {
        // Example: a release at t followed by a press at t+80 ms gives 80, which is not over 100,
        // so the press is ignored.
        return System.currentTimeMillis() - mLastTouchUpTime > 100;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.mRecordListener = recordListener;
    }

    private boolean upMove(int moveY) {
        // Screen Y grows downward, so a positive difference is an upward drag; a press at 500 and
        // a move to 410 gives 90 > 80, which counts as up.
        return (mLastY - moveY) > 80;
    }

    @Override
    @SuppressLint("CheckResult")
    public boolean onTouch(View view, MotionEvent event) {
        // Every branch below runs in the subscriber when the permission result arrives, and it
        // reads the captured event.
        new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.RECORD_AUDIO).subscribe((Consumer<Boolean>) aBoolean -> {
            if (aBoolean) {
                //按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isRun) {//超时后放开Touch False
                        mLastY = (int) event.getY();
                        if (canVoice() && !(mRecordManager.isRunning())) {
                            if (mRecordListener != null)
                                mRecordListener.onRecordStart();
                            mRecordManager.startRecord();
                            //转为移动事件重新分发
                            event.setAction(MotionEvent.ACTION_MOVE);
                            view.dispatchTouchEvent(event);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//滑动
                    if (isRun && mRecordManager.isRunning()) {//超时后放开
                        //如果不是上划状态
                        if (!isCancel) {
                            // Both branches use the same 80-pixel test, so sliding back down below
                            // it switches the release from cancel back to stop.
                            if (upMove((int) event.getY())) {
                                isCancel = true;
                            }
                        }//如果是上划状态
                        else {
                            if (!upMove((int) event.getY())) {
                                isCancel = false;
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {//点击抬起 或滑出区域
                    mLastY = 0;
                    if (isRun) {//超时后放开Touch False
                        if (mRecordManager.isRunning()) {
                            // The up time is stamped only when a recording was running, so the 100
                            // ms debounce follows real recordings.
                            mLastTouchUpTime = System.currentTimeMillis();
                        }
                        if (isCancel) {
                            mRecordManager.cancel();
                        } else if (mRecordManager.isRunning())
                            mRecordManager.stop();
                    }
                    // Reset on every release, so the press after a 60-second cap is accepted
                    // again.
                    isRun = true;
                }
            } else {
                ToastUtil.showToast(mContext, "没有录音权限，无法使用");
            }
        });
        // Consumes every event whatever the permission result, because that result arrives only in
        // the subscriber.
        return true;
    }


    @Override
    public void onRecordStarting() {//start successful
        showWaveAnimation();
    }

    @Override
    public void onRecordFinish(String fileName) {

        cancalWaveAnimation();
        if (mRecordListener != null) {
            mRecordListener.onRecordSuccess(fileName, timeLen);
        }
    }

    @Override
    public void onRecordCancel() {

        cancalWaveAnimation();
        if (mRecordListener != null) {
            mRecordListener.onRecordCancel();
        }

    }

    @Override
    public void onRecordVolumeChange(int volume) {
        Log.d("roamer","v:"+volume);
        // The volume becomes a level from 1 to 7: 3500 gives 3, 200 is raised to 1 and 9000 is
        // lowered to 7. The level is only logged.
        int vol = (int) (volume / 1000);
        Log.d("roamer","level1:"+vol);
        if (vol < 1) {
            vol = 1;
            Log.d("roamer","level2:"+vol);
        } else if (vol > 7) {
            vol = 7;
            Log.d("roamer","level2:"+vol);
        }
    }

    @Override
    public void onRecordTimeChange(int timeLen) {
        // At the cap, isRun turns false so later move and up events skip their recording logic.
        // The recording is then cancelled or stopped, depending on the current drag state.
        if (timeLen >= 60) {
            timeLen = 60;
            this.timeLen = timeLen;
            isRun = false;
            if (mRecordManager.isRunning()) {
                mLastTouchUpTime = System.currentTimeMillis();
            }
            if (isCancel) {
                mRecordManager.cancel();
            } else {
                mRecordManager.stop();

            }
        } else {
            this.timeLen = timeLen;
        }

    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordTooShoot() {
        // A too-short recording is reported to the listener as a cancel, not a success.
        cancalWaveAnimation();
        if (mRecordListener != null) {
            mRecordListener.onRecordCancel();
        }
        Toast.makeText(mContext, R.string.tip_record_time_too_short, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordError() {
        cancalWaveAnimation();
        if (mRecordListener != null) {
            mRecordListener.onRecordCancel();
        }
        Toast.makeText(mContext, R.string.tip_voice_record_error, Toast.LENGTH_SHORT).show();

    }

    public void cancel() {
        if (mRecordManager != null) {
            mRecordManager.cancel();
        }
    }

    private void showWaveAnimation() {
        // The first wave starts now; the handler starts the second after 600 ms and the third
        // after 1200 ms.
        mWave1.startAnimation(aniSet);
        rlPop.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(546, ANIMATIONEACHOFFSET);
        mHandler.sendEmptyMessageDelayed(819, ANIMATIONEACHOFFSET * 2);

    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Matches the two message codes queued by showWaveAnimation.
            if (msg.what == 546) {
                mWave2.startAnimation(aniSet2);
            } else if (msg.what == 819) {
                mWave3.startAnimation(aniSet3);
            }
            // Returning false also lets Handler.handleMessage run, which has no subclass override
            // here.
            return false;
        }
    });

    private void cancalWaveAnimation() {
        mWave1.clearAnimation();
        mWave2.clearAnimation();
        mWave3.clearAnimation();
        rlPop.setVisibility(View.INVISIBLE);
        // Removing pending messages stops a delayed wave from starting after the popup is hidden.
        mHandler.removeMessages(546);
        mHandler.removeMessages(819);
    }


    private AnimationSet getNewAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        Animation alphaAnimation = null;
        Animation scaleAnimation = null;
        //（圆心X坐标的类型，X坐标的数值，圆心Y坐标的类型，Y坐标的数值）
        //RELATIVE_TO_SELF 相对自己，0.5表示正中心
        scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(3 * ANIMATIONEACHOFFSET);
        scaleAnimation.setRepeatCount(-1);
        alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setRepeatCount(-1);
        // The duration set on the set is applied to both children, so the alpha animation also
        // lasts 1800 ms.
        animationSet.setDuration(3 * ANIMATIONEACHOFFSET);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }
}
