/*
 * Scans QR codes and barcodes with a live ZXingView camera preview, or from a single image picked
 * in the gallery, and returns the decoded text to the caller in the result Intent under the
 * "result_content" key. The camera is started in onStart, stopped in onStop and destroyed in
 * onDestroy, and the beep SoundPool is released at the same time. The gallery path runs through a
 * storage-permission check, then clickPhoto, then PictureSelector, then DecodeUtils. A progress
 * dialog stored in a field is shown before decoding and dismissed by handDecode, which then
 * delivers or rejects the decoded Result. An Intent extra "which" equal to 1 swaps the title and
 * tip texts.
 */
package com.mivedex.lukeim.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.Result;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.util.pictureselector.GlideEngine;
import com.mivedex.lukeim.view.CustomizeProgressDialog;

import java.util.List;

/**
 * 二维码/条形码 扫描界面
 */
public class ScanQrActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Reports to this activity through QRCodeView.Delegate once setDelegate is called in initView,
     * so it must be found before onStart calls startCamera.
     */
    private ZXingView mZXingView;
    private SoundPool sp;// 声明一个SoundPool
    private int soundId;// 定义一个整型用load（）；
    public static final int MESSAGE_DECODE_FROM_BITMAP = 0;
    private TextView tvTitle;
    private TextView tvTip;

    /**
     * Created only when a gallery image is being decoded, so it stays null for pure camera scans
     * and handDecode checks for null before dismissing it.
     */
    private CustomizeProgressDialog dialog;


    /**
     * 相册界面样式
     */
    private PictureParameterStyle mPictureParameterStyle;

    /**
     * 相册动画效果
     */
    private PictureWindowAnimationStyle mWindowAnimationStyle;


    /**
     * Request code matched in onRequestPermissionsResult to resume the gallery flow after the user
     * grants storage access.
     */
    public final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 17;
    public final int REQUEST_CODE_GET_PIC_URI = 18;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initActionBar();
        initView();


    }


    /**
     * Replaces the system action bar with the layout's own title row: a back arrow that finishes,
     * a centre title and a right-hand text button that opens the gallery.
     */
    private void initActionBar () {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setText(InternationalizationHelper.getString(""));
        final  TextView scan = (TextView) findViewById(R.id.tv_title_right);
        scan.setPadding(ViewPiexlUtil.dp2px(this, 15), ViewPiexlUtil.dp2px(this, 5), ViewPiexlUtil.dp2px(this, 15),
                ViewPiexlUtil.dp2px(this, 5));
        scan.setText(getString(R.string.hint458));
        // The gallery needs storage access, so it opens at once when the permission is already
        // granted; otherwise the system dialog is shown and clickPhoto runs later from
        // onRequestPermissionsResult.
        scan.setOnClickListener((view ) -> {
            int checkPermission = ContextCompat.checkSelfPermission(ScanQrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                clickPhoto();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            }
        });
    }

    /**
     * Reads the launch mode and starts the scan-line animation; a missing "which" extra defaults
     * to 0, which keeps the default title and tip.
     */
    private void initView () {
        int which = getIntent().getIntExtra("which", 0);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        if (which == 1) {
            tvTitle.setText(getResources().getString(R.string.hint715));
            tvTip.setText(getResources().getString(R.string.hint705));
        }


        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        ImageView lineView = (ImageView) findViewById(R.id.capture_scan_line);
        // Moves the line vertically from the top (0.0) to the bottom (1.0) of its parent with no
        // horizontal shift; for an 800 px parent the line reaches 400 px after 1250 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        translateAnimation.setDuration(2500);
        // A repeat count of -1 repeats forever, and RESTART makes the line jump back to the top
        // rather than sweep back up.
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatMode(Animation.RESTART);
        lineView.startAnimation(translateAnimation);
    }

    @Override
    protected void onStart () {
        super.onStart();
        mZXingView.startCamera();// 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpot();// 开始识别
        mZXingView.showScanRect();// 显示扫描框
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        soundId = sp.load(this, R.raw.beep3, 1); // 第2个参数为res/raw里的声音资源，第3个为音乐的优先级
    }

    @Override
    protected void onStop () {
        mZXingView.stopCamera();// 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy () {
        mZXingView.onDestroy();// 销毁二维码扫描控件
        if (sp != null) {
            sp.release();//实例不再使用，释放它，避免内存泄漏
        }
        super.onDestroy();
    }

    /**
     * Vibrates for 200 ms; it runs on every successful camera scan whatever the ringer mode is.
     */
    private void vibrate () {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Gives feedback for a camera scan: the beep plays only in normal ringer mode, silent and
     * vibrate modes skip it, and vibration follows in all modes.
     */
    private void playVMusic () {
        //获取当前手机的铃声模式
        AudioManager audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Full volume on both channels, priority 0, loop 0 so it plays once, and rate 1
                // for normal speed.
                sp.play(soundId, 1, 1, 0, 0, 1);  //第一个参数为通过load()获得的返回值。
                break;
        }
        //震动200ms
        vibrate();

    }


    /**
     * Handles a decoded Result from the gallery path. When the activity is already finishing or
     * destroyed with a dialog showing, it returns without touching the dialog or setting a result.
     * A null result shows a toast and leaves the scanner open for another try.
     */
    public void handDecode(Result result){
        if (dialog != null) {
            if(isFinishing() || isDestroyed()){
                return;
            }
            dialog.dismiss();
        }
        if (result == null) {
            ToastUtil.showToast(this, "");
        }else{
            // Uses the same "result_content" key as onScanQRCodeSuccess, so callers read both
            // paths the same way.
            Intent intent = new Intent();
            intent.putExtra("result_content", result.getText());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }


    @Override
    public void onScanQRCodeSuccess (String result) {
        if (result == null) {
            ToastUtil.showToast(this, "");
        } else {
            this.playVMusic();

            Intent intent = new Intent();
            intent.putExtra("result_content", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged (boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError () {
        Log.e(TAG, "打开相机出错");
    }


    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                clickPhoto();
            }
        }
    }

    /**
     * Opens the image picker in single-select mode with direct return, so choosing one image calls
     * onResult at once. Crop, compression and camera capture are off, so the path points at the
     * file the user picked.
     */
    public void clickPhoto () {
        // Must run before the builder below, because setPictureStyle reads mPictureParameterStyle;
        // the style is rebuilt on every click.
        getWeChatStyle();
        // 设置相册动画 enter为相册打开时入场动画，close为相册关闭时出场动画
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(true)// 是否开启分页策略
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册样式
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                .setRecyclerAnimationMode(1)// 列表动画效果
                .imageSpanCount(4)// 每行显示个数 int
                .closeAndroidQChangeWH(true)// Android Q版本下是否需要改变原图高宽比例，默认压缩后的大小保持一致
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// Android Q版本下不改变视频宽高比
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向
                .isOriginalImageControl(false)// 是否开启原图功能
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isSingleDirectReturn(true)// 单选模式下是否直接返回、PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(false)// 是否压缩
                .isGif(false)// 是否显示gif图片 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {// 结果回调
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        dialog = new CustomizeProgressDialog(ScanQrActivity.this);
                        dialog.setMessage("");
                        // The dialog cannot be cancelled, so it is closed only by handDecode or by
                        // the catch block below.
                        dialog.setCancelable(false);
                        dialog.show();

                        try {
                            // 可以解析原图
                            String path = result.get(0).getRealPath();
                            // In single mode the list holds the one picked item; an empty list
                            // would throw from get(0) and land in the catch block.
                            final Bitmap scanBitmap = DecodeUtils.compressBitmap(path);
                            // Decoding runs in an async task that holds this activity, so
                            // handDecode is the place where the dialog gets dismissed on that
                            // path.
                            new DecodeUtils.DecodeAsyncTask(ScanQrActivity.this).execute(scanBitmap);
                        } catch (Exception e) {
                            // The catch covers only the steps run here, such as reading the path,
                            // compressing the bitmap and starting the task; it shows the exception
                            // message and dismisses the dialog.
                            Toast.makeText(ScanQrActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    }
                    @Override
                    public void onCancel() {
                    }
                });


    }

    /**
     * Fills a new PictureParameterStyle field by field with colours, drawables and texts for the
     * picker's title bar, list, preview screen and bottom bar.
     */
    private void getWeChatStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.black);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 图片列表右侧文字颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 图片列表已完成文字颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 图片列表已选择数量背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // Used for the finish button once at least one image is selected; the uncomplete
        // background above is used when nothing is selected.
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        //相册列表item选中样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;

        // 微信样式 选中样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        //微信样式 相册列表标题背景色
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        //微信标题栏 选中箭头样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        //微信标题栏返回箭头样式
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        //底部栏背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);

        //选中数字样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        //预览底部栏 预览字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        //预览底部栏 不可预览字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        //预览底部栏 已完成字体颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        //预览底部栏 不可完成字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        //预览底部栏背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_half_grey);

        //外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        //原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
        //外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        //微信底部背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("");

        // 完成按钮是否显示待选状态数量
        mPictureParameterStyle.isCompleteReplaceNum = true;

        // Texts for the finish button before and after a selection; the selected text goes with
        // isCompleteReplaceNum set to true just above.
        mPictureParameterStyle.pictureUnCompleteText = getString(R.string.app_wechat_send);//  设置未选中时的文字
        mPictureParameterStyle.pictureCompleteText = getString(R.string.app_wechat_send_num);// 设置选中时的文字

    }



}
