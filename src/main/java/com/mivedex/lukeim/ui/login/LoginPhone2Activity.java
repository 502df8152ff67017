/*
 * Second step of phone login or registration, where the user enters the SMS code. It reads the
 * phone number, the isRegister flag and the area code from the intent and asks the server to send
 * a code at once. After each successful send it starts a 60-second resend countdown. When the code
 * grid is full, a flag of "1" logs in with the code, and any other flag opens Register3Activity to
 * set a password. Both success paths end with result 100 and finish, which lets the caller close
 * the rest of its flow.
 */
package com.mivedex.lukeim.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.PrivacySettingHelper;
import com.mivedex.lukeim.ui.account.DataDownloadActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.DeviceInfoUtil;
import com.mivedex.lukeim.util.SecurityCodeView;
import com.mivedex.lukeim.util.TimeCount;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 手机号验证码登录/注册：输入短信验证码。已注册的号码用验证码登录，未注册的去设置密码注册
 */
public class LoginPhone2Activity extends BaseActivity implements SecurityCodeView.InputCompleteListener {
    /**
     * 1: 通过短信验证码注册
     */
    public static int isSmsRegister = 1;
    private SecurityCodeView mCodeView;
    private TextView mGetCode;
    /**
     * A new countdown is made on each successful send, and onDestroy cancels the current one so it
     * stops once the screen is gone.
     */
    private TimeCount mCount;
    private String phone;
    /**
     * Kept as the raw extra string and sent unchanged with each code request; only the exact value
     * "1" selects code login in inputComplete.
     */
    private String isRegister;
    /**
     * Taken from the "code" extra, sent as areaCode on both requests and passed on to
     * Register3Activity under the same "code" key.
     */
    private String mobilePrefix;

    public LoginPhone2Activity() {
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与注册第二步相同：输入短信验证码
        setContentView(R.layout.activity_register_2);
        getSupportActionBar().hide();
        phone = getIntent().getStringExtra("phone");
        isRegister = getIntent().getStringExtra("isRegister");
        mobilePrefix = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.register_account_btn).setOnClickListener(v -> finish());
        mCodeView = findViewById(R.id.scv_edittext);
        mCodeView.setInputCompleteListener(this);
        mGetCode = findViewById(R.id.tv_getmiao);
        mGetCode.setOnClickListener(v -> requestAuthCode());
        // The first code is requested as soon as the screen opens; the tv_getmiao view asks for
        // another.
        requestAuthCode();
    }

    // 请求短信验证码
    private void requestAuthCode() {
        Map<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", mobilePrefix);
        params.put("telephone", phone);
        params.put("isRegister", isRegister);
        params.put("version", "1");
        HttpUtils.post().url(coreManager.getConfig().SEND_AUTH_CODE).params(params).build()
                .execute(new BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        if (Result.checkSuccess(mContext, result)) {
                            ToastUtil.showToast(mContext, R.string.verification_code_send_success);
                            // 60000 ms in steps of 1000 ms gives a one-second, 60-step countdown
                            // bound to the resend view. A failed send starts no countdown.
                            mCount = new TimeCount(mContext, 60000, 1000, mGetCode);
                            mCount.start();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showErrorNet(mContext);
                    }
                });
    }

    @Override
    public void inputComplete() {
        String code = mCodeView.getEditContent();
        // A null flag or any value other than "1" takes the registration branch.
        if ("1".equals(isRegister)) {
            login(code);
        } else {
            // 未注册：设置密码后注册
            Intent intent = new Intent(this, Register3Activity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", mobilePrefix);
            intent.putExtra("verificationCode", code);
            // Request code 100 is matched again in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void deleteContent(boolean isDelete) {
    }

    // 验证码登录
    private void login(String code) {
        // The progress dialog is dismissed in both the response and the error callback.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("verificationCode", code);
        params.put("loginType", "1");
        params.put("areaCode", mobilePrefix);
        params.put("xmppVersion", "1");
        params.put("model", DeviceInfoUtil.getModel());
        params.put("osVersion", DeviceInfoUtil.getOsVersion());
        // The device model, OS version, device id and IP address are sent together with the code.
        params.put("serial", DeviceInfoUtil.getDeviceId(mContext));
        params.put("ipConfig", DeviceInfoUtil.getIPAddress(mContext));
        HttpUtils.get().url(coreManager.getConfig().USER_LOGIN).params(params).build()
                .execute(new BaseCallback<LoginRegisterResult>(LoginRegisterResult.class) {
                    @Override
                    public void onResponse(ObjectResult<LoginRegisterResult> result) {
                        DialogHelper.dismissProgressDialog();
                        // On a failed check it returns early and the user stays here, free to
                        // enter the code again or request a new one.
                        if (!Result.checkSuccess(mContext, result)) {
                            return;
                        }
                        // setLoginUser decides whether login goes on; if it returns false the
                        // screen stays open. The password passed in is the one the server returns,
                        // not anything the user typed.
                        if (LoginHelper.setLoginUser(mContext, coreManager, phone, result.getData().getPassword(), result)) {
                            MyApplication.getInstance().initPayPassword(result.getData().getUserId(), result.getData().getPayPassword());
                            PrivacySettingHelper.setPrivacySettings(mContext, result.getData().getSettings());
                            startActivity(new Intent(mContext, DataDownloadActivity.class));
                            setResult(100);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置密码的界面注册成功后已登录：关闭登录流程
        if (requestCode == 100 && coreManager.getSelf() != null) {
            setResult(100);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Null if no send has succeeded yet.
        if (mCount != null) {
            mCount.cancel();
        }
        super.onDestroy();
    }
}
