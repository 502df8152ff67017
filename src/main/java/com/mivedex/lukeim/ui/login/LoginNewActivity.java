/*
 * Drives the login screen. A phone number signs in either with a password or with an SMS code, and
 * on the code path a number that is not yet registered is registered on the spot. A login click
 * first passes doLogin's checks. For code login, verifyPhoneNumber then stores in isRegister
 * whether the number is registered. getOutNetIp looks up the public IP and hands off to
 * registerRequest or loginRequest, which send device, location and area-code parameters and, on
 * success, save the token and move on to first-time setup or data download. loginType, isRegister
 * and mobilePrefix are the state shared by these steps and by the send-code flow, which also runs
 * verifyPhoneNumber before asking for a code.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.bean.WXUploadResult;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.PasswordHelper;
import com.mivedex.lukeim.helper.PrivacySettingHelper;
import com.mivedex.lukeim.helper.UsernameHelper;
import com.mivedex.lukeim.ui.account.DataDownloadActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.complain.LockReasonActivity;
import com.mivedex.lukeim.ui.me.redpacket.alipay.Base64;
import com.mivedex.lukeim.util.CountDownTimerUtils;
import com.mivedex.lukeim.util.DES;
import com.mivedex.lukeim.util.DeviceInfoUtil;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.SignCheckUtil;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SelectionLongFrame;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Password sent when an unregistered number is registered through the code path;
     * registerRequest hashes it with the same suffix as typed passwords before it leaves the
     * device.
     */
    private String defaultPassWord = "123456";
    /**
     * Holds the server's resultMsg from the phone check and is null until verifyPhoneNumber
     * succeeds. A value of "0" routes getOutNetIp to registration, and the value is also passed to
     * the send-code request. Nothing here clears it, so once set, a later login click skips the
     * check.
     */
    private String isRegister;
    /**
     * Kept so onDestroy can cancel a running send-code countdown.
     */
    private CountDownTimerUtils countDownTimer;
    @Bind(R.id.tv_change)
    Button tvChange;
    @Bind(R.id.tv_prefix)
    TextView tvPrefix;
    @Bind(R.id.phone_numer_edit)
    LastInputEditText phoneNumerEdit;
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    @Bind(R.id.tbEye)
    ToggleButton tbEye;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.register_btn)
    Button registerBtn;
    @Bind(R.id.forget_password_btn)
    Button forgetPasswordBtn;
    @Bind(R.id.rl_btn)
    LinearLayout rlBtn;
    @Bind(R.id.wx_login_btn)
    ImageView wxLoginBtn;
    @Bind(R.id.qq_login_btn)
    ImageView qqLoginBtn;
    @Bind(R.id.cb_ty)
    CheckBox cbTy;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.tv_tiaokuan)
    TextView tvTiaokuan;
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    /**
     * Starts at 1 and changes only in the tv_change handler; loginRequest also sends it to the
     * server as the loginType parameter.
     */
    private int loginType = 1; // 0: 密码登录 1: 验证码登录
    @Bind(R.id.rl_code)
    RelativeLayout mRlCode;
    @Bind(R.id.tv_password)
    TextView tvPass;
    @Bind(R.id.ll_password)
    LinearLayout llPass;
    @Bind(R.id.tv_tip)
    TextView mTip;
    @Bind(R.id.send_code)
    Button mSendCode;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    /**
     * Country dialling code, set by the tv_prefix dialog and sent as areaCode with every request
     * here; login requests also persist it under "areCode".
     */
    private int mobilePrefix = 86;

    public LoginNewActivity() {
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a location fix whenever the screen comes back to the front and none has arrived
        // yet, so the login and register requests can carry latitude and longitude.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        // Binding has to come first because these helpers receive the views ButterKnife has just
        // assigned.
        PasswordHelper.bindPasswordEye(passwordEdit, findViewById(R.id.tbEye));
        UsernameHelper.initEditText(phoneNumerEdit, coreManager.getConfig().registerUsername);
        // Pre-fills the account last stored by a login or register response.
        phoneNumerEdit.setText(PreferenceUtils.getString(this, "login_zhanghao"));
        try {
            // 本地保存的密码用固定的秘钥加密
            String key = Md5Util.toMD5("YOUR_DES_KEY");
            // The saved password is DES-encrypted with a key derived by MD5 from a constant. If
            // nothing is stored or decryption throws, the exception is swallowed and the field
            // stays empty.
            String password = DES.decryptDES(PreferenceUtils.getString(this, "login_password"), key);
            passwordEdit.setText(password);
        } catch (Exception e) {
        }
        SignCheckUtil signCheck = new SignCheckUtil(this);
        // If the signature check fails, a warning dialog appears and confirming it closes the
        // screen; the rest of onCreate has already run by then.
        if (!signCheck.check()) {
            WinDialog.warmTipDialog(this, getString(R.string.hint761), getString(R.string.hint345), new WinDialog.OnClick() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        }
    }

    /**
     * Validates the form, then starts the request chain for the selected mode. Every early return
     * puts back the green background that replaced the gray pressed state, so the button never
     * stays gray after a rejected click.
     */
    private void doLogin() {
        // When Register1Activity.isFastClick reports a repeat tap, the click is ignored before any
        // change to the UI.
        if (Register1Activity.isFastClick()) {
            return;
        }
        loginBtn.setBackgroundResource(R.drawable.shape_gray_3_bian);
        String mPhoneNumberStr = phoneNumerEdit.getText().toString().trim();
        String mPasswordStr = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumberStr)) {
            loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            Toast.makeText(mContext, getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // Password mode needs a password and code mode needs the code field filled; the agreement
        // checkbox is tested only after these.
        if (loginType == 0) {
            if (TextUtils.isEmpty(mPasswordStr)) {
                loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                Toast.makeText(mContext, InternationalizationHelper.getString("JX_InputPassWord"), Toast.LENGTH_SHORT).show();

                return;
            }
            if (TextUtils.isEmpty(mPasswordStr)) {
                loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                Toast.makeText(mContext, InternationalizationHelper.getString("JX_InputPassWord"), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                ToastUtil.showToast(this, getString(R.string.please_input_auth_code));
                return;
            }
        }
        if (!cbTy.isChecked()) {
            loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            Toast.makeText(mContext, getString(R.string.hint752), Toast.LENGTH_SHORT).show();
            return;
        }
        LoginNewActivity activity = this;
        if (loginType == 1) {
            // With no registration state known yet, the number is checked first and the request
            // continues from the callback. isLogin false avoids a second progress dialog, since
            // verifyPhoneNumber already shows one. If a send-code click has already set
            // isRegister, the check is skipped.
            if (TextUtils.isEmpty(isRegister)) {
                verifyPhoneNumber(phoneNumerEdit.getText().toString().trim(), () -> {
                    activity.getOutNetIp(mPhoneNumberStr, "", activity.mEditCode.getText().toString().trim(), false);
                });
            } else {
                activity.getOutNetIp(mPhoneNumberStr, "", activity.mEditCode.getText().toString().trim(), true);
            }
        } else {
            // Password login always reaches loginRequest, because getOutNetIp tests loginType
            // before reading isRegister, so a null isRegister is never dereferenced on this path.
            getOutNetIp(mPhoneNumberStr, mPasswordStr, mEditCode.getText().toString().trim(), true);
        }
    }

    //验证手机号是否注册
    private void verifyPhoneNumber(String phoneNumber, Runnable afterSuccess) {
        // Asks the server whether the number is registered and runs afterSuccess only on
        // resultCode 1. On success the progress dialog stays open, and the follow-up request's
        // handler dismisses it. Every failure path dismisses it and restores the send-code
        // button's orange background.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        params.put("areaCode", mobilePrefix + "");
        params.put("verifyType", "1");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().VERIFY_TELEPHONE).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                //isRegister    0 是未注册，1:已注册
                if (result == null) {
                    DialogHelper.dismissProgressDialog();
                    mSendCode.setBackgroundResource(R.drawable.shape_orange_solid);
                    ToastUtil.showToast(LoginNewActivity.this, R.string.data_exception);
                    return;
                }
                if (result.getResultCode() == 1) {
                    // Stored before afterSuccess runs, because the follow-up in getOutNetIp or
                    // verifyTelephone reads isRegister.
                    isRegister = result.getResultMsg();
                    afterSuccess.run();
                } else {
                    mSendCode.setBackgroundResource(R.drawable.shape_orange_solid);
                    DialogHelper.dismissProgressDialog();
                    ToastUtil.showErrorData(LoginNewActivity.this);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                mSendCode.setBackgroundResource(R.drawable.shape_orange_solid);
                ToastUtil.showErrorNet(LoginNewActivity.this);
            }
        });
    }

    /**
     * Resolves the public IP, then issues either registration or login with it. Registration is
     * chosen only when loginType is 1 and isRegister is "0". Network failure, parse failure and
     * success all apply that same choice; the first two fall back to DeviceInfoUtil.getIPAddress
     * for the IP.
     */
    private void getOutNetIp(final String mPhoneNumberStr, final String mPasswordStr, final String authCode, boolean isLogin) {
        // The progress dialog is shown only when verifyPhoneNumber has not already opened one.
        if (isLogin) {
            DialogHelper.showDefaulteMessageProgressDialog(this);
        }
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().PUBLIC_IP_URL).build().execute(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //注册
                if (loginType == 1 && isRegister.equals("0")) {
                    registerRequest(mPhoneNumberStr, defaultPassWord, DeviceInfoUtil.getIPAddress(LoginNewActivity.this), authCode);
                } else {
                    loginRequest(mPhoneNumberStr, mPasswordStr, DeviceInfoUtil.getIPAddress(LoginNewActivity.this), authCode);
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                try {
                    String content = response.body().string();
                    // 取出返回内容中的 JSON 部分
                    int startIndex = content.indexOf("{");
                    // Keeps the text from the first '{' through the first '}', e.g.
                    // abc{"cip":"x"}; becomes {"cip":"x"}. A missing brace or a missing "cip" key
                    // throws, which lands in the catch below and falls back to the local IP.
                    int endIndex = content.indexOf("}");
                    String json = content.substring(startIndex, endIndex + 1);
                    JSONObject jsonObject = new JSONObject(json);
                    if (loginType == 1 && isRegister.equals("0")) {
                        registerRequest(mPhoneNumberStr, defaultPassWord, jsonObject.getString("cip"), authCode);
                    } else {
                        loginRequest(mPhoneNumberStr, mPasswordStr, jsonObject.getString("cip"), authCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loginType == 1 && isRegister.equals("0")) {
                        registerRequest(mPhoneNumberStr, defaultPassWord, DeviceInfoUtil.getIPAddress(LoginNewActivity.this), authCode);
                    } else {
                        loginRequest(mPhoneNumberStr, mPasswordStr, DeviceInfoUtil.getIPAddress(LoginNewActivity.this), authCode);
                    }
                }
            }
        });

    }

    /**
     * Sends the login request for both modes and, on success, persists the session. Code login
     * passes an empty password, so no password parameter is sent and the local user is set up with
     * the password the server returns.
     */
    private void loginRequest(final String mPhoneNumberStr, final String mPasswordStr, String ipConfig, String authCode) {
        // The area code is stored before the request, so it is kept even if the request fails.
        PreferenceUtils.putInt(this, "areCode", mobilePrefix);
        // The hash covers the typed password plus a fixed suffix, the same scheme registerRequest
        // uses; an empty input is still hashed but not sent.
        String password = Md5Util.toMD5(mPasswordStr + "8CCAw%2B");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mPasswordStr)) {
            params.put("password", password);
        }
        String random = getRandomString(8);
        // The number is padded with eight random characters before Base64 encoding: 5550100 plus
        // aZ3kQ9bX gives the Base64 of 5550100aZ3kQ9bX. The padding differs on every request.
        String telephoneStr = mPhoneNumberStr.concat(random);
        params.put("telephone", Base64.encode(telephoneStr.getBytes()));
        params.put("loginType", loginType + "");
        // The code is Base64-encoded even when empty, as on password login with a blank code
        // field.
        params.put("verificationCode", Base64.encode(authCode.getBytes()));
        params.put("areaCode", String.valueOf(mobilePrefix));
        params.put("xmppVersion", "1");
        params.put("model", DeviceInfoUtil.getModel());
        params.put("osVersion", DeviceInfoUtil.getOsVersion());
        params.put("serial", DeviceInfoUtil.getDeviceId(mContext));
        params.put("macAddress", DeviceInfoUtil.getMacAddress(mContext));
        params.put("ipConfig", ipConfig);

        // 如果有获取到地理位置信息的话
        double latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        double longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        // A coordinate of exactly 0 is treated as no fix and left out.
        if (latitude != 0) {
            params.put("latitude", String.valueOf(latitude));
        }
        if (longitude != 0) {
            params.put("longitude", String.valueOf(longitude));
        }
        // 集群
        if (MyApplication.IS_OPEN_CLUSTER) {
            // With clustering enabled, a stored cluster_area is forwarded; an empty value sends no
            // area.
            String clusterArea = PreferenceUtils.getString(this, "cluster_area");
            if (!TextUtils.isEmpty(clusterArea)) {
                params.put("area", clusterArea);
            }
        }
        String registerUrl = coreManager.getConfig().USER_LOGIN;
        // A configured USER_LOGIN without "http" in it stops here with a toast and no request.
        if (!registerUrl.contains("http")) {
            ToastUtil.showToast(this, getString(R.string.hint273));
            return;
        }
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(registerUrl).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<LoginRegisterResult>(LoginRegisterResult.class) {
            @Override
            public void onResponse(ObjectResult<LoginRegisterResult> result) {
                // Results that arrive while the screen is closing are dropped, so no dialog or
                // activity start runs on a window that is going away.
                if (LoginNewActivity.this.isFinishing() || LoginNewActivity.this.isDestroyed()) {
                    return;
                }
                DialogHelper.dismissProgressDialog();
                PreferenceUtils.putBoolean(LoginNewActivity.this, "login_conflict", false);
                // The account is saved even when the login itself fails, so the form is pre-filled
                // next time.
                PreferenceUtils.putString(LoginNewActivity.this, "login_zhanghao", mPhoneNumberStr);
                boolean hasSet;
                // For code login, the local user is set up with the server's password, or with an
                // empty string if the data or its password is missing.
                if (TextUtils.isEmpty(mPasswordStr)) {
                    hasSet = LoginHelper.setLoginUser(mContext, coreManager, mPhoneNumberStr, result.getData() != null && result.getData().getPassword() != null ? result.getData().getPassword() : "", result);
                } else {
                    hasSet = LoginHelper.setLoginUser(mContext, coreManager, mPhoneNumberStr, password, result);
                    try {
                        // Only password logins overwrite the saved password, using the same DES
                        // key derivation that onCreate decrypts with; an encryption error leaves
                        // the old value in place.
                        String key = Md5Util.toMD5("YOUR_DES_KEY");
                        String password = DES.encryptDES(mPasswordStr, key);
                        PreferenceUtils.putString(LoginNewActivity.this, "login_password", password);
                    } catch (Exception e) {
                    }
                }
                if (hasSet) {
                    // From here result.getData() is read without null checks, so this branch needs
                    // a result that carries data.
                    PreferenceUtils.putString(mContext, "token", result.getData().getAccess_token());

                    LoginRegisterResult.Settings settings = result.getData().getSettings();
                    MyApplication.getInstance().initPayPassword(result.getData().getUserId(), result.getData().getPayPassword());
                    PrivacySettingHelper.setPrivacySettings(LoginNewActivity.this, settings);
                    MyApplication.getInstance().initMulti();
                    // New users go to first-time setup: either the server flags a first login, or
                    // the nickname still contains the fixed default marker or begins with "cl",
                    // the prefix registerRequest generates. The activity stays open in that case,
                    // which is why the button is reset.
                    if (result.getData().getLogin().getIsFirstLogin() == 1 || result.getData().getNickName().contains("诚聊用户") || result.getData().getNickName().startsWith("cl")) {
                        FirstInitActivity.start(LoginNewActivity.this);
                        loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                    } else {
                        startActivity(new Intent(mContext, DataDownloadActivity.class));
                        finish();
                    }
                } else {
                    String msg = TextUtils.isEmpty(result.getResultMsg()) ? getString(R.string.tip_incomplete_information) : result.getResultMsg();
                    // Code 1040304 opens a dialog whose confirm starts LockReasonActivity with the
                    // number from the field and type 1; cancel does nothing.
                    if (result.getResultCode() == 1040304) {//用户已锁定
                        SelectionLongFrame mSelectionFrame = new SelectionLongFrame(LoginNewActivity.this);
                        mSelectionFrame.setSomething(getString(R.string.hint352), String.format(getString(R.string.hint377).toString(), getString(R.string.hint171), getString(R.string.hint412), getString(R.string.sure)), new SelectionLongFrame.OnSelectionFrameClickListener() {
                            @Override
                            public void cancelClick() {

                            }

                            @Override
                            public void confirmClick() {
                                Intent mIntent = new Intent(LoginNewActivity.this, LockReasonActivity.class);
                                mIntent.putExtra("phone", phoneNumerEdit.getText().toString().trim());
                                mIntent.putExtra("type", 1);
                                startActivity(mIntent);
                            }

                        });
                        mSelectionFrame.show();
                    } else {
                        ToastUtil.showToast(mContext, msg);
                    }
                    loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                // A network error leaves the saved account untouched, unlike a failed login
                // response.
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(mContext);
                loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            }
        });
    }

    //注册
    private void registerRequest(final String mPhoneNumberStr, final String mPasswordStr, String ipConfig, String authCode) {
        // Registers the number via SMS code with fixed profile values (sex, birthday, region ids)
        // and logs in with the result. mPasswordStr here is defaultPassWord, hashed with the same
        // suffix as in loginRequest.
        Map<String, String> params = new HashMap<>();
        params.put("userType", "1");

        String random = getRandomString(8);
        String telephoneStr = mPhoneNumberStr.concat(random);
        params.put("telephone", Base64.encode(telephoneStr.getBytes()));
        params.put("password", Md5Util.toMD5(mPasswordStr + "8CCAw%2B"));
        params.put("verificationCode", Base64.encode(authCode.getBytes()));
        params.put("areaCode", mobilePrefix + "");
        // The nickname is "cl" plus six digits. Math.random() lies in [0,1), so times 9 plus 1
        // gives [1,10), and times 100000 truncates to 100000..999999; for example 0.5 gives
        // cl550000. The "cl" prefix is what loginRequest checks to send the user to first-time
        // setup.
        params.put("nickname", "cl" + (int) ((Math.random() * 9 + 1) * 100000));
        params.put("sex", "1");
        params.put("birthday", "0");
        params.put("xmppVersion", "1");
        params.put("countryId", "0");
        params.put("provinceId", "0");
        params.put("cityId", "0");
        params.put("areaId", "0");
        params.put("isSmsRegister", "1");
        params.put("apiVersion", DeviceInfoUtil.getVersionCode(mContext) + "");
        params.put("model", DeviceInfoUtil.getModel());
        params.put("osVersion", DeviceInfoUtil.getOsVersion());
        params.put("serial", DeviceInfoUtil.getDeviceId(mContext));
        params.put("macAddress", DeviceInfoUtil.getMacAddress(mContext));
        params.put("ipConfig", ipConfig);

        // 如果有获取到地理位置信息的话
        double latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        double longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        String address = MyApplication.getInstance().getBdLocationHelper().getAddress();
        if (latitude != 0) {
            params.put("latitude", String.valueOf(latitude));
        }
        if (longitude != 0) {
            params.put("longitude", String.valueOf(longitude));
        }
        // Unlike loginRequest, registration also sends the resolved address when one is known.
        if (!TextUtils.isEmpty(address)) {
            params.put("location", address);
        }
        String registerUrl = coreManager.getConfig().USER_REGISTER;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(registerUrl).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<LoginRegisterResult>(LoginRegisterResult.class) {
            @Override
            public void onResponse(ObjectResult<LoginRegisterResult> result) {
                DialogHelper.dismissProgressDialog();

                // A result that fails Result.checkSuccess only resets the button here and stops.
                if (!Result.checkSuccess(LoginNewActivity.this.getApplicationContext(), result)) {
                    loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                    return;
                }
                PreferenceUtils.putString(LoginNewActivity.this, "login_zhanghao", mPhoneNumberStr);
                // The password hash is recomputed the same way as the request parameter. On
                // success the pay-password state starts at 0, and the user always goes to
                // first-time setup before this screen finishes.
                if (LoginHelper.setLoginUser(LoginNewActivity.this, coreManager, mPhoneNumberStr, Md5Util.toMD5(mPasswordStr + "8CCAw%2B"), result)) {
                    MyApplication.getInstance().initPayPassword(result.getData().getUserId(), 0);
                    PreferenceUtils.putString(mContext, "token", result.getData().getAccess_token());
                    PreferenceUtils.putBoolean(LoginNewActivity.this, "login_conflict", false);
                    FirstInitActivity.start(mContext);
                    finish();
                } else {
                    loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                    ToastUtil.showToast(LoginNewActivity.this, R.string.register_error);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(LoginNewActivity.this);
                loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            }
        });
    }

    /**
     * Requests an SMS code for the number after verifyPhoneNumber has set isRegister, which is
     * sent along with the given type ("login" from the send-code click). On resultCode 1 the
     * button starts its countdown. Otherwise the button gets its orange background back and the
     * user sees the server message or a generic failure toast.
     */
    private void verifyTelephone(String phoneNumer, Button button, String type) {
        String random = getRandomString(8);
        String telephoneStr = phoneNumer.concat(random);
        Map<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", mobilePrefix + "");
        params.put("telephone", Base64.encode(telephoneStr.getBytes()));
        params.put("imgCode", "123456789");
        params.put("isRegister", isRegister);
        params.put("version", "1");
        params.put("type", type);
        String sendCodeUrl = coreManager.getConfig().SEND_AUTH_CODE;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(sendCodeUrl).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
            @Override
            public void onResponse(ObjectResult<Code> result) {
                // Dismisses the progress dialog that verifyPhoneNumber left open.
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    ToastUtil.showToast(LoginNewActivity.this, R.string.verification_code_send_success);
                    startTimer(button);
                } else {
                    button.setBackgroundResource(R.drawable.shape_orange_solid);
                    if (!TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.showToast(LoginNewActivity.this, result.getResultMsg());
                    } else {
                        Toast.makeText(LoginNewActivity.this, R.string.verification_code_send_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                button.setBackgroundResource(R.drawable.shape_orange_solid);
                Toast.makeText(LoginNewActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 生成随机字符串
    public String getRandomString(int length) {
        // Builds a string of length characters, each drawn uniformly from 62 letters and digits; a
        // length of 0 gives an empty string. nextInt(62) yields 0..61, exactly the valid indexes
        // of str.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            int number = random.nextInt(62);//这里的62是字符串的长度
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    //账号密码登录
    private void login() {
        // Password-only login that hashes both the number and the password with plain MD5, with no
        // suffix or random padding, and takes the IP from the device instead of getOutNetIp. It
        // shows no progress dialog of its own.
        PreferenceUtils.putInt(this, "areCode", mobilePrefix);
        final String mPhoneNumberStr = phoneNumerEdit.getText().toString().trim();
        final String mPasswordStr = passwordEdit.getText().toString().trim();
        // The checks run in this order: both fields empty, number empty, agreement unchecked,
        // password empty; only the first failing check shows its toast.
        if (TextUtils.isEmpty(mPhoneNumberStr) && TextUtils.isEmpty(mPasswordStr)) {
            Toast.makeText(mContext, getString(R.string.please_input_account_and_password), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumberStr)) {
            Toast.makeText(mContext, getString(R.string.please_input_account), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbTy.isChecked()) {
            Toast.makeText(mContext, "请勾选同意后再登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mPasswordStr)) {
            Toast.makeText(mContext, InternationalizationHelper.getString("JX_InputPassWord"), Toast.LENGTH_SHORT).show();
            return;
        }

        final String password = Md5Util.toMD5(mPasswordStr);
        final String telephone = Md5Util.toMD5(mPhoneNumberStr);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("areaCode", String.valueOf(mobilePrefix));
        params.put("password", password);
        params.put("xmppVersion", "1");
        params.put("model", DeviceInfoUtil.getModel());
        params.put("osVersion", DeviceInfoUtil.getOsVersion());
        params.put("serial", DeviceInfoUtil.getDeviceId(mContext));
        params.put("macAddress", DeviceInfoUtil.getMacAddress(mContext));
        params.put("ipConfig", DeviceInfoUtil.getIPAddress(mContext));

        // 如果有获取到地理位置信息的话
        double latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        double longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        if (latitude != 0) {
            params.put("latitude", String.valueOf(latitude));
        }
        if (longitude != 0) {
            params.put("longitude", String.valueOf(longitude));
        }
        // 集群
        if (MyApplication.IS_OPEN_CLUSTER) {
            String clusterArea = PreferenceUtils.getString(this, "cluster_area");
            if (!TextUtils.isEmpty(clusterArea)) {
                params.put("area", clusterArea);
            }
        }

        String loginUrl = coreManager.getConfig().USER_LOGIN;
        if (loginUrl.indexOf("http") == -1) {
            ToastUtil.showToast(this, getString(R.string.hint273));
            return;
        }
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(loginUrl).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<LoginRegisterResult>(LoginRegisterResult.class) {
            @Override
            public void onResponse(ObjectResult<LoginRegisterResult> result) {
                DialogHelper.dismissProgressDialog();

                PreferenceUtils.putBoolean(LoginNewActivity.this, "login_conflict", false);
                PreferenceUtils.putString(LoginNewActivity.this, "login_zhanghao", mPhoneNumberStr);
                try {
                    // The typed password is saved before the result is examined, whatever the
                    // outcome.
                    String key = Md5Util.toMD5("YOUR_DES_KEY");
                    PreferenceUtils.putString(LoginNewActivity.this, "login_password", DES.encryptDES(mPasswordStr, key));
                } catch (Exception e) {
                }
                // Unlike loginRequest, success always goes to data download, with no first-time
                // setup check.
                if (LoginHelper.setLoginUser(mContext, coreManager, mPhoneNumberStr, password, result)) {
                    LoginRegisterResult.Settings settings = result.getData().getSettings();
                    MyApplication.getInstance().initPayPassword(result.getData().getUserId(), result.getData().getPayPassword());
                    PrivacySettingHelper.setPrivacySettings(LoginNewActivity.this, settings);
                    MyApplication.getInstance().initMulti();
                    startActivity(new Intent(mContext, DataDownloadActivity.class));
                    finish();
                } else {
                    String msg = TextUtils.isEmpty(result.getResultMsg()) ? getString(R.string.tip_incomplete_information) : result.getResultMsg();
                    ToastUtil.showToast(mContext, msg);
                    loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(mContext);
                loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            }
        });

    }

    @SuppressLint("WrongViewCast")
    @Override
    @OnClick({R.id.login_btn, R.id.register_btn, R.id.forget_password_btn, R.id.wx_login_btn, R.id.qq_login_btn
            , R.id.tv_change, R.id.tv_prefix, R.id.tv_xieyi, R.id.tv_tiaokuan, R.id.main_content, R.id.send_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.register_btn:
                Intent intent = new Intent(this, Register1Activity.class);
                startActivity(intent);
                break;
            case R.id.forget_password_btn:
                Intent forgetIntent = new Intent(this, UpdatePasswordNewActivity.class);
                forgetIntent.putExtra("isInputPhone", true);
                forgetIntent.putExtra("isForget", true);
                startActivity(forgetIntent);
                break;
            case R.id.tv_prefix:
                LoginNewActivity loginNewActivity = this;
                // The dialog returns the chosen code. The lambda parameter shadows the field of
                // the same name, hence the explicit loginNewActivity reference. The label shows
                // the code with a plus sign, so 44 becomes +44.
                WinDialog.showCommenDialog(this, mobilePrefix -> {
                    loginNewActivity.mobilePrefix = mobilePrefix;
                    loginNewActivity.tvPrefix.setText("+" + loginNewActivity.mobilePrefix);
                });
                break;
            case R.id.tv_xieyi:
                String url = coreManager.getConfig().FUWU_XIEYI;
                intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getResources().getString(R.string.hint36));
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_tiaokuan:
                intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getResources().getString(R.string.hint38));
                intent.putExtra("url", coreManager.getConfig().YINSI_TIAOKUAN);
                startActivity(intent);
                break;
            case R.id.main_content:
                // Tapping the blank root area hides the soft keyboard for that layout's window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0); //强制隐藏键盘
                }
                break;
            case R.id.wx_login_btn:
            case R.id.qq_login_btn:
                ToastUtil.showToast(this, "暂无开放");
                break;
            case R.id.tv_change:
                // The label text doubles as the mode flag. While it reads hint426, the text the
                // code-login branch sets, a click switches to password login with loginType 0;
                // otherwise it switches back to code login with loginType 1. Each branch sets the
                // text the other branch tests.
                if (tvChange.getText().toString().equals(getString(R.string.hint426))) {
                    mRlCode.setVisibility(View.GONE);
                    mTip.setVisibility(View.GONE);
                    rlBtn.setVisibility(View.VISIBLE);
                    tvPass.setVisibility(View.VISIBLE);
                    llPass.setVisibility(View.VISIBLE);
                    tvChange.setText(R.string.hint34);
                    loginType = 0;
                } else {
                    mRlCode.setVisibility(View.VISIBLE);
                    mTip.setVisibility(View.VISIBLE);
                    rlBtn.setVisibility(View.GONE);
                    tvPass.setVisibility(View.GONE);
                    llPass.setVisibility(View.GONE);
                    tvChange.setText(R.string.hint426);
                    loginType = 1;
                }
                break;
            case R.id.send_code:
                // An empty number stops here, before the rapid-click guard and before the button
                // turns gray.
                if (TextUtils.isEmpty(phoneNumerEdit.getText().toString().trim())) {
                    ToastUtil.showToast(this, getString(R.string.hint41));
                    return;
                }
                if (Register1Activity.isFastClick()) {
                    return;
                }
                mSendCode.setBackgroundResource(R.drawable.shape_gray_3_bian);
                LoginNewActivity activity = this;
                // Checking registration first fills isRegister, which verifyTelephone sends and
                // which lets a later login click skip its own check.
                verifyPhoneNumber(phoneNumerEdit.getText().toString().trim(), () -> {
                    activity.verifyTelephone(activity.phoneNumerEdit.getText().toString().trim(), activity.mSendCode, "login");
                });
                break;
        }
    }

    /**
     * Disables the button and starts a CountDownTimerUtils on it, passing 60000 and 990 as its
     * total and tick values. The instance is kept so onDestroy can cancel it.
     */
    public void startTimer(Button mSendCode) {
        mSendCode.setBackgroundResource(R.drawable.shape_gray_3_bian);
        mSendCode.setEnabled(false);
        countDownTimer = new CountDownTimerUtils(mSendCode, 60000, 990);
        countDownTimer.start();
    }

    /**
     * 跳转到登录页面的方法
     *
     * @param ctx
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, LoginNewActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Cancels a countdown that is still running, so it does not keep going after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }

    /**
     * 使用第三方账号登陆
     *
     * @param thirdUploadResult 第三方账号登陆所需的参数
     */
    public static void bindThird(Context ctx, WXUploadResult thirdUploadResult) {
        // The third-party result travels as a fastjson string under the "thirdToken" extra.
        Intent intent = new Intent(ctx, LoginNewActivity.class);
        intent.putExtra("thirdToken", com.alibaba.fastjson.JSON.toJSONString(thirdUploadResult));
        ctx.startActivity(intent);
    }
}
