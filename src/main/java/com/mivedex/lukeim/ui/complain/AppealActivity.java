/*
 * Screen for filing an appeal: the user must supply three ID-card images (front, back and held)
 * and may add up to nine evidence images before submitting. imgType records which slot the next
 * captured or picked image is for: -1 for the evidence grid, 0 to 2 for the card views. click or
 * the grid's add cell sets it before the camera or album opens, and onActivityResult and the
 * compression callbacks read it again to route the result. Each card image is compressed and
 * uploaded on its own by UploadSingePic, which stores the returned URL. On submit, UploadPhoto
 * uploads the evidence list, stores a JSON of the returned images and then calls AppealRequest;
 * when there is no evidence, AppealRequest is called directly.
 */
package com.mivedex.lukeim.ui.complain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.GridViewAdapter;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;
import com.mivedex.lukeim.ui.login.Register1Activity;
import com.mivedex.lukeim.ui.tool.MultiImagePreviewActivity;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.view.WarmingTipDialog;
import com.mivedex.lukeim.view.photopicker.SelectModel;
import com.mivedex.lukeim.view.photopicker.intent.PhotoPickerIntent;
import com.mivedex.lukeim.volley.Result;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;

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

// 申诉Activity
public class AppealActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.iv_idcard_f)
    ImageView mIvFace;//正面
    @Bind(R.id.iv_idcard_b)
    ImageView mIvBack;//反面
    @Bind(R.id.iv_idcard_t)
    ImageView mIvTake;//手持图
    @Bind(R.id.tv_img_num)
    TextView mTvImgNum;//图片数量
    @Bind(R.id.submit_btn)
    Button mSubmit;
    @Bind(R.id.grid_view)
    MyGridView mGridView;
    /**
     * Local paths of the evidence images shown in the grid and read directly by the adapter. The
     * album picker is asked for at most 9 minus the current count.
     */
    private ArrayList<String> mPhotoList;
    private GridViewAdapter mAdapter;
    private String phone;
    private String content;
    /**
     * Appeal kind from the intent. With 1, content is sent as userId; with 2, as roomId; with 3,
     * as webUrl. Kinds 2 and 3 also send the access token.
     */
    private int type;
    private String mFaceUrl;//正面图片地址
    private String mBackUrl;//反面图片地址
    private String mTakeUrl;//手持图片地址
    /**
     * Written by UploadPhoto on its background thread and read by AppealRequest. While it is
     * empty, appealEvidenceUrl is left out of the request.
     */
    private String mImageData;//申诉图片Json地址
    /**
     * Holds the single path of the latest compressed card image; it is cleared before each add.
     * UploadSingePic uploads it and afterwards loads entry 0 into the card view.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Output location handed to the camera. It is kept in a field because the capture result only
     * arrives later, in onActivityResult.
     */
    private Uri mNewPhotoUri;
    /**
     * Its value at the moment the result and compression callbacks run decides where an image
     * goes, so it is set before the camera or album opens.
     */
    private int imgType = -1;// -1代表申诉截图，其余三个代表身份证相关的三个图片

    public AppealActivity() {
        // 登录时账号被锁定也会经 LockReasonActivity 来到这里：此时还没有登录用户
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        // type, content and phone come from the starting intent and are sent as they are by
        // AppealRequest. content is also the upload user id when nobody is signed in.
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("content");
        phone = getIntent().getStringExtra("phone");
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setText(getResources().getString(R.string.hint388));
        mPhotoList = new ArrayList<>();
        // The adapter calls ImgSize when its list size changes. The label reads mPhotoList itself,
        // so with three images it shows 3/9.
        mAdapter= new GridViewAdapter(mPhotoList, this, new GridViewAdapter.SizeChange() {
            @Override
            public void ImgSize(int size) {
                mTvImgNum.setText(mPhotoList.size() + "/9");
            }
        });
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // View type 1 is the add cell: it offers camera or album and resets imgType to -1 so
            // the result goes to the evidence grid. Any other cell opens the preview of the
            // existing images.
            if (mAdapter.getItemViewType(position) == 1) {
                WinDialog.SelectCameraBtn(this, new WinDialog.OnCameraClick() {
                    @Override
                    public void onCameraClick() {
                        takePhoto();
                    }

                    @Override
                    public void onXiangCeClick() {
                        selectPhoto(9);
                    }

                    @Override
                    public void onDismissClick() {

                    }
                });
                imgType = -1;
            } else {
                showPictureActionDialog(position);
            }
        });
        mSubmit.setOnClickListener(v -> {
            // Returns at once when Register1Activity.isFastClick reports a repeated tap, so one
            // appeal is not sent twice.
            if (Register1Activity.isFastClick()){
                return;
            }
            // All three card URLs must already have been set by UploadSingePic. They are checked
            // in the order front, back, held, so only the first missing one is reported.
            if (TextUtils.isEmpty(mFaceUrl)) {
                ToastUtil.showToast(this, getString(R.string.hint403));
                return;
            }
            if (TextUtils.isEmpty(mBackUrl)) {
                ToastUtil.showToast(this, getString(R.string.hint404));
                return;
            }
            if (TextUtils.isEmpty(mTakeUrl)) {
                ToastUtil.showToast(this, getString(R.string.hint405));
                return;
            }
            // Evidence is optional. With images, they are uploaded first and UploadPhoto calls
            // AppealRequest on success; with none, the appeal goes straight out without
            // appealEvidenceUrl.
            if (mPhotoList.size() > 0){
                new UploadPhoto().execute();
            } else {
                AppealRequest();
            }
        });
    }

    /**
     * Starts the preview for result with the whole list and the tapped position. When the result
     * code is 222, onActivityResult replaces mPhotoList with the preview's 'images' extra.
     */
    private void showPictureActionDialog(int position) {
        Intent intent = new Intent(this, MultiImagePreviewActivity.class);
        intent.putExtra("images", mPhotoList);
        intent.putExtra("position", position);
        intent.putExtra("change_selected", false);
        startActivityForResult(intent, 222);
    }

    /**
     * Asks for the camera permission, then creates an output URI and starts the camera with
     * REQUEST_CODE_CAPTURE_PHOTO. The URI is kept so onActivityResult can locate the picture.
     */
    @SuppressLint("CheckResult")
    final void takePhoto() {
        new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                mNewPhotoUri = CameraUtil.getOutputMediaFileUri(AppealActivity.this,
                        CameraUtil.MEDIA_TYPE_IMAGE);
                CameraUtil.captureImage(AppealActivity.this, mNewPhotoUri, REQUEST_CODE_CAPTURE_PHOTO);
            } else {
                Toast.makeText(mContext, "请通过相机权限以使用此功能", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for storage permissions before opening the multi-select picker. imagePaths is empty, so
     * nothing starts out preselected.
     */
    @SuppressLint("CheckResult")
    final void selectPhoto(int photoNum) {
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                ArrayList<String> imagePaths = new ArrayList<>();
                PhotoPickerIntent intent = new PhotoPickerIntent(AppealActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(false); // 是否显示拍照
                int maxTotal = 0;
                // photoNum 1 comes from a card slot and allows one image. Any other value allows
                // the room left in the grid: with 4 images already present, the limit is 5.
                if (photoNum == 1){
                    maxTotal = photoNum;
                }else {
                    maxTotal = 9 - mPhotoList.size();
                }
                intent.setMaxTotal(maxTotal); // 最多选择照片数量
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
            } else {
                ToastUtil.showToast(AppealActivity.this, "请通过存储权限，用于访问相册");
            }
        });
    }

    /**
     * A result code of 222 comes from the preview and is handled before the request codes are
     * checked. Its 'images' list replaces the grid contents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 222) {
            mPhotoList.clear();
            mPhotoList.addAll((ArrayList<String>)data.getSerializableExtra("images"));
            mAdapter.notifyDataSetInvalidated();
        }
        // For a capture, FileUtil turns the stored URI into a file path, and photograph then
        // decides, using imgType, between the grid and a card slot.
        if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (mNewPhotoUri != null) {
                    File file = new File(FileUtil.getPath(this, mNewPhotoUri));
                    photograph(file);
                } else {
                    // 照片拍不回来
                    ToastUtil.showToast(this, R.string.c_take_picture_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // imgType -1 means evidence, so every selected path goes to album. Otherwise
                    // the picker was limited to one image, so only the first path is taken and
                    // handled like a camera shot.
                    if (imgType == -1) {
                        ArrayList<String> selectedList = data.getStringArrayListExtra("select_result");
                        album(selectedList);
                    } else {
                        ArrayList<String> selectedList = data.getStringArrayListExtra("select_result");
                        photograph(new File(selectedList.get(0)));
                    }
                } else {
                    // 从相册获取不到照片
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        }
    }

    /**
     * 拍摄完成后处理照片
     *
     * @param file 拍摄完成的文件
     */
    private void photograph(File file) {
        // ignoreBy(100) leaves files of 100 KB or less uncompressed. On success, the compressed
        // file goes into the grid for imgType -1; for slots 0, 1 and 2 it replaces mPicList and
        // starts that slot's upload.
        Log.e("zq","压缩前图片路径:"+file.getPath()+"压缩前图片大小:"+file.length()/1024+"KB");
        //压缩单张图片
        Luban.with(this).load(file).ignoreBy(100).setCompressListener(new OnCompressListener(){
            @Override
            public void onStart() {
                Log.e("zq","开始压缩");
            }
            @Override
            public void onSuccess(File file) {
                Log.e("zq","压缩成功，压缩后图片位置:"+file.getPath()+"压缩后图片大小:"+file.length()/1024+"KB");

                if (imgType == -1) {
                    mPhotoList.add(file.getPath());
                    mAdapter.notifyDataSetInvalidated();
                }else if (imgType == 0){
                    mPicList.clear();
                    mPicList.add(file.getPath());
                    showAndUpload(mIvFace);
                }else if (imgType == 1){
                    mPicList.clear();
                    mPicList.add(file.getPath());
                    showAndUpload(mIvBack);
                }else if (imgType == 2){
                    mPicList.clear();
                    mPicList.add(file.getPath());
                    showAndUpload(mIvTake);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the evidence grid receives the original file after a failed compression;
                // for a card slot, nothing is added or uploaded.
                Log.e("zq","压缩失败,原图上传");
                //压缩失败，添加原图
                if (imgType == -1) {
                    mPhotoList.add(file.getPath());
                    mAdapter.notifyDataSetInvalidated();
                }
            }

        }).launch();
    }

    // 相册选择完成后处理选择的照片
    private void album(ArrayList<String> photoList) {
        // Paths that don't end in jpg, jpeg, png, webp or gif are taken out of photoList and added
        // to the grid unchanged. The rest are compressed and added one at a time as each finishes.
        // photoList is the caller's list and is changed in place.
        List<File> mGif = new ArrayList<>();
        List<String> type = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");
        for (int i = 0; i < photoList.size(); i++) {
            boolean isImage = false;
            for (int j = 0; j < type.size(); j++) {
                // endsWith is case-sensitive, so a path ending in .JPG counts as a non-image and
                // is added without compression.
                if (photoList.get(i).endsWith(type.get(j))) {
                    isImage = true;
                    break;
                }
            }
            if (!isImage) {
                mGif.add(new File(photoList.get(i)));
                // Removing an entry shifts the later ones down, so i is stepped back to check the
                // same index again. For example, with [a.mp4, b.jpg], a.mp4 is removed at 0 and
                // b.jpg is then read at 0.
                photoList.remove(i);
                i--;
            }
        }
        //不在上面格式中的文件不压缩，直接添加
        if (mGif.size() > 0) {
            for (File f : mGif) {
                mPhotoList.add(f.getPath());
                mAdapter.notifyDataSetInvalidated();
            }
        }
        // The compress listener's onSuccess runs once per file, so the grid grows as each
        // compression completes and the order follows completion.
        Luban.with(this).load(photoList).ignoreBy(100).setCompressListener(new OnCompressListener(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(File file) {
                mPhotoList.add(file.getPath());
                mAdapter.notifyDataSetInvalidated();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToast(AppealActivity.this, R.string.c_photo_album_failed);
            }

        }).launch();
    }

    // 上传单张身份证图片，成功后显示到对应控件
    public void showAndUpload(ImageView imageView) {
        // Called from the compression callback after mPicList has been refilled; the task uploads
        // whatever mPicList holds when it runs.
        new UploadSingePic(this, imageView).execute();
    }

    /**
     * Static, and holding only weak references, so a running upload does not keep the activity or
     * view alive. onPostExecute checks for cleared references before touching the UI.
     */
    private static class UploadSingePic extends AsyncTask<Void, Integer, Integer>{
        private WeakReference<AppealActivity> appealActivity;
        private WeakReference<ImageView> imageView;

        UploadSingePic(AppealActivity activity, ImageView imageView) {
            this.appealActivity = new WeakReference<>(activity);
            this.imageView = new WeakReference<>(imageView);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is dismissed on every branch of onPostExecute.
            DialogHelper.showDefaulteMessageProgressDialog(appealActivity.get());
        }

        /**
         * Returns a status for onPostExecute: 2 for any failure, -1 when the upload service
         * returns the text UnknownHostException, and 3 once a URL has been stored.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            Map<String, String> param = new HashMap<>();
            // Signed out on the locked-login path: the upload goes under the locked user's id (content)
            param.put("userId", appealActivity.get().uploaderId());
            param.put("validTime", "-1");
            String json = new UploadService().uploadFile(appealActivity.get().coreManager.getConfig().UPLOAD_URL, param, appealActivity.get().mPicList);
            if (TextUtils.isEmpty(json)) {
                return 2;
            }
            if (json.equals("UnknownHostException")) {
                return -1;
            }
            UploadFileResult uploadFileResult = com.alibaba.fastjson.JSON.parseObject(json, UploadFileResult.class);
            // Result.defaultParser decides whether the reply counts as success. Even then, a
            // success count that differs from the total counts as a failure.
            if (Result.defaultParser(appealActivity.get(), uploadFileResult, true)) {
                if (uploadFileResult.getSuccess() != uploadFileResult.getTotal()) {
                    return 2;
                }
                if (uploadFileResult.getData() != null) {
                    UploadFileResult.Data data = uploadFileResult.getData();
                    if (data.getImages() != null && data.getImages().size() > 0) {
                        // The URL is written to the field for the slot imgType holds when the
                        // upload finishes, and it is always taken from the first returned image.
                        if (appealActivity.get().imgType == 0) {
                            appealActivity.get().mFaceUrl = data.getImages().get(0).getOriginalUrl();
                        }else if (appealActivity.get().imgType == 1) {
                            appealActivity.get().mBackUrl = data.getImages().get(0).getOriginalUrl();
                        } else if (appealActivity.get().imgType == 2) {
                            appealActivity.get().mTakeUrl = data.getImages().get(0).getOriginalUrl();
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

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            // If the activity has gone, only the dialog is dismissed and nothing else is shown.
            if (appealActivity.get() == null) {
                DialogHelper.dismissProgressDialog();
                return;
            }
            if (code == 1) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(appealActivity.get(), appealActivity.get().getResources().getString(R.string.hint418));
                appealActivity.get().startActivity(new Intent(appealActivity.get(), LoginNewActivity.class));
            } else if (code == 2) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(appealActivity.get(), appealActivity.get().getResources().getString(R.string.upload_failed));
            } else if (code == -1) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(appealActivity.get(), appealActivity.get().getResources().getString(R.string.hint368));
            }else {
                // Status 3: after checking that the activity and view still exist, the local
                // compressed file from mPicList, not the returned URL, is loaded into the card
                // view.
                DialogHelper.dismissProgressDialog();
                // 上传成功，显示本地图片
                AppealActivity activity = appealActivity.get();
                ImageView view = imageView.get();
                if (activity == null || view == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Glide.with(activity).load(activity.mPicList.get(0))
                        .error(R.drawable.pic_error).into(view);
            }
        }

    }

    /**
     * Builds the request from the target id chosen by type, the phone, the three card URLs and, if
     * present, the evidence JSON. On result code 1, a dialog that cannot be cancelled is shown;
     * its confirm posts a 'close' EventNotice and finishes this screen. Any other code shows the
     * server's message.
     */
    private void AppealRequest() {
        DialogHelper.showDefaulteMessageProgressDialog(this);

        Map<String, String> params = new HashMap<String, String>();
        if (type == 1) {
            params.put("userId", content);
        } else if (type == 2) {
            params.put("roomId", content);
            params.put("access_token", coreManager.getSelfStatus().accessToken);
        } else if (type == 3) {
            params.put("webUrl", content);
            params.put("access_token", coreManager.getSelfStatus().accessToken);
        }
        params.put("telephone", this.phone);//手机号
        params.put("appealIdCardFront", mFaceUrl);
        params.put("appealIdCardBack", mBackUrl);
        params.put("appealIdCardHand", mTakeUrl);
        if (!TextUtils.isEmpty(mImageData)) {
            params.put("appealEvidenceUrl", mImageData);
        }
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.post().url(coreManager.getConfig().USER_APPEAL)
                .params(params)
                .build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {

            @Override
            public void onResponse(ObjectResult<Void> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    WarmingTipDialog warnDialog = new WarmingTipDialog(AppealActivity.this, AppealActivity.this.getResources().getString(R.string.hint408));
                    warnDialog.setOnConfirmListener(new WarmingTipDialog.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            EventBus.getDefault().post(new EventNotice("close"));
                            AppealActivity.this.finish();
                        }
                    });
                    warnDialog.setCancelable(false);
                    warnDialog.setCanceledOnTouchOutside(false);
                    warnDialog.show();
                } else {
                    ToastUtil.showToast(AppealActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
                // On a network error, only the progress dialog is closed, so the user can press
                // submit again.
                DialogHelper.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * 上传者：登录的用户；账号被锁定时从登录界面来，没有登录用户，即为被锁定的用户（content）
     */
    private String uploaderId() {
        return coreManager.getSelf() != null ? coreManager.getSelf().getUserId() + "" : content;
    }

    /**
     * Records the slot from the tapped view's id (front 0, back 1, held 2) before offering camera
     * or album. The album choice is limited to one image.
     */
    @OnClick({R.id.iv_idcard_f, R.id.iv_idcard_b, R.id.iv_idcard_t})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_idcard_f:
                imgType = 0;
                break;
            case R.id.iv_idcard_b:
                imgType = 1;
                break;
            case R.id.iv_idcard_t:
                imgType = 2;
                break;
        }
        WinDialog.SelectCameraBtn(this, new WinDialog.OnCameraClick() {
            @Override
            public void onCameraClick() {
                takePhoto();
            }

            @Override
            public void onXiangCeClick() {
                selectPhoto(1);
            }

            @Override
            public void onDismissClick() {

            }
        });
    }

    /**
     * Inner task that sends all evidence images in one upload. On success it stores the returned
     * image list as JSON in mImageData, and onPostExecute then calls AppealRequest on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class UploadPhoto extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogHelper.showDefaulteMessageProgressDialog(AppealActivity.this);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Map<String, String> param = new HashMap<>();
            param.put("userId", uploaderId());
            param.put("validTime", "-1");
            String json = new UploadService().uploadFile(coreManager.getConfig().UPLOAD_URL, param, mPhotoList);
            if (TextUtils.isEmpty(json)) {
                return 2;
            }
            if (json.equals("UnknownHostException")) {
                return -1;
            }
            UploadFileResult uploadFileResult = com.alibaba.fastjson.JSON.parseObject(json, UploadFileResult.class);
            if (Result.defaultParser(AppealActivity.this, uploadFileResult, true)) {
                if (uploadFileResult.getSuccess() != uploadFileResult.getTotal()) {
                    return 2;
                }
                if (uploadFileResult.getData() != null) {
                    UploadFileResult.Data data = uploadFileResult.getData();
                    if (data.getImages() != null && data.getImages().size() > 0) {
                        // appealImgFilter limits which image fields are written to the JSON; the
                        // empty SerializerFeature array adds no extra options.
                        mImageData = com.alibaba.fastjson.JSON.toJSONString(data.getImages(), UploadFileResult.appealImgFilter, new SerializerFeature[0]);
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

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            if (code == 1) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(AppealActivity.this, R.string.hint418);
                startActivity(new Intent(AppealActivity.this, LoginNewActivity.class));
            } else if (code == 2) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(AppealActivity.this, getString(R.string.upload_failed));
            } else if (code == -1) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(AppealActivity.this, getString(R.string.hint368));
            } else {
                // Status 3: the progress dialog is not dismissed here; AppealRequest's response
                // and error handlers dismiss it.
                AppealRequest();// 上传成功后再申诉
            }
        }
    }

}
