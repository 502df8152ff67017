/*
 * Lets a user set a new password after proving control of their phone number with a verification
 * code, either on a forgot-password path or on a change-password path. onCreate prefills the
 * number from the current user and picks the title and button texts from the isForget extra. The
 * send-code button calls verifyTelephone, which on success starts a 60-second countdown that keeps
 * that button disabled. The submit button validates the number, the code and both password fields,
 * then resetPassword posts the salted MD5 of the new password. On success the forgot path just
 * closes, while the change path clears local login state and opens the login screen.
 */
package com.mivedex.lukeim.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.PasswordHelper;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.lock.DeviceLockHelper;
import com.mivedex.lukeim.ui.me.redpacket.alipay.Base64;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.StringUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.ClearEditText;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class UpdatePasswordNewActivity extends BaseActivity {

    @Bind(R.id.tv_title_center)
    TextView mTitle;
    @Bind(R.id.phone_numer_edit)
    LastInputEditText phoneNumerEdit;
    @Bind(R.id.password_edit)
    ClearEditText passwordEdit;
    @Bind(R.id.confirm_password_edit)
    ClearEditText confirmPasswordEdit;//确认密码
    @Bind(R.id.send_code)
    Button mSendCode;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.login_btn)
    Button mSubmit;

    /**
     * Country calling code used to strip the prefix from the stored telephone and sent as areaCode
     * in both requests; 86 is only the fallback until onCreate reads the saved areCode preference.
     */
    private int mobilePrefix = 86; // 国家的前缀
    /**
     * Assigned just before resetPassword runs, but resetPassword reads the password field again
     * instead of using this value.
     */
    String mNewPassword;
    /**
     * 是否是登录输入手机号界面过来的
     */
    private boolean isInputPhone = false;
    /**
     * 是否是忘记密码界面
     */
    private boolean isForget;
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until a code request
     * has succeeded.
     */
    private CountDownTimer timer;

    public UpdatePasswordNewActivity() {
        // Called in the constructor so it takes effect before any lifecycle callback runs.
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the location helper for a fix on each resume unless it already reports an update.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // the send-code button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password_new);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        PasswordHelper.bindPasswordEye(passwordEdit, (ToggleButton) findViewById(R.id.tbEye));
        PasswordHelper.bindPasswordEye(confirmPasswordEdit, (ToggleButton) findViewById(R.id.tbEyeConfirm));

        // A saved area code replaces the default 86; the string form is used below to detect that
        // prefix on the stored number.
        mobilePrefix = PreferenceUtils.getInt(this, "areCode", 86);
        String strAreaCode = String.valueOf(mobilePrefix);

        if (coreManager != null && coreManager.getSelf() != null) {
            String mobile = coreManager.getSelf().getTelephone();
            // Strips a leading area code: with prefix 86, a stored "8613800000000" is shown as
            // "13800000000", while a number without that prefix is shown unchanged.
            if (!TextUtils.isEmpty(mobile) && mobile.startsWith(strAreaCode)) {
                mobile = mobile.substring(strAreaCode.length());
            }
            phoneNumerEdit.setText(mobile);
        }


        // The field is only ever enabled here; without the extra it keeps whatever enabled state
        // the layout gives it.
        isInputPhone = getIntent().getBooleanExtra("isInputPhone", false);
        if (isInputPhone) {
            phoneNumerEdit.setEnabled(true);
        }

        isForget = getIntent().getBooleanExtra("isForget", false);
        // isForget chooses these texts and, in resetPassword, whether success just closes the
        // screen or signs the user out.
        if (isForget) {
            mTitle.setText(getString(R.string.hint431));
            mSubmit.setText(getString(R.string.hint429));
        } else {
            mTitle.setText(getString(R.string.change_password));
            mSubmit.setText(getString(R.string.hint432));
        }
    }

    /**
     * Requests a verification code for mobile; mView is the button that gets the countdown, and
     * only when the server answers with result code 1.
     */
    private void verifyTelephone(String mobile, final Button mView) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        String phoneNumber1 = getRandomString(8);
        // The telephone parameter is the number followed by 8 random letters or digits, and the
        // whole combined string is Base64-encoded before sending.
        String phoneNumber = mobile + phoneNumber1;
        Map<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", String.valueOf(mobilePrefix));
        params.put("telephone", Base64.encode(phoneNumber.getBytes()));
        params.put("imgCode", "123456789");
        params.put("isRegister", String.valueOf(0));
        params.put("version", "1");
        params.put("type", "reset");
        HttpUtils.post().url(coreManager.getConfig().SEND_AUTH_CODE)
                .params(params)
                .build()
                .execute(new BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        DialogHelper.dismissProgressDialog();
                        // Any result code other than 1 counts as failure, so no countdown starts
                        // and the button stays enabled for another try.
                        if (result.getResultCode() == 1) {
                            startTimer(new WeakReference<>(mView));
                            ToastUtil.showToast(UpdatePasswordNewActivity.this, R.string.verification_code_send_success);
                        } else {
                            Toast.makeText(UpdatePasswordNewActivity.this, R.string.verification_code_send_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The progress dialog is dismissed on both the response and the error
                        // path, so a network error does not leave it on screen.
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(UpdatePasswordNewActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /*
     * 开始倒计时
     */
    public void startTimer(final WeakReference<Button> mView) {
        // The button is disabled for the whole countdown, which keeps repeated taps from
        // requesting further codes.
        mView.get().setEnabled(false);
        mView.get().setBackgroundResource(R.drawable.shape_gray_3_bian);

        // 总共60秒，间隔990毫秒
        timer = new CountDownTimer(60000, 990) {
            public void onTick(long millisUntilFinished) {
                // The button is held through a WeakReference, so once it has been collected the
                // timer cancels itself instead of updating it.
                if (mView.get() == null) {
                    cancel();
                } else {
                    mView.get().setText(getResources().getString(R.string.hint395)
                            + (millisUntilFinished + 15) / 1000 + ")");
                }
            }

            public void onFinish() {
                if (mView.get() == null) {
                    cancel();
                } else {
                    // When the countdown ends the button is re-enabled, restyled and relabelled so
                    // another code can be requested.
                    mView.get().setEnabled(true);
                    mView.get().setBackgroundResource(R.drawable.shape_orange_solid);
                    mView.get().setText(getResources().getString(R.string.hint42));
                }
            }
        };
        timer.start();
    }

    /**
     * Desc: 配置密码，验证密码是否符合规范
     */
    private boolean configPassword() {
        // Both values are trimmed, so leading or trailing spaces neither count toward the
        // six-character minimum nor cause a mismatch.
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        // Checks run in the order password, confirmation, match; the first failure focuses that
        // field, shows the error on it and returns false.
        if (TextUtils.isEmpty(password) || password.length() < 6) { // 密码长度至少6位
            passwordEdit.requestFocus();
            passwordEdit.setError(StringUtils.editTextHtmlErrorTip(this, R.string.password_empty_error));
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < 6) {// 密码长度至少6位
            confirmPasswordEdit.requestFocus();
            confirmPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(this, R.string.confirm_password_empty_error));
            return false;
        }

        if (confirmPassword.equals(password)) {
            return true;
        }

        // Reached only when both values have at least six characters but differ.
        confirmPasswordEdit.requestFocus();
        confirmPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(this, R.string.password_confirm_password_not_match));
        return false;

    }

    @SuppressLint("WrongViewCast")
    @OnClick({R.id.iv_title_left, R.id.tbEye, R.id.tbEyeConfirm, R.id.send_code, R.id.login_btn, R.id.main_content})
    public void onViewClicked(View view) {
        // tbEye and tbEyeConfirm are bound to this handler but match no case, so their clicks do
        // nothing here; their toggling is set up through PasswordHelper in onCreate.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.send_code:
                if (TextUtils.isEmpty(phoneNumerEdit.getText().toString().trim())) {
                    ToastUtil.showToast(this, getString(R.string.hint41));
                } else {
                    // The fast-click check comes after the empty-number check, so an empty field
                    // still shows its hint even on rapid taps.
                    if (Register1Activity.isFastClick()) {
                        return;
                    }
                    verifyTelephone(phoneNumerEdit.getText().toString().trim(), mSendCode);
                }
                break;
            case R.id.main_content:
                // Tapping the root layout hides the soft keyboard; getSystemService may return
                // null, hence the check.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
                break;
            case R.id.login_btn:
                // Validation stops at the first problem, in this order: fast click, number, code,
                // both password rules, unchanged password, then the letter-and-digit rule;
                // resetPassword is called only when all pass.
                if (Register1Activity.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(phoneNumerEdit.getText().toString().trim())) {
                    ToastUtil.showToast(this, InternationalizationHelper.getString("JX_InputPhone"));
                    return;
                }
                if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                    ToastUtil.showToast(this, getString(R.string.please_input_auth_code));
                    return;
                }
                if (!configPassword()) {// 验证两次密码是否一致
                    return;
                }
                mNewPassword = passwordEdit.getText().toString().trim();
                //判断新密码和原始密码是否一致
                String localPassword = null;
                // Without a signed-in user localPassword stays null, so equals returns false and
                // the unchanged-password check lets the input through.
                if (coreManager.getSelf() != null) {
                    localPassword = coreManager.getSelf().getPassword();
                }

                // The same salted MD5 that resetPassword sends is compared with the stored user's
                // password, so both places must use the same suffix for this check to detect an
                // unchanged password.
                if (Md5Util.toMD5(mNewPassword + "8CCAw%2B").equals(localPassword)) {
                    ToastUtil.showToast(mContext, getString(R.string.tip_password_no_change));
                    return;
                }

                //密码限制纯数字或者全字母
                if (!AppUtils.isLetterDigit(mNewPassword)) {
                    ToastUtil.showToast(mContext, getString(R.string.hint430));
                    return;
                }

                resetPassword();
                break;
        }
    }


    private void resetPassword() {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        // Number, code and password are read again from the fields here rather than passed in by
        // the caller.
        String mobile = phoneNumerEdit.getText().toString().trim();
        String newPassword = passwordEdit.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("telephone", mobile);
        params.put("randcode", mEditCode.getText().toString().trim());
        params.put("areaCode", String.valueOf(mobilePrefix));
        // Only the MD5 of the password plus a fixed suffix is sent, the same form onViewClicked
        // compares against the stored password.
        params.put("newPassword", Md5Util.toMD5(newPassword + "8CCAw%2B"));
        HttpUtils.post().url(coreManager.getConfig().USER_PASSWORD_RESET)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        // Result.checkSuccess decides success; when it returns false this callback
                        // only dismisses the dialog.
                        if (Result.checkSuccess(UpdatePasswordNewActivity.this, result)) {
                            ToastUtil.showToast(UpdatePasswordNewActivity.this, InternationalizationHelper.getString("JXAlert_UpdateOK"));
                            if (isForget) {
                                finish();
                            } else {// 当前页面是 通过原始密码设置新密码 界面来的
                                // After a password change the session is torn down in order:
                                // device lock password and saved user info cleared, user status
                                // set, core manager logged out and a logout broadcast sent, then
                                // the login screen is started.
                                DeviceLockHelper.clearPassword();
                                // 清空用户登陆信息
                                UserSp.getInstance(mContext).clearUserInfo();
                                MyApplication.getInstance().mUserStatus = 1;
                                coreManager.logout();

                                LoginHelper.broadcastLogout(mContext);

                                LoginNewActivity.start(UpdatePasswordNewActivity.this);
                                // The login_conflict preference is set to true after the login
                                // screen has been started and before this screen finishes.
                                PreferenceUtils.putBoolean(UpdatePasswordNewActivity.this, "login_conflict", true);

                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request leaves all input in place so the user can submit again.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showToast(UpdatePasswordNewActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"));
                    }
                });
    }

    /**
     * 获取字母+数字随机字符串
     *
     * @param length 生成字符串的长度
     */
    public String getRandomString(int length) {
        // There are 62 candidate characters and each position picks one with nextInt(62), so a
        // length of 8 yields 8 characters and a length of 0 yields an empty string.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            char charAt = str.charAt(number);
            sb.append(charAt);
        }
        return sb.toString();
    }
}
