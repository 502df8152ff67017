/*
 * Lets the user enter an account and an account name, attach an image and send all three to the
 * server as a binding. Extras carrying a serializable "bean" pre-fill the fields and the stored
 * image URL. Tapping the image opens a camera or album chooser; onActivityResult previews the
 * picture, uploads it and stores the returned URL in imgPath. toLogin checks the fields and
 * imgPath, then bangWeiXin sends them in one comma-joined value and, on success, sets result 100
 * and finishes. mNewPhotoUri goes into the saved state so a camera capture can still find its file
 * after the activity is recreated.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.redpacket.UserNew;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.mucfile.UploadingHelper;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.ToImg;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SquareCenterImageView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddWeiXinActivity extends BaseActivity {


    @Bind(R.id.et_kahao)
    EditText et_kahao;
    @Bind(R.id.iv_img)
    SquareCenterImageView iv_img;
    @Bind(R.id.et_zhanghuming)
    EditText et_zhanghuming;


    /**
     * Set only when extras arrive; holds the binding being edited.
     */
    UserNew.UserWxBean wxBean ;
    List<String> list =new ArrayList<>();
    public AddWeiXinActivity() {
        noLoginRequired(); // 不需要登录
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A location request is made on every resume for which isLocationUpdate returns false.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weixin);
        // Restores the camera target URI in onCreate, before onActivityResult is delivered,
        // because the capture branch reads the image only from this field and ignores the result
        // intent.
        if (savedInstanceState != null) {
            mNewPhotoUri = savedInstanceState.getParcelable("newPhotoUri");
        }
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // Any extras are read as an edit of an existing binding; imgPath takes the stored URL, so
        // toLogin can pass without a new upload.
        if (getIntent().getExtras() != null) {
             wxBean = (UserNew.UserWxBean) getIntent().getExtras().getSerializable("bean");
            et_kahao.setText(wxBean.getAccount());
            et_zhanghuming.setText(wxBean.getAccountName());
            imgPath =wxBean.getUrlImage();
            // Glide shows circle_image in place of the stored URL if that image fails to load.
            Glide.with(this).load(wxBean.getUrlImage()).error(R.drawable.circle_image).into(iv_img);
        }
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        mTitleCenter.setText(getResources().getText(R.string.wechat_pay));


    }
    /**
     * Bound to taps on the root container, so touching outside the fields dismisses the keyboard;
     * if no input manager is returned, nothing happens.
     */
    @SuppressLint("WrongViewCast")
    @OnClick(R.id.main_content)
    public void toGuanBi() {
        // 隐藏虚拟软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
        }
    }
    @OnClick(R.id.login_btn)
    public void toLogin() {
        // Commas are refused because bangWeiXin joins account, name and URL with commas into one
        // value, e.g. account "a,b" with name "Li" would give "a,b,Li," followed by the URL, four
        // parts instead of three.
        if ("".equals(et_kahao.getText().toString()) || et_kahao.getText().toString().contains(",")) {
            ToastUtil.showToast(this, getString(R.string.hint172));
            return;
        }
        if ("".equals(et_zhanghuming.getText().toString()) || et_zhanghuming.getText().toString().contains(",")) {
            ToastUtil.showToast(this, getString(R.string.hint156));
            return;
        }

        // imgPath keeps its initial value until an upload succeeds or an edited binding supplies
        // its URL, so submitting while an upload is still running is refused.
        if ("".equals(imgPath)) {
            ToastUtil.showToast(this, getString(R.string.hint265));
            return;
        }
        bangWeiXin();
    }

    private void bangWeiXin() {
        Map<String, String> params = new HashMap<>();
        // Example: account 123 and name Li give userWx "123,Li," followed by the uploaded image
        // URL.
        params.put("userWx", et_kahao.getText().toString()+","+et_zhanghuming.getText().toString()+","+imgPath);
        // Sent as a GET to the configured BangWeiXinPay URL, with the access token from the
        // current self status.
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        // 绑定微信
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().BangWeiXinPay)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // Only a result that passes checkSuccess confirms, returns code 100 and
                        // closes; otherwise the form stays open with its input.
                        if (Result.checkSuccess(AddWeiXinActivity.this, result)) {
                            Toast.makeText(AddWeiXinActivity.this, InternationalizationHelper.getString("JXAlert_UpdateOK"), Toast.LENGTH_SHORT)
                                    .show();
                            setResult(100);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only shows a toast; fields and imgPath are unchanged,
                        // so the user can submit again.
                        Toast.makeText(AddWeiXinActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * The chooser's camera and album buttons start takePhoto and selectPhoto, whose results come
     * back through onActivityResult with request codes 1 and 2.
     */
    @OnClick(R.id.iv_img)
    public void toSelect() {
        // 选择图片
        WinDialog.SelectCameraBtn(this, new WinDialog.OnCameraClick() {
            @Override
            public void onCameraClick() {
                // 打相机
                takePhoto();
            }

            @Override
            public void onXiangCeClick() {
                // 打开相册
                selectPhoto();
            }

            // Closing the chooser does nothing, so the current image and imgPath remain.
            @Override
            public void onDismissClick() {
            }
        });
    }
    private File mCurrentFile;
    /**
     * Camera target URI: set in takePhoto, read back when request code 1 returns, and kept across
     * recreation through the saved state.
     */
    private Uri mNewPhotoUri;
    private static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    private static final int REQUEST_CODE_SET_ACCOUNT = 5;
    private User mTempData;
    private String imgPath = "";
    /**
     * Tags each camera or album upload; a success callback writes imgPath only if its tag is still
     * the latest. E.g. uploads 1 then 2 start; if upload 1 finishes last, 1 != 2 and its URL is
     * ignored, so the preview and imgPath stay on the newer picture.
     */
    private int mUploadSeq;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the activity is recreated while the camera is in
        // front.
        outState.putParcelable("newPhotoUri", mNewPhotoUri);
    }
    // 拍照获取图片
    private void takePhoto() {
        // The URI is created and stored first because the camera writes its picture there and the
        // capture result is read only from this field.
        mNewPhotoUri = CameraUtil.getOutputMediaFileUri(AddWeiXinActivity.this, CameraUtil.MEDIA_TYPE_IMAGE);
        CameraUtil.captureImage(this, mNewPhotoUri, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    // 从相册中选取
    private void selectPhoto() {
        // The album result returns as request code 2 and is read from data.getData().
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }
    private static final int REQUEST_CODE_CROP_PHOTO = 3;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 100 from request 100 closes this screen too; processing then continues, and
        // none of the branches below match code 100.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }

        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {// 拍照
            // Only RESULT_OK is handled, so a cancelled capture leaves the previous image and
            // imgPath.
            if (resultCode == Activity.RESULT_OK) {
                if (mNewPhotoUri != null) {
                    // The preview appears before the upload; imgPath changes only when the upload
                    // succeeds, so a submit in between uses the previous URL, or is refused if
                    // there is none yet.
                    AvatarHelper.getInstance().displayUrl(mNewPhotoUri.toString(), iv_img);
                    // 上传图片
                    final int seq = ++mUploadSeq;
                    UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(),
                            ToImg.scal(mNewPhotoUri.getPath()), new UploadingHelper.OnUpFileListener() {
                                @Override
                                public void onSuccess(String url, String imgDecodeStr) {
                                    if (seq == mUploadSeq) {
                                        imgPath = url;
                                    }
                                }

                                @Override
                                public void onFailure(String url, String imgDecodeStr) {
                                    // Dismisses any progress dialog and shows a network error;
                                    // imgPath keeps its previous value.
                                    DialogHelper.dismissProgressDialog();
                                    if (AddWeiXinActivity.this == null) {
                                        return;
                                    }
                                    ToastUtil.showErrorNet(AddWeiXinActivity.this);
                                }
                            });
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {
            // 从相册选取
            if (data != null && data.getData() != null) {
                // CameraUtil turns the content Uri into a file path for both the preview and the
                // upload. resultCode is not checked here; the branch relies only on data and its
                // Uri being present and otherwise shows the album-failed toast.
                String path = CameraUtil.getImagePathFromUri(this, data.getData());
                AvatarHelper.getInstance().displayUrl(path.toString(), iv_img);
                // 上传图片
                final int seq = ++mUploadSeq;
                // Uses the same sequence guard as the camera branch, so the most recent pick
                // decides imgPath.
                UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(),
                        ToImg.scal(path), new UploadingHelper.OnUpFileListener() {
                            @Override
                            public void onSuccess(String url, String imgDecodeStr) {
                                if (seq == mUploadSeq) {
                                    imgPath = url;
                                }
                            }

                            @Override
                            public void onFailure(String url, String imgDecodeStr) {
                                DialogHelper.dismissProgressDialog();
                                if (AddWeiXinActivity.this == null) {
                                    return;
                                }
                                ToastUtil.showErrorNet(AddWeiXinActivity.this);
                            }
                        });
            } else {
                ToastUtil.showToast(this, R.string.c_photo_album_failed);
            }
        }
        else if (requestCode == REQUEST_CODE_PICK_PHOTO) {// 从相册中选取
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri orginalUri = data.getData();
                    mNewPhotoUri = CameraUtil.getOutputMediaFileUri(AddWeiXinActivity.this, CameraUtil.MEDIA_TYPE_IMAGE);
                    mCurrentFile = new File(FileUtil.getPath(this, mNewPhotoUri));
                    AvatarHelper.getInstance().displayUrl(mNewPhotoUri.toString(), iv_img);
                    // 上传图片
                    UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(),
                            mCurrentFile ,new UploadingHelper.OnUpFileListener() {
                                @Override
                                public void onSuccess(String url, String imgDecodeStr) {
                                    imgPath = url;
                                }

                                @Override
                                public void onFailure(String url, String imgDecodeStr) {
                                    DialogHelper.dismissProgressDialog();
                                    if (AddWeiXinActivity.this == null) {
                                        return;
                                    }
                                    ToastUtil.showErrorNet(AddWeiXinActivity.this);
                                }
                            });
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
            // For request code 3, the cropped image is expected at mNewPhotoUri, resolved to a
            // File, previewed and uploaded. This upload does not bump mUploadSeq, and its success
            // callback sets imgPath unconditionally.
            if (resultCode == Activity.RESULT_OK) {
                if (mNewPhotoUri != null) {
                    mCurrentFile = new File(FileUtil.getPath(this, mNewPhotoUri));
                    // 显示刚才剪切的图片
                    AvatarHelper.getInstance().displayUrl(mNewPhotoUri.toString(), iv_img);
                    // 上传图片
                    UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(),
                            mCurrentFile, new UploadingHelper.OnUpFileListener() {
                                @Override
                                public void onSuccess(String url, String imgDecodeStr) {
                                    imgPath = url;
                                }

                                @Override
                                public void onFailure(String url, String imgDecodeStr) {
                                    DialogHelper.dismissProgressDialog();
                                    if (AddWeiXinActivity.this == null) {
                                        return;
                                    }
                                    ToastUtil.showErrorNet(AddWeiXinActivity.this);
                                }
                            });
                } else {
                    // A missing URI here shows the crop-failed message rather than the album one.
                    ToastUtil.showToast(this, R.string.c_crop_failed);
                }
            }
        }
    }
}
