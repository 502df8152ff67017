/*
 * Shows the image named by the "image_path" extra and at once opens a SaveWindow menu to collect,
 * send, save to gallery, edit or scan it for a QR code. Collect and send need an uploaded URL:
 * when mUplaodPath is empty, UploadPhoto uploads mImagePath, caches the URL and then completes the
 * action recorded in type. Editing goes through IMGEditActivity, and onActivityResult swaps in the
 * edited file, clears the cached URL and reopens the menu. QR decoding runs on a worker thread and
 * posts its outcome back to the UI thread.
 */
package com.mivedex.lukeim.ui.tool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.ImageBean;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;
import com.mivedex.lukeim.ui.message.HandleQRCodeScanUtil;
import com.mivedex.lukeim.ui.scan.DecodeUtils;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SaveWindow;
import com.mivedex.lukeim.view.ZoomImageView;
import com.mivedex.lukeim.volley.Result;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.kareluo.imaging.IMGEditActivity;

public class EditImagePreviewActivity extends BaseActivity {

    /**
     * Request code passed to IMGEditActivity and matched again in onActivityResult to recognise
     * the editor's result.
     */
    public static final int REQUEST_IMAGE_EDIT = 1;
    SaveWindow mSaveWindow;
    /**
     * mImagePath is the image shown, saved, edited and uploaded; mUplaodPath caches its uploaded
     * URL and is empty until an upload succeeds.
     */
    String mImagePath, mUplaodPath;
    private TextView mCancel, mDone;
    ZoomImageView mImageView;
    /**
     * 1 means send and 2 means collect; it is set before UploadPhoto starts so onPostExecute knows
     * which action to finish.
     */
    int type;
    /**
     * Output file chosen before the editor opens; it only replaces mImagePath when the editor
     * returns RESULT_OK.
     */
    String mEditedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_preview);
        if (getIntent() != null) {
            mImagePath = getIntent().getStringExtra("image_path");
        }
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        mImageView = findViewById(R.id.image_view);
        mCancel = findViewById(R.id.tv_cancel);
        mDone = findViewById(R.id.tv_done);
        mCancel.setOnClickListener(v -> finish());
        mDone.setOnClickListener(v -> {
            // A fresh SaveWindow is built on every Done tap; its listener dismisses it first and
            // then dispatches on the id of the tapped item.
            mSaveWindow = new SaveWindow(this, new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {
                    mSaveWindow.dismiss();
                    switch (v.getId()) {
                        case R.id.collect_image:
                            type = 2;
                            if (!TextUtils.isEmpty(mUplaodPath)) {
                                ChatMessage to = new ChatMessage();
                                to.setType(2);
                                to.setPacketId(mUplaodPath.replace(".", "").replace("/", "")
                                        .replace(":", ""));
                                to.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                                to.setContent(mUplaodPath);
                                AppUtils.collectionEmotion(EditImagePreviewActivity.this, to);
                            } else {
                                // No URL yet, so upload first; onPostExecute completes the collect
                                // because type is 2.
                                new UploadPhoto().execute();
                            }
                            break;
                        case R.id.send_image:
                            type = 1;
                            if (!TextUtils.isEmpty(mUplaodPath)) {
                                ChatMessage to = new ChatMessage();
                                to.setType(2);
                                // A random UUID with its hyphens removed gives 32 hex characters,
                                // so each share is a distinct message.
                                to.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                                to.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                                to.setContent(mUplaodPath);
                                AppUtils.onShare(EditImagePreviewActivity.this, coreManager.getSelf().getUserId(), to, false);
                            } else {
                                new UploadPhoto().execute();
                            }
                            break;
                        case R.id.save_image:
                            // Saves whatever mImagePath currently holds, which after an edit is
                            // the edited file.
                            FileUtil.downImageToGallery(EditImagePreviewActivity.this, mImagePath);
                            break;
                        case R.id.edit_image:
                            // RxPermissions emits a single true only when both storage permissions
                            // are granted; a denial shows a toast and nothing else.
                            new RxPermissions(EditImagePreviewActivity.this)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(b -> {
                                        if (b) {
                                            // downloadOnly yields a local File even when
                                            // mImagePath is a remote URL, so the editor always
                                            // receives a file Uri.
                                            Glide.with(EditImagePreviewActivity.this).load(mImagePath).downloadOnly(new SimpleTarget<File>() {
                                                @Override
                                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                                    // A new output file is created for each edit, and
                                                    // its path is kept so onActivityResult can load it.
                                                    mEditedPath = FileUtil.createImageFileForEdit().getAbsolutePath();
                                                    IMGEditActivity.startForResult(EditImagePreviewActivity.this, Uri.fromFile(resource),
                                                            mEditedPath, REQUEST_IMAGE_EDIT);
                                                }
                                            });
                                        } else {
                                            Toast.makeText(EditImagePreviewActivity.this, "请通过存储权限，用于保存编辑图片", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            break;
                        case R.id.identification_qr_code:
                            // Requesting a 300x300 bitmap keeps the decoded image small before it
                            // is passed to the QR decoder.
                            Glide.with(EditImagePreviewActivity.this).asBitmap().load(mImagePath).override(300, 300).into(
                                    new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                            // Decoding runs on a plain thread so the UI is not
                                            // blocked; mImageView.post returns the result to the
                                            // UI thread for the toast or scan handling.
                                            new Thread(() -> {
                                                final com.google.zxing.Result result = DecodeUtils.decodeFromPicture(bitmap);
                                                mImageView.post(() -> {
                                                    if (result != null && !TextUtils.isEmpty(result.getText())) {
                                                        HandleQRCodeScanUtil.handleScanResult(EditImagePreviewActivity.this, result.getText());
                                                    } else {
                                                        Toast.makeText(EditImagePreviewActivity.this, R.string.decode_failed, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }).start();
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            // A failed image load gets the same decode-failed
                                            // toast as an image with no readable code.
                                            Toast.makeText(EditImagePreviewActivity.this, R.string.decode_failed, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                            break;
                    }
                }
            }, 1, true);
            mSaveWindow.show();
        });

        // Initial display; a failed load shows the download-fail drawable instead.
        Glide.with(this).load(mImagePath)
                .dontAnimate()
                .error(R.drawable.image_download_fail_icon)
                .into(mImageView);

        // 直接弹出操作窗口
        mDone.performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled here; other result codes are forwarded to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_EDIT) {
                mImagePath = mEditedPath;
                // Clearing the cached URL forces the next collect or send to upload the edited
                // image, not reuse the URL of the one before it.
                mUplaodPath = null;
                Glide.with(EditImagePreviewActivity.this).load(mImagePath)
                        .dontAnimate()
                        .error(R.drawable.image_download_fail_icon)
                        .into(mImageView);

                // 直接弹出操作窗口
                mDone.performClick();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * doInBackground returns 1 for an invalid token, 2 for any upload or parse failure, -1 for an
     * unknown host and 3 for success; onPostExecute branches on these codes.
     */
    @SuppressLint("StaticFieldLeak")
    class UploadPhoto extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogHelper.showDefaulteMessageProgressDialog(EditImagePreviewActivity.this);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Token check happens before any network work, so an invalid token returns 1 without
            // uploading.
            if (!LoginHelper.isTokenValidation()) {
                return 1;
            }
            Map<String, String> params1 = new HashMap<>();
            params1.put("access_token", coreManager.getSelfStatus().accessToken);
            params1.put("userId", coreManager.getSelf().getUserId() + "");
            // Sent with the upload together with the token and user id from coreManager.
            params1.put("validTime", "-1");
            // string转array
            List<String> images = Collections.singletonList(mImagePath);
            // The response is either empty, the literal "UnknownHostException", or JSON parsed
            // below.
            String jsonData = new UploadService().uploadFile(coreManager.getConfig().UPLOAD_URL, params1, images);
            if (TextUtils.isEmpty(jsonData)) {
                return 2;
            } else {
                if (jsonData.equals("UnknownHostException")) {
                    return -1;
                }
                UploadFileResult result = com.alibaba.fastjson.JSON.parseObject(jsonData, UploadFileResult.class);
                // Result.defaultParser decides whether the response counts as successful; any
                // false answer maps to code 2.
                if (Result.defaultParser(EditImagePreviewActivity.this, result, true)) {
                    // With one image uploaded, success must equal total, e.g. total 1 and success
                    // 0 returns 2.
                    if (result.getSuccess() != result.getTotal()) {
                        return 2;
                    }
                    if (result.getData() != null) {
                        UploadFileResult.Data data = result.getData();
                        if (data.getImages() != null && data.getImages().size() > 0) { // Android目前是单张图片上传，所以只会有一个返回Url
                            // The image list is stored as filtered JSON in mUplaodPath;
                            // onPostExecute parses it back on the UI thread and replaces it with a
                            // single URL.
                            mUplaodPath = com.alibaba.fastjson.JSON.toJSONString(data.getImages(),
                                    UploadFileResult.sImagesFilter);
                            return 3;
                        } else {
                            return 2;
                        }
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Every branch dismisses the progress dialog opened in onPreExecute before acting.
            if (integer == 1) {
                DialogHelper.dismissProgressDialog();
                startActivity(new Intent(EditImagePreviewActivity.this, LoginNewActivity.class));
            } else if (integer == 2) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(EditImagePreviewActivity.this, getString(R.string.upload_failed));
            } else if (integer == -1) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(EditImagePreviewActivity.this, getString(R.string.hint368));
            } else {
                DialogHelper.dismissProgressDialog();
                // Replaces the JSON with the first image's OUrl, so later collect or send taps use
                // it directly without a new upload.
                mUplaodPath = com.alibaba.fastjson.JSON.parseArray(mUplaodPath, ImageBean.class).get(0).getOUrl();
                ChatMessage to = new ChatMessage();
                to.setType(2);
                // Same packet-id rules as the direct branches: random for send, URL-derived for
                // collect.
                to.setPacketId(type == 1 ? UUID.randomUUID().toString().replaceAll("-", "") :
                        mUplaodPath.replace(".", "").replace("/", "").replace(":", ""));
                to.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                to.setContent(mUplaodPath);
                if (type == 1) {
                    AppUtils.onShare(EditImagePreviewActivity.this, coreManager.getSelf().getUserId(), to, false);
                } else {
                    AppUtils.collectionEmotion(EditImagePreviewActivity.this, to);
                }
            }
        }
    }
}
