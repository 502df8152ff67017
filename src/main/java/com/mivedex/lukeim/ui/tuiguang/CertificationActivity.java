/*
 * Verifies a user's real name from photos of both sides of an ID card. onCreate loads the server's
 * current auth record through getUserInfo, and dataToView fills the form from it and locks the
 * photo slots when a full record or an earlier verification exists. Tapping a slot records the
 * side in uploadtype and opens a camera/album chooser; the image returns through onActivityResult,
 * photograph compresses it and stores it as the front or back file, and validate uploads once both
 * files exist. A good upload fills the name and number and enables submit, and getVerifyResult
 * then confirms and marks the cached user as checked. Upload failures call clearPic, which empties
 * both sides.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Identity;
import com.mivedex.lukeim.bean.PicFileBean;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.VerifyResultBean;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.CustomRoundAngleImageView2;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SkinTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CertificationActivity extends BaseActivity  {
    /**
     * takePhoto and selectPhoto send these request codes, and onActivityResult matches them to
     * tell a camera result from an album result.
     */
    private static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    private static final int REQUEST_CODE_CROP_PHOTO = 3;
    /**
     * ButterKnife.bind in onCreate fills these fields.
     */
    @Bind(R.id.ll_face)
    LinearLayout llFace;
    @Bind(R.id.iv_face)
    CustomRoundAngleImageView2  ivFace;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.iv_backup)
    CustomRoundAngleImageView2  ivBackup;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.ed_idcard)
    EditText edIdcard;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_title_center)
    SkinTextView mTitle;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_tip)
    TextView tvTip;

    /**
     * Selects the slot the next compressed image fills: 0 for the front, any other value for the
     * back. uploadFace and uploadBack set it before the chooser opens, and photograph reads it
     * when compression completes.
     */
    private int uploadtype = 0;
    /**
     * takePhoto hands this output Uri to the camera, and onActivityResult reads the capture back
     * from it rather than from the result Intent.
     */
    private Uri mNewPhotoUri;

    /**
     * The last parsed identity-upload response. It is written on OkHttp's callback thread and read
     * in the Runnable posted to the UI thread.
     */
    private Identity identity;
    /**
     * Compressed front and back images. validate uploads only when both are non-null, and clearPic
     * resets both to null.
     */
    private File uploadFaceFile = null;
    private File uploadBackFile = null;
    private int identCheck = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // This must follow setContentView, because the binder looks up the ids in the layout that
        // was just set. Every field access later depends on it.
        ButterKnife.bind(this);

        getSupportActionBar().hide();
        mTitle.setText(getString(R.string.certification));
        // The form is filled from the server only once this request answers.
        getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the image is at mNewPhotoUri, which takePhoto set. A cancelled capture
        // (result not OK) is ignored without a message.
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {    //拍照处理
            if (resultCode == RESULT_OK) {
                if (mNewPhotoUri != null) {
                    photograph(new File(FileUtil.getPath(this, mNewPhotoUri)));
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {    //相册处理
            // Album result: the picked image's Uri comes in the Intent, and FileUtil.getPath turns
            // it into a file path for compression.
            if (resultCode == RESULT_OK) {
                Uri sourceUri = null;
                if (data != null) {
                    sourceUri = data.getData();
                }
                if (null != sourceUri) {
                    final File f = new File(FileUtil.getPath(this, sourceUri));
                    photograph(f);
                } else {
                    ToastUtil.showToast(this,R.string.c_photo_album_failed);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.iv_title_left, R.id.ll_face, R.id.iv_face, R.id.ll_back, R.id.iv_backup, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_face:
            case R.id.iv_face:
                uploadFace();
                break;
            case R.id.ll_back:
            case R.id.iv_backup:
                uploadBack();
                break;
            case R.id.btn_submit:
                getVerifyResult();
                break;
        }
    }

    private void getUserInfo() {
        // Requests the user record. With resultCode 1 and data present, it copies the two check
        // flags into the cached user and renders the auth record. Otherwise it shows selectDialog,
        // whose buttons close the activity or retry this call.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("access_token", coreManager.getSelfStatus().accessToken);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().USER_GET_URL)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<User>(User.class) {
            @Override
            public void onResponse(ObjectResult<User> result) {
                DialogHelper.dismissProgressDialog();
                // The answer can arrive after the user has left, so the views and dialogs are not
                // touched then.
                if (CertificationActivity.this.isDestroyed() || CertificationActivity.this.isFinishing()) {
                    // activity destroy
                    return;
                }

                if (result.getResultCode() == 1 && result.getData() != null) {
                    User data = result.getData();
                    User self = coreManager.getSelf();
                    // Only the two check flags are copied into the cached user; the rest of self
                    // stays as it was.
                    self.setIsRealNameCheck(data.getIsRealNameCheck());
                    self.setIsLivCheck(data.getIsLivCheck());
                    coreManager.setSelf(self);
                    // isRealNameCheck equal to 1 marks an already verified user, and dataToView
                    // then also hides submit.
                    dataToView(data.getAuthIdentDTO(), data.getIsRealNameCheck() == 1);

                } else {
                    selectDialog(TextUtils.isEmpty(result.getResultMsg()) ? getString(R.string.data_exception) :
                                    result.getResultMsg(),
                            getString(R.string.cancel), getString(R.string.hint168));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                if (CertificationActivity.this.isDestroyed() || CertificationActivity.this.isFinishing()) {
                    // activity destroy
                    return;
                }
                selectDialog(getString(R.string.hint743), getString(R.string.cancel), getString(R.string.hint168));
            }
        });

    }

    /**
     * Uploads both images as multipart parts named "front" and "back". If either is null, it only
     * prompts for the missing side and returns. For example, after the front alone is picked, back
     * is null, the upload_back toast shows, and nothing is sent.
     */
    private void validate(File front, File back) {
        if (front == null) {
            Toast.makeText(CertificationActivity.this, getString(R.string.upload_face), Toast.LENGTH_SHORT).show();
            return;
        }
        if (back == null) {
            Toast.makeText(CertificationActivity.this, getString(R.string.upload_back), Toast.LENGTH_SHORT).show();
            return;
        }

        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("access_token", coreManager.getSelfStatus().accessToken);
        map.put("userId", coreManager.getSelf().getUserId());
        List<PicFileBean> files = new ArrayList<>();
        files.add(new PicFileBean("front", front));
        files.add(new PicFileBean("back", back));
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.other()
                .url(coreManager.getConfig().identityCheck)
                .multipart()
                .params(map)
                .files(files)
                .build()
                .execute(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                // OkHttp calls back on a worker thread, so the view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "异常: " + e.toString());
                        DialogHelper.dismissProgressDialog();
                        // A network failure disables submit and clears both pictures, so the user
                        // must pick both sides again.
                        btnSubmit.setEnabled(false);
                        ToastUtil.showToast(CertificationActivity.this,getString(R.string.hint361));
                        btnSubmit.setBackgroundResource(R.drawable.shape_gray_3);
                        clearPic();
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                DialogHelper.dismissProgressDialog();
                if (response.body() == null) {
                    return;
                }

                // The body can be read only once, so the string is kept for both parsing and
                // logging.
                String result = response.body().string();
                try {
                    // A body that fastjson cannot parse leaves identity null, and the UI step then
                    // reports it as error data.
                    identity = com.alibaba.fastjson.JSON.parseObject(result, Identity.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "parse: " + e.toString());
                    identity = null;
                }
                Log.e(TAG, "result:  " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (identity != null) {
                            if (identity.getResultCode() == 1) {
                                // A success code without both a name and an ID number counts as a
                                // failure, and the pictures are cleared for a retake.
                                if (identity.getData() == null || TextUtils.isEmpty(identity.getData().getName()) || TextUtils.isEmpty(identity.getData().getId())) {
                                    ToastUtil.showToast(CertificationActivity.this, getString(R.string.hint751));
                                    clearPic();
                                    return;
                                }

                                // On success, the recognised name and number fill the inputs and
                                // the cached auth record, submit turns on, and all four photo
                                // views are disabled so the recognised pictures cannot be
                                // replaced.
                                edName.setText(identity.getData().getName());
                                edIdcard.setText(identity.getData().getId());
                                btnSubmit.setEnabled(true);
                                btnSubmit.setBackgroundResource(R.drawable.bg_btn_green_splash);
                                User self = coreManager.getSelf();
                                self.getAuthIdentDTO().setName(identity.getData().getName());
                                self.getAuthIdentDTO().setIdentity(identity.getData().getId());
                                coreManager.setSelf(self);
                                ivFace.setEnabled(false);
                                llFace.setEnabled(false);
                                ivBackup.setEnabled(false);
                                llBack.setEnabled(false);

                            } else {
                                // The message is chosen in this order: the top-level resultMsg,
                                // then the data's resultMsg, then the hint361 string.
                                ToastUtil.showToast(CertificationActivity.this,TextUtils.isEmpty(identity.getResultMsg()) ?(identity.getData() == null || TextUtils.isEmpty(identity.getData().getResultMsg()))?getString(R.string.hint361): identity.getData().getResultMsg() : identity.getResultMsg());
                                clearPic();
                            }
                        } else {
                            ToastUtil.showErrorData(CertificationActivity.this);
                            clearPic();
                        }

                    }
                });

            }
        });
    }

    /**
     * Asks the server for the verification outcome. With resultCode 1 it sets the cached user's
     * real-name flag to 1 and closes the activity. Otherwise it shows the server message or
     * hint363, and the activity stays open for another try.
     */
    private void getVerifyResult() {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("bizId", "");

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().verifyResult)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<VerifyResultBean>(VerifyResultBean.class) {
            @Override
            public void onResponse(ObjectResult<VerifyResultBean> result) {
                DialogHelper.dismissProgressDialog();
                if (result != null && result.getResultCode() == 1) {
                    ToastUtil.showLongToast(CertificationActivity.this, getString(R.string.hint362));
                    User self = coreManager.getSelf();
                    self.setIsRealNameCheck(1);
                    coreManager.setSelf(self);
                    finish();
                } else {
                    ToastUtil.showLongToast(CertificationActivity.this, result != null&&!TextUtils.isEmpty(result.getResultMsg())?result.getResultMsg():getString(R.string.hint363));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showLongToast(CertificationActivity.this, getString(R.string.hint361));
            }
        });

    }

    /**
     * The pictures and fields are shown only when all four values (both picture URLs, the name and
     * the number) are non-empty; a partial record leaves the form untouched. Separately, an
     * already verified user gets the four photo views disabled and submit hidden, even when the
     * record is incomplete.
     */
    private void dataToView(User.AuthIdent data, boolean isRnCheck) {
        if (data != null && !TextUtils.isEmpty(data.getPic_just()) && !TextUtils.isEmpty(data.getPic_back()) && !TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getIdentity())) {
            AvatarHelper.getInstance().displayUrl(data.getPic_just(),ivFace,R.color.gray_a30);
            llFace.setVisibility(View.GONE);
            ivFace.setVisibility(View.VISIBLE);
            AvatarHelper.getInstance().displayUrl(data.getPic_back(),ivBackup,R.color.gray_a30);
            llBack.setVisibility(View.GONE);
            ivBackup.setVisibility(View.VISIBLE);
            edName.setText(data.getName());
            edIdcard.setText(data.getIdentity());
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_green_splash);
            ivFace.setEnabled(false);
            llFace.setEnabled(false);
            ivBackup.setEnabled(false);
            llBack.setEnabled(false);
        }
        if (isRnCheck) {
            ivFace.setEnabled(false);
            llFace.setEnabled(false);
            ivBackup.setEnabled(false);
            llBack.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
        }

    }

    /**
     * Used when loading the user info fails. The left button (cancelText) closes the activity, and
     * the right button (okText) calls getUserInfo again.
     */
    public void selectDialog(String messageText, String cancelText, String okText) {
        WinDialog.normalDialog(this, messageText, cancelText, okText, false, new WinDialog.OnDialogClick() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                getUserInfo();
            }
        });
    }

    /**
     * 显示拍照/相册选择对话框
     */
    private void showPickDialog() {
        // The camera choice goes to takePhoto and the album choice to selectPhoto. Dismissing does
        // nothing, and uploadtype keeps the side already set.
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

    private void selectPhoto() {
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    @SuppressLint("CheckResult")
    private void takePhoto() {
        //相机权限判断
        new RxPermissions((FragmentActivity) mContext).request("android.permission.CAMERA").subscribe((Consumer<Boolean>) aBoolean -> {
            // Runs once the permission request resolves. Each capture creates a fresh output Uri
            // and overwrites mNewPhotoUri, so onActivityResult reads the latest one.
            if (aBoolean) {
                // 用户已经同意该权限
                mNewPhotoUri = CameraUtil.getOutputMediaFileUri(CertificationActivity.this, CameraUtil.MEDIA_TYPE_IMAGE);
                CameraUtil.captureImage(CertificationActivity.this, mNewPhotoUri, REQUEST_CODE_CAPTURE_CROP_PHOTO);
            } else {
                // 用户拒绝了该权限
                Toast.makeText(mContext, getString(R.string.hint364), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compresses the chosen image with Luban, which leaves files of 300 KB or less unchanged
     * (ignoreBy(300)). It then puts the result into the slot that uploadtype selects and calls
     * validate. For example, if the back is picked first, uploadBackFile is set, validate finds
     * the front null, and it only prompts for the front.
     */
    private void photograph(File f) {
        Log.e("zq", "压缩前图片路径:" + f.getPath() + "压缩前图片大小:" + f.length() / 1024 + "KB");
        Luban.with(this).load(f)
                .ignoreBy(300)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("zq", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File f) {
                        Log.e("zq", "压缩成功，压缩后图片位置:" + f.getPath() + "压缩后图片大小:" + f.length() / 1024 + "KB");
                        // Compression finishes asynchronously, so a destroyed activity's views are
                        // left alone.
                        if (CertificationActivity.this.isDestroyed()) {
                            return;
                        }
                        // uploadtype is read here, when compression completes, not when the image
                        // was chosen.
                        if (uploadtype == 0) {
                            AvatarHelper.getInstance().displayUrl(f.getPath(), ivFace);
                            ivFace.setVisibility(View.VISIBLE);
                            llFace.setVisibility(View.GONE);
                            uploadFaceFile = f;
                            validate(uploadFaceFile, uploadBackFile);
                        } else {
                            AvatarHelper.getInstance().displayUrl(f.getPath(), ivBackup);
                            ivBackup.setVisibility(View.VISIBLE);
                            llBack.setVisibility(View.GONE);
                            uploadBackFile = f;
                            validate(uploadFaceFile, uploadBackFile);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zq", "压缩失败,原图上传");
                        ToastUtil.showToast(CertificationActivity.this, R.string.hint419);
                    }
                }).launch();//启动压缩

    }

    /**
     * uploadtype must be set before the chooser opens, because photograph reads it when the picked
     * image has been compressed.
     */
    private void uploadBack() {
        uploadtype = 1;
        showPickDialog();
    }

    private void uploadFace() {
        uploadtype = 0;
        showPickDialog();
    }

    /**
     * Resets both sides together, even when only one failed: it hides and empties both images,
     * shows the placeholder layouts and nulls both files. validate then waits for two new
     * pictures. The enabled state of the views is not changed here.
     */
    private void clearPic() {
        ivFace.setVisibility(View.GONE);
        ivFace.setImageResource(0);
        ivFace.setImageDrawable(null);
        llFace.setVisibility(View.VISIBLE);
        uploadFaceFile = null;

        ivBackup.setVisibility(View.GONE);
        ivBackup.setImageResource(0);
        ivBackup.setImageDrawable(null);
        llBack.setVisibility(View.VISIBLE);
        uploadBackFile = null;
    }
}
