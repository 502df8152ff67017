/*
 * Screen for writing a complaint or feedback text with up to nine attached pictures and sending it
 * to the server. Pictures come from the camera or a multi-select album picker and are compressed
 * with Luban; their local paths collect in mPhotoList, which backs the grid and is handed to the
 * preview screen. On submit with pictures, the UploadPhoto task first uploads them, fills imgUrls
 * with the returned URLs and then calls suggestion; without pictures, suggestion is called
 * directly. suggestion sends the text and the URL list, and the screen finishes once the success
 * dialog is closed.
 */
package com.mivedex.lukeim.ui.complain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.GridViewAdapter;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;
import com.mivedex.lukeim.ui.tool.MultiImagePreviewActivity;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.view.photopicker.SelectModel;
import com.mivedex.lukeim.view.photopicker.intent.PhotoPickerIntent;
import com.mivedex.lukeim.volley.Result;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 */
public class ReportFeedBackActivity extends BaseActivity {

    // 请求Camera
    private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
    // 请求相册
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    // 照相获得图片的路径
    private ArrayList<String> mPhotoList;
    // 拍照产生的图片uri
    private Uri mNewPhotoUri;
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_img_num)
    TextView mTvImgNum;
    @Bind(R.id.tv_text_num)
    TextView mTvTxtNum;
    @Bind(R.id.text_edit)
    LastInputEditText mEdit;
    @Bind(R.id.submit_btn)
    Button mSubmit;
    @Bind(R.id.grid_view)
    MyGridView mGridView;
    /**
     * Grid adapter built over mPhotoList itself, so every change to the list must be followed by a
     * notify call for the grid to redraw.
     */
    private GridViewAdapter mAdapter;
    /**
     * Remote URLs returned by the upload. Cleared before each upload, filled by UploadPhoto on its
     * worker thread, then serialized by suggestion.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Text captured at submit time and read later by suggestion, once any upload has finished.
     */
    private String opinion;
    private static final int MIN_DELAY_TIME = 1500;  // 两次点击间隔时间
    /**
     * Static, so the last click time is shared by all instances of this screen.
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setText(getResources().getString(R.string.hint757));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200; this watcher only displays the count and
                // does not trim the text.
                mTvTxtNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPhotoList = new ArrayList<>();
        mAdapter = new GridViewAdapter(mPhotoList, ReportFeedBackActivity.this, new GridViewAdapter.SizeChange() {
            @Override
            public void ImgSize(int p) {
                // The count is taken from mPhotoList rather than the callback argument, so the
                // label matches whatever the list holds.
                mTvImgNum.setText(mPhotoList.size() + "/9");
            }
        });
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // View type 1 opens the album-or-camera chooser; any other cell opens the preview for
            // that picture.
            if (mAdapter.getItemViewType(position) == 1) {
                WinDialog.SelectCameraBtn(ReportFeedBackActivity.this, new WinDialog.OnCameraClick() {
                    @Override
                    public void onXiangCeClick() {
                        selectPhoto();
                    }

                    @Override
                    public void onCameraClick() {
                        takePhoto();
                    }

                    @Override
                    public void onDismissClick() {

                    }
                });
            } else {
                showPictureActionDialog(position);
            }
        });
        mSubmit.setOnClickListener(view -> {
            // Clicks within 1500 ms of the previous one are dropped, so a double tap cannot send
            // the report twice.
            if (isFastClick()) {
                return;
            } else {
                if (mEdit.getText() != null && !TextUtils.isEmpty(mEdit.getText().toString())) {
                    opinion = mEdit.getText().toString();
                    // With pictures, imgUrls is emptied so URLs from an earlier attempt are not
                    // sent again, and the upload task calls suggestion itself when done. Without
                    // pictures, passing true makes suggestion show the progress dialog itself.
                    if (mPhotoList.size() > 0) {
                        imgUrls.clear();
                        new UploadPhoto(ReportFeedBackActivity.this).execute();
                    } else {
                        suggestion(true);
                    }
                } else {
                    ToastUtil.showToast(ReportFeedBackActivity.this, "请输入投诉内容");
                }
            }
        });
    }

    private void showPictureActionDialog(int pos) {
        Intent intent = new Intent(this, MultiImagePreviewActivity.class);
        intent.putExtra("images", mPhotoList);
        intent.putExtra("position", pos);
        intent.putExtra("change_selected", false);
        // onActivityResult reacts to this screen by checking for result code 222 rather than
        // request code 222; the returned "images" list then replaces mPhotoList.
        startActivityForResult(intent, 222);
    }

    @SuppressLint("CheckResult")
    final void takePhoto() {
        // RxPermissions needs a FragmentActivity, so mContext is cast; the camera is only launched
        // after the permission is granted.
        new RxPermissions((FragmentActivity) mContext)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        // 拍照
                        mNewPhotoUri = CameraUtil.getOutputMediaFileUri(ReportFeedBackActivity.this, CameraUtil.MEDIA_TYPE_IMAGE);
                        CameraUtil.captureImage(this, mNewPhotoUri, REQUEST_CODE_CAPTURE_PHOTO);
                    } else {
                        Toast.makeText(mContext, "请通过相机权限以使用此功能", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @SuppressLint("CheckResult")
    final void selectPhoto() {

        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        ArrayList<String> cachedPhotoList = new ArrayList<>();
                        PhotoPickerIntent intent = new PhotoPickerIntent(ReportFeedBackActivity.this);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(false); // 是否显示拍照
                        // Limits the selection to the free slots. For example, with 4 pictures
                        // already attached the picker allows 5 more, keeping the total at 9.
                        intent.setMaxTotal(9 - mPhotoList.size()); // 最多选择照片数量
                        // Passed as a new empty list, so the picker opens with nothing
                        // preselected.
                        intent.setSelectedPaths(cachedPhotoList); // 已选中的照片地址， 用于回显选中状态
                        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                    } else {
                        ToastUtil.showToast(ReportFeedBackActivity.this, "请通过存储权限，用于访问相册");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the preview screen's answer: its "images" list replaces the current pictures and
        // the grid is refreshed.
        if (resultCode == 222) {
            mPhotoList.clear();
            mPhotoList.addAll((ArrayList<String>) data.getSerializableExtra("images"));
            mAdapter.notifyDataSetInvalidated();
        }
        // A cancelled camera or picker, that is any result code other than RESULT_OK, leaves the
        // list unchanged.
        if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {// capture new image
            if (resultCode == RESULT_OK) {
                if (mNewPhotoUri != null) {
                    // The content URI is turned into a file path so Luban can read the captured
                    // file.
                    photograph(new File(FileUtil.getPath(this, mNewPhotoUri)));
                } else {
                    ToastUtil.showToast(ReportFeedBackActivity.this, R.string.c_take_picture_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {// local photo
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    album(list);
                } else {
                    ToastUtil.showToast(ReportFeedBackActivity.this, R.string.c_photo_album_failed);
                }
            }
        }
    }

    /**
     * Compresses one captured picture and appends the result. On failure the uncompressed original
     * is appended instead, so a taken photo is kept either way.
     */
    private void photograph(File file) {
        Log.e("zq", "压缩前图片路径:" + file.getPath() + "压缩前图片大小:" + file.length() / 1024 + "KB");
        Luban.with(ReportFeedBackActivity.this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("zq", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Here the parameter shadows the outer file, so the compressed copy's path
                        // is stored.
                        Log.e("zq", "压缩成功，压缩后图片位置:" + file.getPath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zq", "压缩失败,原图上传");
                        // Here file is still the method parameter, the original picture.
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                    }
                }).launch();
    }

    /**
     * Splits the picker result in two. Entries whose path does not end in one of the listed
     * extensions are added to mPhotoList at once without compression. The rest are compressed and
     * added one by one as Luban finishes each.
     */
    private void album(List<String> mediaSelected) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < mediaSelected.size(); i++) {
            // 判断、剔除掉非图片文件，只压缩图片
            List<String> imageTypes = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");
            boolean isImage = false;
            for (int i1 = 0; i1 < imageTypes.size(); i1++) {
                // The match is on the raw path ending and is case sensitive, so for example
                // "a.JPG" counts as a non-image and skips compression.
                if (mediaSelected.get(i).endsWith(imageTypes.get(i1))) {
                    isImage = true;
                    break;
                }
            }
            if (!isImage) {
                //剔除非图片格式
                files.add(new File(mediaSelected.get(i)));
                // Removing shifts the next entry into index i, so i is stepped back. For [a.jpg,
                // b.mp4, c.png], b.mp4 is removed at i = 1, i becomes 0, and the loop's increment
                // brings c.png at index 1 up for checking.
                mediaSelected.remove(i);
                i--;
            }
        }

        if (files.size() > 0) {
            for (File file : files) {
                mPhotoList.add(file.getPath());
                mAdapter.notifyDataSetInvalidated();
            }
        }

        // Only the entries left in mediaSelected go to Luban. onSuccess is called per file, so the
        // grid grows as each picture is ready, while a failure shows the album error toast and
        // adds nothing.
        Luban.with(ReportFeedBackActivity.this)
                .load(mediaSelected)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(ReportFeedBackActivity.this, R.string.c_photo_album_failed);
                    }
                }).launch();
    }

    /**
     * Returns true when less than 1500 ms have passed since the last call, and records every call,
     * including dropped ones. Clicks at 0, 1000 and 2000 ms give false, true, true, because each
     * is measured from the one before.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * Uploads all local pictures on a background thread and reports a code. 1 means the token is
     * invalid, 2 means the upload failed, and -1 means the upload service returned the text
     * "UnknownHostException". 3 means all pictures were uploaded, with their URLs stored in
     * imgUrls. The weak reference lets the activity be collected while the task runs.
     */
    private static class UploadPhoto extends AsyncTask<Void, Integer, Integer> {

        private WeakReference<ReportFeedBackActivity> activity;

        public UploadPhoto(ReportFeedBackActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here stays up through a successful upload and is dismissed by
            // suggestion's callbacks.
            DialogHelper.showDefaulteMessageProgressDialog(activity.get());
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // An invalid login token ends the task with code 1 before any network call, which
            // sends the user to the login screen.
            if (!LoginHelper.isTokenValidation()) {
                return 1;
            }

            Map<String, String> param = new HashMap<>();
            param.put("access_token", activity.get().coreManager.getSelfStatus().accessToken);
            param.put("userId", activity.get().coreManager.getSelf().getUserId() + "");
            param.put("validTime", "-1");
            String json = new UploadService().uploadFile(activity.get().coreManager.getConfig().UPLOAD_URL, param,
                    activity.get().mPhotoList); // 上传文件(单个或多个)

            if (TextUtils.isEmpty(json)) {
                return 2;
            }
            if (json.equals("UnknownHostException")) {
                return -1;
            } else {
                UploadFileResult result = com.alibaba.fastjson.JSON.parseObject(json, UploadFileResult.class);
                if (Result.defaultParser(activity.get(), result, true)) { // 请求成功
                    // Counts as failure unless every file was accepted; for example, 3 of 4
                    // succeeding gives code 2 and nothing is submitted.
                    if (result.getSuccess() != result.getTotal()) {
                        return 2;
                    } else if (result.getData() != null) {
                        UploadFileResult.Data data = result.getData();
                        if (data.getImages() != null && data.getImages().size() > 0) {
                            UploadFileResult.Sources sources;
                            for (int i = 0; i < data.getImages().size(); i++) {
                                sources = data.getImages().get(i);
                                // Each image's original URL is appended in the order the server
                                // returned them. Since imgUrls was cleared on submit, only this
                                // upload's URLs remain.
                                activity.get().imgUrls.add(sources.getOriginalUrl());
                            }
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
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ReportFeedBackActivity act = activity.get();
            // If the activity has been collected, the dialog is still dismissed and nothing else
            // is done.
            if (act == null) {
                DialogHelper.dismissProgressDialog();
                return;
            }
            if (result == 1) {
                DialogHelper.dismissProgressDialog();
                act.startActivity(new Intent(act, LoginNewActivity.class));
            } else if (result == 2) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(act, act.getString(R.string.upload_failed));
            } else if (result == -1) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(act, act.getString(R.string.hint368));
            } else {
                // Code 3 submits with false, since the progress dialog from onPreExecute is
                // already showing.
                act.suggestion(false);
            }
        }
    }

    /**
     * Sends the feedback text and image URLs to the SUGGESTIONS address from config. isDialogShow
     * is true only on the path without pictures, since the upload path already shows a dialog.
     */
    private void suggestion(boolean isDialogShow) {

        if (isDialogShow) {
            DialogHelper.showDefaulteMessageProgressDialog(ReportFeedBackActivity.this);
        }
        String url = coreManager.getConfig().SUGGESTIONS;

        com.google.gson.Gson gson = new com.google.gson.Gson();
        // imgUrls becomes a JSON array string; for example, two uploads give ["url1","url2"].
        String str = gson.toJson(imgUrls);
        Log.e("TAG", "数据格式: " + str);

        Map<String, String> params = new HashMap<>();

        // With no pictures an empty string is sent instead of "[]".
        if (mPhotoList.size() > 0) {
            params.put("imgUrls", str);
        } else {
            params.put("imgUrls", "");
        }

        params.put("opinion", opinion);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("access_token", coreManager.getSelfStatus().accessToken);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {
                    @Override
                    public void onError(Call arg0, Exception arg1) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ReportFeedBackActivity.this);
                    }

                    @Override
                    public void onResponse(ObjectResult<String> objectResult) {
                        DialogHelper.dismissProgressDialog();
                        // Result code 1 means accepted: a tip dialog is shown, and closing it
                        // finishes the screen. Other codes show the server's message and keep the
                        // text for another try.
                        if (objectResult.getResultCode() == 1) {
                            WinDialog.warmTipDialog(ReportFeedBackActivity.this, getString(R.string.hint760), getString(R.string.close), new WinDialog.OnClick() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.showToast(ReportFeedBackActivity.this, objectResult.getResultMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views after the activity is torn down.
        ButterKnife.unbind(this);
    }
}
