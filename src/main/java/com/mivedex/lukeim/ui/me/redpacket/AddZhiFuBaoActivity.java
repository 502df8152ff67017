/*
 * Lets the user enter an account number, an account name and an image, then sends them to the
 * BangZhiFuBao endpoint from the config. When started with extras, it reads a serialized "bean"
 * and prefills both fields and the image URL. Tapping the image offers camera or album; the chosen
 * picture is shown locally at once and uploaded, and the returned URL goes into imgPath. toLogin
 * checks the three values before bangZhiFuBao joins them with commas and submits them; on success
 * the activity returns result code 100 and finishes. mUploadSeq lets only the newest camera or
 * album upload set imgPath.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.Manifest;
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

import androidx.fragment.app.FragmentActivity;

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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddZhiFuBaoActivity extends BaseActivity {
    @Bind(R.id.et_kahao)
    EditText et_kahao;
    @Bind(R.id.iv_img)
    SquareCenterImageView iv_img;

    @Bind(R.id.et_zhanghuming)
    EditText et_zhanghuming;
    /**
     * Holds the record passed in the "bean" extra; it stays null when the activity is started
     * without extras.
     */
    UserNew.UserZfbBean zfbBean = null;
    List<String> list = new ArrayList<>();
    /**
     * Server URL of the image to submit; empty means no image yet, which toLogin rejects. It keeps
     * its previous value, such as the prefilled URL, until an upload's onSuccess replaces it.
     */
    private String imgPath = "";

    public AddZhiFuBaoActivity() {
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; a location request goes out only while isLocationUpdate returns
        // false.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zhifubao);
        // Restores the camera output URI saved in onSaveInstanceState, so a capture result that
        // arrives after the activity was recreated can still locate the photo.
        if (savedInstanceState != null) {
            mNewPhotoUri = savedInstanceState.getParcelable("newPhotoUri");
        }
        // Binding must happen before the prefill below reads et_kahao, et_zhanghuming or iv_img;
        // until then those fields are null.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setText(getResources().getText(R.string.alipay_pay));
        // Edit mode: copying the bean's image URL into imgPath lets toLogin pass its image check
        // without a new upload; Glide shows the circle_image drawable if that URL fails to load.
        if (getIntent().getExtras() != null) {
            zfbBean = (UserNew.UserZfbBean) getIntent().getExtras().getSerializable("bean");
            et_kahao.setText(zfbBean.getAccount());
            et_zhanghuming.setText(zfbBean.getAccountName());
            imgPath = zfbBean.getUrlImage();
            Glide.with(AddZhiFuBaoActivity.this).load(zfbBean.getUrlImage()).error(R.drawable.circle_image).into(iv_img);
        }
    }

    @OnClick(R.id.main_content)
    @SuppressLint("WrongViewCast")
    public void toGuanBi() {
        // Tapping the background hides the soft keyboard; getSystemService may return null, so the
        // call is guarded.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
        }
    }

    @OnClick(R.id.login_btn)
    public void toLogin() {
        // An empty string, or one with a comma (the stored separator), is rejected; whitespace-only
        // input passes these checks.
        if ("".equals(et_kahao.getText().toString()) || et_kahao.getText().toString().contains(",")) {
            ToastUtil.showToast(this, getString(R.string.hint172));
            return;
        }
        if ("".equals(et_zhanghuming.getText().toString()) || et_zhanghuming.getText().toString().contains(",")) {
            ToastUtil.showToast(this, getString(R.string.hint156));
            return;
        }
        // An image counts only once imgPath holds a URL, from the bean or from a finished upload;
        // a photo that is displayed but still uploading does not change it.
        if ("".equals(imgPath)) {
            ToastUtil.showToast(this, getString(R.string.hint265));
            return;
        }
        bangZhiFuBao();
    }

    /**
     * Builds one value as account,name,url; for example "123", "acct" and "img.jpg" give
     * "123,acct,img.jpg". toLogin's comma checks keep the first two parts from adding extra
     * separators.
     */
    private void bangZhiFuBao() {
        Map<String, String> params = new HashMap<>();
        //绑定支付宝
        String userZfb = et_kahao.getText().toString() + "," + et_zhanghuming.getText().toString() + "," +imgPath;
        params.put("userZfb", userZfb);
        params.put("access_token", coreManager.getSelfStatus().accessToken);

        // Issues a GET request with userZfb and access_token as parameters.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().BangZhiFuBao).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {

            @Override
            public void onResponse(ObjectResult<Void> result) {
                // Only a result that passes checkSuccess shows the success toast, returns code 100
                // to the caller and closes the screen; otherwise the screen stays open with the
                // input intact.
                if (Result.checkSuccess(AddZhiFuBaoActivity.this, result)) {
                    Toast.makeText(AddZhiFuBaoActivity.this, InternationalizationHelper.getString("JXAlert_UpdateOK"), Toast.LENGTH_SHORT).show();
                    setResult(100);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure only shows a toast, leaving the input in place for another tap
                // of the button.
                Toast.makeText(AddZhiFuBaoActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.iv_img)
    public void toSelect() {
        // The camera option goes through the permission request in takePhoto, and the album option
        // goes straight to selectPhoto; dismissing does nothing.
        WinDialog.SelectCameraBtn(this, new WinDialog.OnCameraClick() {
            @Override
            public void onCameraClick() {
                takePhoto();
            }

            @Override
            public void onXiangCeClick() {
                selectPhoto();
            }

            @Override
            public void onDismissClick() {

            }
        });
    }

    /**
     * Request codes checked in onActivityResult: 1 for a camera capture, 2 for an album pick.
     */
    private static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;

    @SuppressLint("CheckResult")
    private void takePhoto() {
        // Asks for the camera permission at runtime. On a grant, the output URI is created first
        // and kept in mNewPhotoUri, because onActivityResult reads the photo from that URI rather
        // than from the returned Intent.
        new RxPermissions((FragmentActivity) mContext)
                .request(Manifest.permission.CAMERA)
                .subscribe((io.reactivex.functions.Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) {
                        mNewPhotoUri = CameraUtil.getOutputMediaFileUri(AddZhiFuBaoActivity.this, CameraUtil.MEDIA_TYPE_IMAGE);
                        CameraUtil.captureImage(AddZhiFuBaoActivity.this, mNewPhotoUri, REQUEST_CODE_CAPTURE_CROP_PHOTO);
                    } else {
                        Toast.makeText(mContext, "请通过相机权限以使用此功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void selectPhoto() {
        // Launches the album picker with request code 2; the picked Uri comes back as the Intent's
        // data.
        CameraUtil.pickImageSimple(AddZhiFuBaoActivity.this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    private static final int REQUEST_CODE_CROP_PHOTO = 3;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    private static final int REQUEST_CODE_SET_ACCOUNT = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a child activity started with request code 100 returns result
        // code 100.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
        // Camera result: the photo is read from mNewPhotoUri and shown in iv_img at once, then a
        // scaled copy from ToImg.scal is uploaded.
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (mNewPhotoUri != null) {
                    AvatarHelper.getInstance().displayUrl(FileUtil.getPath(AddZhiFuBaoActivity.this, mNewPhotoUri), iv_img);
                    // Each upload takes a new number, and its callback keeps the URL only if no
                    // later upload has started. If photo A gets 1 and photo B gets 2, A finishing
                    // after B finds 1 != 2 and leaves imgPath to B.
                    final int seq = ++mUploadSeq;
                    UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(), ToImg.scal(FileUtil.getPath(AddZhiFuBaoActivity.this, mNewPhotoUri)), new UploadingHelper.OnUpFileListener() {
                        @Override
                        public void onSuccess(String url, String message) {
                            if (seq == mUploadSeq) {
                                imgPath = url;
                            }
                        }

                        @Override
                        public void onFailure(String url, String message) {
                            DialogHelper.dismissProgressDialog();
                            // The upload can fail after the user has left the screen; in that case
                            // the toast is skipped.
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            ToastUtil.showErrorNet(AddZhiFuBaoActivity.this);
                        }
                    });
                } else {
                    ToastUtil.showToast(AddZhiFuBaoActivity.this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {
            // Album result: resultCode is not checked here, and a missing Intent or Uri shows the
            // failure toast instead.
            if (data != null && data.getData() != null) {
                String imagePath = CameraUtil.getImagePathFromUri(this, data.getData());
                AvatarHelper.getInstance().displayUrl(imagePath.toString(), iv_img);
                // Same sequence rule as the camera branch, so only the newest pick sets imgPath.
                final int seq = ++mUploadSeq;
                UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(), ToImg.scal(imagePath), new UploadingHelper.OnUpFileListener() {
                    @Override
                    public void onSuccess(String url, String message) {
                        if (seq == mUploadSeq) {
                            imgPath = url;
                        }
                    }

                    @Override
                    public void onFailure(String url, String message) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(AddZhiFuBaoActivity.this);
                    }
                });
            } else {
                ToastUtil.showToast(AddZhiFuBaoActivity.this, R.string.c_photo_album_failed);
            }
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    mCurrentFile = new File(uri.getPath());
                    AvatarHelper.getInstance().displayUrl(uri.toString(), iv_img);
                    UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(), mCurrentFile, new UploadingHelper.OnUpFileListener() {
                        @Override
                        public void onSuccess(String url, String message) {
                            imgPath = url;
                        }

                        @Override
                        public void onFailure(String url, String message) {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showErrorNet(AddZhiFuBaoActivity.this);
                        }
                    });
                } else {
                    ToastUtil.showToast(AddZhiFuBaoActivity.this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (mNewPhotoUri != null) {
                    mCurrentFile = new File(FileUtil.getPath(AddZhiFuBaoActivity.this, mNewPhotoUri));
                    AvatarHelper.getInstance().displayUrl(mNewPhotoUri.toString(), iv_img);
                    UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(), mCurrentFile, new UploadingHelper.OnUpFileListener() {
                        @Override
                        public void onSuccess(String url, String message) {
                            imgPath = url;
                        }

                        @Override
                        public void onFailure(String url, String message) {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showErrorNet(AddZhiFuBaoActivity.this);
                        }
                    });
                } else {
                    ToastUtil.showToast(AddZhiFuBaoActivity.this, R.string.c_crop_failed);
                }
            }
        }
    }

    /**
     * Target URI of the latest camera capture; it is set in takePhoto, saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private Uri mNewPhotoUri;

    private File mCurrentFile;
    private User mTempData;
    /**
     * Counts uploads started from the camera or album; it starts at 0, so the first upload gets 1.
     */
    private int mUploadSeq;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the activity is recreated while the camera is open.
        outState.putParcelable("newPhotoUri", mNewPhotoUri);
    }
}
