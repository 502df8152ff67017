/*
 * Binds a chat bubble for a video message. fillData sizes the thumbnail box, then shows the local
 * file's frame through Glide or starts a download when the file is missing; for sent messages it
 * chooses between the upload progress bar, the compression spinner and the play icon. The holder
 * registers itself as both download listener and progress listener, so the download callbacks
 * update the same views, store the downloaded path and dimensions in the message and the database,
 * and load the thumbnail. Dimensions come from the message's location_x and location_y when
 * present, otherwise from the video metadata, with a rotation of 90 or 270 swapping width and
 * height. A tap opens the video player with the path, thumbnail bitmap and message.
 */
package com.mivedex.lukeim.view.chatHolder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.downloader.DownloadListener;
import com.mivedex.lukeim.downloader.DownloadProgressListener;
import com.mivedex.lukeim.downloader.Downloader;
import com.mivedex.lukeim.downloader.FailReason;
import com.mivedex.lukeim.helper.UploadEngine;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.util.imgscale.JMatrixUtil;
import com.mivedex.lukeim.video.VideoPlayerScanActivity;
import com.mivedex.lukeim.view.ChatImageView;
import com.mivedex.lukeim.view.SelectionFrame;
import com.mivedex.lukeim.view.XuanProgressPar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频信息
 */

public class VideoViewHolder extends AChatHolderInterface implements DownloadListener, DownloadProgressListener {

    /**
     * Fallback width and height in dp for the thumbnail box when no usable size is available.
     */
    private static final int IMAGE_MAX_SIZE = 160;
    ChatImageView mVideo;
    ImageView ivStart;
    XuanProgressPar progressPar;
    /**
     * Set in itemLayoutId, so that call must happen before fillData and onRootClick read the flag
     * for this holder.
     */
    boolean isMysend;
    TextView tvInvalid;
    ProgressBar compressorBar;
    ImageView ivUploadCancel;

    //缩略图的bitmap
    Bitmap bitmapThumb;
    // 当前缩略图加载的目标
    SimpleTarget<Bitmap> thumbTarget;

    @Override
    public int itemLayoutId(boolean isMysend) {
        this.isMysend = isMysend;
        return isMysend ? R.layout.chat_from_item_video : R.layout.chat_to_item_video;
    }

    @Override
    public void initView(View view) {
        mVideo = view.findViewById(R.id.chat_jcvideo);
        ivStart = view.findViewById(R.id.iv_start);
        progressPar = view.findViewById(R.id.img_progress);
        compressorBar = view.findViewById(R.id.compressor);
        tvInvalid = view.findViewById(R.id.tv_invalid);

        ivUploadCancel = view.findViewById(R.id.chat_upload_cancel_iv);
        mRootView = view.findViewById(R.id.chat_warp_view);
    }

    @Override
    public void fillData(ChatMessage message) {
        tvInvalid.setVisibility(View.GONE);
        String filePath = message.getFilePath();
        boolean isExist = FileUtil.isExist(filePath);
        changeImageLayaoutSize(message, isExist, filePath);
        // The holder is reused across messages, so the previous Glide load is cleared and the old
        // thumbnail dropped before binding; otherwise a late load could paint another message's
        // frame into this view.
        Glide.with(MyApplication.getInstance()).clear(thumbTarget);
        bitmapThumb = null;
        mVideo.setImageResource(R.color.c9);
        if (!isExist) {
            // With no local file, the content is used as the download source, and this holder
            // receives the started, progress, complete, failed and cancelled callbacks.
            Downloader.getInstance().addDownload(message.getContent(), mSendingBar, this, this);
        } else {
            // The target is kept in thumbTarget so the next bind can clear it, and the loaded
            // bitmap is kept so it can be handed to the player.
            Glide.with(MyApplication.getInstance())
                    .asBitmap()
                    .load(Uri.fromFile(new File(filePath)))
                    .placeholder(R.color.c9)
                    .into(thumbTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            mVideo.setImageBitmap(bitmap);
                            bitmapThumb = bitmap;
                        }
                    });

            ivStart.setImageResource(R.drawable.jc_click_play_selector);
        }

        // While a sent video is not yet uploaded, a schedule above 0 shows the progress bar and a
        // schedule of 0 shows the compression spinner. For example, schedule 40 shows progress and
        // hides the spinner, and schedule 0 does the reverse.
        if (isMysend) {
            if (!message.isUpload()) {
                if (message.getUploadSchedule() > 0) {
                    changeVisible(progressPar, true);
                    changeVisible(compressorBar, false);
                } else {
                    changeVisible(progressPar, false);
                    changeVisible(compressorBar, true);
                }
            }

            // Progress and the cancel button show only while the video is not uploaded and the
            // schedule is below 100. The progress bar also needs the spinner to be gone, and the
            // play icon shows exactly when progress does not.
            boolean isShowProgress = !message.isUpload() && message.getUploadSchedule() < 100;
            changeVisible(progressPar, compressorBar.getVisibility() == View.GONE && isShowProgress);
            changeVisible(ivStart, !isShowProgress);

            if (isShowProgress) {
                if (this.ivUploadCancel != null) {
                    this.ivUploadCancel.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.ivUploadCancel != null) {
                    this.ivUploadCancel.setVisibility(View.GONE);
                }
            }
        }

        // The schedule is pushed to the progress bar for every message, whether sent or received.
        progressPar.update(message.getUploadSchedule());
        mSendingBar.setVisibility(View.GONE);

        if (ivUploadCancel != null) {
            ivUploadCancel.setOnClickListener(v -> {
                SelectionFrame mSF = new SelectionFrame(mContext);
                mSF.setSomething(getString(R.string.cancel_upload), getString(R.string.sure_cancel_upload), new SelectionFrame.OnSelectionFrameClickListener() {
                    @Override
                    public void cancelClick() {

                    }

                    @Override
                    public void confirmClick() {
                        // Upload state is read again at confirm time, since the upload may have
                        // finished while the dialog was open; cancellation is done by packet id.
                        if (!mdata.isUpload()) {
                            UploadEngine.cancel(mdata.getPacketId());
                        }
                    }
                });
                mSF.show();
            });
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void changeImageLayaoutSize(ChatMessage message, boolean isExits, String path) {
        ViewGroup.LayoutParams layoutParams = mVideo.getLayoutParams();
        // Stored sizes are used only when both are non-empty and both are at least 0; otherwise
        // the size is taken from the file or the fallback.
        if (!TextUtils.isEmpty(message.getLocation_x()) && !TextUtils.isEmpty(message.getLocation_y())) {
            if (Integer.parseInt(message.getLocation_x()) >= 0 && Integer.parseInt(message.getLocation_y()) >= 0) {
                changeSize(layoutParams, Integer.parseInt(message.getLocation_x()), Integer.parseInt(message.getLocation_y()));
            } else {
                isEixtChange(message, isExits, path, layoutParams);
            }
        } else {
            isEixtChange(message, isExits, path, layoutParams);
        }
    }

    public void changeSize(ViewGroup.LayoutParams layoutParams, int x, int y) {
        // The larger side is passed to AppUtils.scanViewRate. A result of -1 sizes the box at
        // twice each side in dp, so 100 by 50 becomes 200dp by 100dp; any other rate divides both
        // sides by it, which keeps the aspect ratio. FIT_XY then stretches the frame to fill that
        // box.
        double scanViewRate = x > y ? AppUtils.scanViewRate(x + "") : AppUtils.scanViewRate(y + "");
        if (scanViewRate == -1) {
            layoutParams.width = ViewPiexlUtil.dp2px(mContext, x * 2);
            layoutParams.height = ViewPiexlUtil.dp2px(mContext, y * 2);
        } else {
            layoutParams.width = ViewPiexlUtil.dp2px(mContext, (float) (x / scanViewRate));
            layoutParams.height = ViewPiexlUtil.dp2px(mContext, (float) (y / scanViewRate));
        }
        mVideo.setScaleType(ImageView.ScaleType.FIT_XY);
        mVideo.setLayoutParams(layoutParams);
    }

    public void isEixtChange(ChatMessage message, boolean isExits, String path, ViewGroup.LayoutParams layoutParams) {
        // Reads width, height and rotation from the local file. A 1920 by 1080 video with rotation
        // 90 is stored as x 1080 and y 1920, saved to the database so later binds use the stored
        // size, and then applied. Any failure while reading, such as parseInt failing on a missing
        // key, falls back to an IMAGE_MAX_SIZE square with FIT_CENTER, and the retriever is
        // released either way.
        try {
            if (isExits) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(path);
                    int videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int rotationAngle = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

                    if (rotationAngle == 90 || rotationAngle == 270) {
                        // 反转宽和高
                        message.setLocation_x(String.valueOf(videoHeight));
                        message.setLocation_y(String.valueOf(videoWidth));
                    } else {
                        message.setLocation_x(String.valueOf(videoWidth));
                        message.setLocation_y(String.valueOf(videoHeight));
                    }
                    ChatMessageDao.getInstance().updateMessageLocationXY(message, mLoginUserId);
                    changeSize(layoutParams, Integer.parseInt(message.getLocation_x()), Integer.parseInt(message.getLocation_y()));
                } catch (Exception ex) {
                    layoutParams.width = dp2px(IMAGE_MAX_SIZE);
                    layoutParams.height = dp2px(IMAGE_MAX_SIZE);
                    mVideo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mVideo.setLayoutParams(layoutParams);
                } finally {
                    mmr.release();
                }
            } else {
                layoutParams.width = dp2px(IMAGE_MAX_SIZE);
                layoutParams.height = dp2px(IMAGE_MAX_SIZE);
                mVideo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mVideo.setLayoutParams(layoutParams);
            }
        } catch (Throwable t) {
            // Anything that escapes the inner handling is rethrown unchanged, without being
            // wrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean enableFire() {
        return true;
    }

    @Override
    protected void onRootClick(View v) {
        // A visible invalid marker means the download failed, and a received video with visible
        // progress is still downloading; taps are ignored in both cases.
        if (tvInvalid.getVisibility() == View.VISIBLE)
            return;

        if (!isMysend && progressPar.getVisibility() == View.VISIBLE)
            return;

        String filePath = mdata.getFilePath();
        // Without a local file, the remote content is both downloaded and passed to the player as
        // its path.
        if (!FileUtil.isExist(filePath)) {
            filePath = mdata.getContent();
            Downloader.getInstance().addDownload(filePath, mSendingBar, this, this);
        }
        ivUnRead.setVisibility(View.GONE);

        String finalPath = filePath;
        List<Rect> rects = new ArrayList<>();
        rects.add(JMatrixUtil.getDrawableBoundsInView(mVideo));
        // The packet id is passed only when getIsReadDel is true, otherwise an empty string is
        // passed. The rectangle list holds one entry taken from mVideo, and bitmapThumb is null if
        // no thumbnail has loaded yet.
        VideoPlayerScanActivity.start(
                mContext,
                finalPath,
                rects,
                bitmapThumb,
                mdata.getIsReadDel() ? mdata.getPacketId() : "",
                finalPath,
                mdata,
                isMysend);

    }

    @Override
    public boolean enableUnRead() {
        return true;
    }

    @Override
    public void onStarted(String imageUri, View view) {
        changeVisible(progressPar, true);
        changeVisible(compressorBar, false);
        changeVisible(ivStart, false);
    }

    @Override
    public void onFailed(String imageUri, FailReason failReason, View view) {
        // A failed download shows the error icon and the invalid marker, which onRootClick then
        // uses to ignore taps.
        changeVisible(progressPar, false);
        changeVisible(compressorBar, false);

        ivStart.setImageResource(R.drawable.jc_click_error_selector);
        tvInvalid.setVisibility(View.VISIBLE);
        ivStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(String imageUri, String s, View view) {
        // Stores the downloaded path in the message and restores the play icon. It then reads the
        // size, marks the message as downloaded in the database, and loads the thumbnail from the
        // new file into a fresh target.
        mdata.setFilePath(s);
        changeVisible(progressPar, false);
        changeVisible(compressorBar, false);
        changeVisible(ivStart, true);

        ivStart.setImageResource(R.drawable.jc_click_play_selector);

        saveImageSize(mdata, s);

        ChatMessageDao.getInstance().updateMessageDownloadState(mLoginUserId, mToUserId, mdata.get_id(), true, s);
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .load(Uri.fromFile(new File(s)))
                .placeholder(R.color.c9)
                .into(thumbTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        mVideo.setImageBitmap(bitmap);

                        bitmapThumb = bitmap;
                    }
                });

    }

    @Override
    public void onCancelled(String imageUri, View view) {
        changeVisible(progressPar, false);
        changeVisible(compressorBar, false);
        changeVisible(ivStart, true);
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // The percentage comes from the byte counts, so 512 of 1024 gives 50, and values over 100
        // are clamped. With total 0 the float division gives infinity, which is cast to
        // Integer.MAX_VALUE and clamped to 100; if current is also 0 it gives NaN, which is cast
        // to 0.
        int progress = (int) (((float) (current) / (float) (total)) * 100);
        if (progress > 100) {
            progressPar.update(100);
        } else {
            progressPar.update(progress);
        }
    }

    /**
     * Applies the same rotation swap as isEixtChange, but on the raw metadata strings. The layout
     * is then applied with isExits false, so a missing width or height falls back to the
     * IMAGE_MAX_SIZE square instead of reading the file again. If reading fails, the stored size
     * and layout stay as they are, and errors from release are ignored.
     */
    private void saveImageSize(ChatMessage message, String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // 如果旋转角度是90度或270度，需要反转宽和高
            if (String.valueOf(90).equals(rotation) || String.valueOf(270).equals(rotation)) {
                // 反转宽和高
                message.setLocation_x(height); // 宽变高
                message.setLocation_y(width); // 高变宽
            } else {
                message.setLocation_x(width); // 不需要反转
                message.setLocation_y(height); // 不需要反转
            }

            changeImageLayaoutSize(message, false, filePath);
            ChatMessageDao.getInstance().updateMessageLocationXY(message, mLoginUserId);
        } catch (Exception ex) {
            // 无法读取元数据时保留当前尺寸
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable is thrown as it is, while callers can still write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

}
