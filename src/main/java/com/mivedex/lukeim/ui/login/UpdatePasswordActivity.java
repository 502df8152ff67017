/*
 * First step of password recovery: collects the phone number, area code and a new password entered
 * twice, validates them, and requests an SMS code. The phone field is prefilled from the signed-in
 * user with the area code stripped; the prefix can be changed only when the caller passes
 * isInputPhone. After a successful send, the code is saved under RAND_CODE and
 * UpdatePassword2Activity is started for result with the phone, area code, new password and code;
 * when it returns result 100 this screen finishes as well.
 */
package com.mivedex.lukeim.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.PasswordHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.StringUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.ClearEditText;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回密码,获取验证码的界面
 */
public class UpdatePasswordActivity extends BaseActivity {

    @Bind(R.id.register_account_btn)
    TextView registerAccountBtn;
    @Bind(R.id.tv_prefix)
    TextView tvPrefix;
    @Bind(R.id.phone_numer_edit)
    LastInputEditText phoneNumerEdit;
    @Bind(R.id.password_edit)
    ClearEditText passwordEdit;
    @Bind(R.id.tbEye)
    ToggleButton tbEye;
    @Bind(R.id.confirm_password_edit)
    ClearEditText confirmPasswordEdit;
    @Bind(R.id.tbEyeConfirm)
    ToggleButton tbEyeConfirm;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.main_content)
    LinearLayout mainContent;

    /**
     * Area code as a number; loaded from the areCode preference in onCreate and changed by the
     * prefix dialog.
     */
    private int mobilePrefix = 86;
    /**
     * Set from the password field just before the code request, because the success callback
     * passes it on to the next screen.
     */
    String mNewPassword;

    private String randcode = "";
    /**
     * From the isInputPhone extra; gates editing the phone field and choosing another area code.
     */
    private boolean isInputPhone = false;

    public UpdatePasswordActivity() {
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 检查位置信息是否过期
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);

        getSupportActionBar().hide();
        // Each eye toggle is paired with its password field here; onViewClicked has no branch for
        // them.
        PasswordHelper.bindPasswordEye(passwordEdit, (ToggleButton) findViewById(R.id.tbEye));
        PasswordHelper.bindPasswordEye(confirmPasswordEdit, (ToggleButton) findViewById(R.id.tbEyeConfirm));
        // 获取区域号
        mobilePrefix = PreferenceUtils.getInt(this, "areCode", 86);
        String modileprefixStr = String.valueOf(mobilePrefix);
        // Skipped when nobody is signed in, leaving the phone field as the layout sets it.
        if (null != coreManager && (null != coreManager.getSelf())) {
            String telephone = coreManager.getSelf().getTelephone();
            // 当手机号不为空，且以区号开头的，此处要对区号进行截取
            if (!TextUtils.isEmpty(telephone) && telephone.startsWith(modileprefixStr)) {
                telephone = telephone.substring(modileprefixStr.length());
            }
            phoneNumerEdit.setText(telephone);
        }
        tvPrefix.setText("+" + mobilePrefix);

        isInputPhone = getIntent().getBooleanExtra("isInputPhone", false);
        // Only enables the field; when the extra is absent or false, its enabled state is left as
        // the layout defines it.
        if (isInputPhone) {
            phoneNumerEdit.setEnabled(true);
        }
    }

    /**
     * 获取验证码
     *
     * @param telephone
     */
    private void verifyTelephone(final String telephone) {
        // The progress dialog and the gray button background are undone on every exit path: the
        // URL check return, onResponse and onError.
        DialogHelper.showDefaulteMessageProgressDialog(this);

        Map<String, String> map = new HashMap<>();
        map.put("language", Locale.getDefault().getLanguage());
        map.put("areaCode", String.valueOf(mobilePrefix));
        map.put("telephone", telephone);
        map.put("imgCode", "123456789");
        map.put("isRegister", String.valueOf(0)); // 1代表注册 0 代表其他
        map.put("version", "1");
        loginBtn.setBackgroundResource(R.drawable.shape_gray_3_bian);
        String smsUrl = coreManager.getConfig().SEND_AUTH_CODE;
        // Any SEND_AUTH_CODE value without "http" anywhere in it is rejected before a request is
        // made, with a hint shown instead.
        if (smsUrl.indexOf("http") == -1) { // 短信接口不符合规范不调用
            DialogHelper.dismissProgressDialog();
            loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            ToastUtil.showToast(this, getString(R.string.hint273));
            return;
        }
        HttpUtils.get().url(smsUrl)
                .params(map)
                .build()
                .execute(new BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        DialogHelper.dismissProgressDialog();
                        loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                        // 发送验证码
                        if (result.getResultCode() == 1) {
                            // Saved under RAND_CODE because UpdatePassword2Activity.inputComplete
                            // compares the entered code with this stored value, not with its
                            // extra.
                            randcode = result.getData().getCode();
                            PreferenceUtils.putString(mContext, "RAND_CODE", randcode);
                            // 进入下一步
                            Intent intent = new Intent(UpdatePasswordActivity.this, UpdatePassword2Activity.class);
                            intent.putExtra("phone", phoneNumerEdit.getText().toString().trim());
                            intent.putExtra("password", mNewPassword);
                            intent.putExtra("code", "" + mobilePrefix);
                            intent.putExtra("randcode", "" + randcode);
                            // Request code 100 pairs with the check in onActivityResult.
                            startActivityForResult(intent, 100);
                        } else {
                            Toast.makeText(UpdatePasswordActivity.this, R.string.verification_code_send_failed,
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                        Toast.makeText(UpdatePasswordActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true only if both trimmed fields are at least six characters and equal; otherwise
     * focuses the first failing field, sets its error and returns false. Example: "abc12" fails on
     * length, while "abc123" against "abc124" fails on the mismatch.
     */
    private boolean configPassword() {
        final String password = passwordEdit.getText().toString().trim();
        final String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            passwordEdit.requestFocus();
            passwordEdit.setError(StringUtils.editTextHtmlErrorTip(UpdatePasswordActivity.this, R.string.password_empty_error));
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < 6) {
            confirmPasswordEdit.requestFocus();
            confirmPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(UpdatePasswordActivity.this, R.string.confirm_password_empty_error));
            return false;
        }
        if (!confirmPassword.equals(password)) {
            confirmPasswordEdit.requestFocus();
            confirmPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(UpdatePasswordActivity.this, R.string.password_confirm_password_not_match));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 is set by UpdatePassword2Activity after a reset or its finish button; any
        // other result, such as backing out, keeps this screen open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }

    }

    @SuppressLint("WrongViewCast")
    @OnClick({R.id.register_account_btn, R.id.tv_prefix, R.id.tbEye, R.id.tbEyeConfirm, R.id.main_content, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_account_btn:
                finish();
                break;
            case R.id.login_btn:
                // Checks run in the order phone, password rules, unchanged password, so only one
                // error is shown per tap.
                if (TextUtils.isEmpty(phoneNumerEdit.getText().toString().trim())) {
                    Toast.makeText(UpdatePasswordActivity.this, InternationalizationHelper.getString
                            ("JX_InputPhone"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 检测新密码、确认密码是否一致
                if (!configPassword()) {
                    return;
                }
                mNewPassword = passwordEdit.getText().toString().trim();
                // 获取当前使用的密码
                String oldPassword = null;
                // With no signed-in user oldPassword stays null, equals returns false and the
                // request goes ahead.
                if (coreManager.getSelf() != null) {
                    oldPassword = coreManager.getSelf().getPassword();
                }
                // Hashed exactly as UpdatePassword2Activity.resetPassword hashes it before
                // sending, and compared with the signed-in user's getPassword value.
                String newPassword = Md5Util.toMD5(mNewPassword + "8CCAw%2B");
                // 与当前使用的密码一致，进行提示。
                if (newPassword.equals(oldPassword)) {
                    ToastUtil.showToast(mContext, getString(R.string.tip_password_no_change));
                    return;
                }
                verifyTelephone(phoneNumerEdit.getText().toString().trim());
                break;
            case R.id.main_content:
                // Tapping empty space in the root layout hides the soft keyboard; the system
                // service can be null, hence the check.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
                }
                break;
            case R.id.tv_prefix:
                // When the phone cannot be edited, the area code stays fixed too.
                if (!isInputPhone) {
                    return;
                }
                // The lambda parameter shadows the field, so this.mobilePrefix is needed to store
                // the chosen code before redrawing the label.
                WinDialog.showCommenDialog(UpdatePasswordActivity.this, mobilePrefix -> {
                    this.mobilePrefix = mobilePrefix;
                    tvPrefix.setText("+" + this.mobilePrefix);
                });
                break;
        }
    }
}
