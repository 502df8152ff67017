/*
 * Chat row for an image message. fillData shows the local file when it exists; otherwise it shows
 * a colour placeholder and asks Downloader to fetch the message content (its URL), passing the
 * progress bar and this holder as both listeners. onComplete stores the path on the message and in
 * ChatMessageDao, then shows the image; on failure an error icon is shown. A tap opens the local
 * file in EditImagePreviewActivity, and a long press is passed to the list's listener.
 */
package com.mivedex.lukeim.view.chatHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.downloader.DownloadListener;
import com.mivedex.lukeim.downloader.DownloadProgressListener;
import com.mivedex.lukeim.downloader.Downloader;
import com.mivedex.lukeim.downloader.FailReason;
import com.mivedex.lukeim.ui.tool.EditImagePreviewActivity;
import com.mivedex.lukeim.util.FileUtil;

import java.io.File;

/**
 * 图片消息：图片（消息内容是它的地址）同视频一样下载到应用的文件（Downloader），下载好后显示；
 * 点击用 EditImagePreviewActivity 打开这个文件，长按同长按列表的这一行（收藏）
 */
public class ImageViewHolder extends AChatHolderInterface implements DownloadListener, DownloadProgressListener {
    ImageView mImageView;

    @Override
    public int itemLayoutId(boolean isMysend) {
        return isMysend ? R.layout.chat_from_item_image : R.layout.chat_to_item_image;
    }

    @Override
    public void initView(View view) {
        mImageView = view.findViewById(R.id.chat_warp_view);
        // The image is also the bubble, so the base class attaches the tap to it.
        mRootView = mImageView;
        mRootView.setOnLongClickListener(v -> {
            mHolderListener.onItemLongClick(v, this, mdata);
            // Returning true consumes the press, so no tap follows it.
            return true;
        });
    }

    @Override
    public void fillData(ChatMessage message) {
        if (FileUtil.isExist(message.getFilePath())) {
            show(message.getFilePath());
        } else {
            mImageView.setImageResource(R.color.c9);
            Downloader.getInstance().addDownload(message.getContent(), mSendingBar, this, this);
        }
    }

    private void show(String filePath) {
        // The application context ties the load to the app rather than to one screen; dontAnimate
        // avoids a fade each time a row is rebound.
        Glide.with(MyApplication.getInstance()).load(new File(filePath)).dontAnimate()
                .error(R.drawable.image_download_fail_icon).into(mImageView);
    }

    @Override
    protected void onRootClick(View v) {
        // 还没下载好（或下载失败）的图片不打开
        if (FileUtil.isExist(mdata.getFilePath())) {
            mContext.startActivity(new Intent(mContext, EditImagePreviewActivity.class).putExtra("image_path", mdata.getFilePath()));
        }
    }

    @Override
    public void onStarted(String url, View view) {
        changeVisible(mSendingBar, true);
    }

    @Override
    public void onFailed(String url, FailReason failReason, View view) {
        changeVisible(mSendingBar, false);
        // The file path stays unset, so a tap opens nothing.
        mImageView.setImageResource(R.drawable.image_download_fail_icon);
    }

    @Override
    public void onComplete(String url, String filePath, View view) {
        changeVisible(mSendingBar, false);
        mdata.setFilePath(filePath);
        // Persisting the path lets the next fillData find the file and skip the download.
        ChatMessageDao.getInstance().updateMessageDownloadState(mLoginUserId, mToUserId, mdata.get_id(), true, filePath);
        show(filePath);
    }

    @Override
    public void onCancelled(String url, View view) {
        changeVisible(mSendingBar, false);
    }

    /** 下载中只显示转圈 */
    @Override
    public void onProgressUpdate(String url, View view, int current, int total) {
    }
}
