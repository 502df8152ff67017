/*
 * Second step of password recovery: receives the phone, area code, new password and code from the
 * previous screen, shows the phone, runs a resend countdown and waits for the user to fill the
 * code view. When input completes, the entry is checked against the code stored under RAND_CODE
 * and, if equal, the reset request is sent. A resend request stores a fresh code there and
 * restarts the countdown. On success or on the finish button, result 100 is set so the calling
 * screen closes too.
 */
package com.mivedex.lukeim.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.SecurityCodeView;
import com.mivedex.lukeim.util.TimeCount;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回密码，获取手机验证码
 */
public class UpdatePassword2Activity extends BaseActivity implements SecurityCodeView.InputCompleteListener {
    TextView tvFinish;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.scv_edittext)
    SecurityCodeView editText;
    @Bind(R.id.tv_getmiao)
    TextView tv_getmiao;
    @Bind(R.id.register_account_btn)
    TextView registerAccountBtn;
    /**
     * Countdown on tv_getmiao; it is replaced on every successful resend and cancelled in
     * onDestroy so it does not keep running after the screen is gone.
     */
    private TimeCount time;
    private String phone = "";
    private String password = "";
    private String mobilePrefix = "86";
    /**
     * Last code received; inputComplete reloads it from preferences rather than relying on this
     * field.
     */
    private String randcode = "";

    public UpdatePassword2Activity() {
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
        setContentView(R.layout.activity_update_password2);
        ButterKnife.bind(this);

        getSupportActionBar().hide();

        // These extras come from UpdatePasswordActivity.verifyTelephone; "code" carries the area
        // code and "randcode" the first code sent.
        phone = getIntent().getStringExtra("phone");
        mobilePrefix = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
        randcode = getIntent().getStringExtra("randcode");
        tv_phone.setText(phone);
        editText.setInputCompleteListener(this);
        // Starts the countdown at once, since the previous screen has already sent the first code.
        time = new TimeCount(this, 60000, 1000, tv_getmiao);// 构造CountDownTimer对象
        time.start();
    }

    /**
     * 获取验证码
     *
     * @param telephone
     */
    private void verifyTelephone(String telephone) {
        // Same parameters as the first screen's request, with isRegister 0 because this is not a
        // registration; areaCode comes from the code extra.
        Map<String, String> map = new HashMap<>();
        map.put("language", Locale.getDefault().getLanguage());
        map.put("areaCode", String.valueOf(mobilePrefix));
        map.put("telephone", telephone);
        map.put("imgCode", "123456789");
        map.put("isRegister", String.valueOf(0)); // 1代表注册 0 代表其他
        map.put("version", "1");
        HttpUtils.get().url(coreManager.getConfig().SEND_AUTH_CODE)
                .params(map)
                .build()
                .execute(new BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        // 发送验证码
                        if (result.getResultCode() == 1) {
                            // Cancel the old countdown before replacing it, otherwise the old one
                            // would keep running against the same label.
                            if (time != null) {
                                time.cancel();
                            }
                            time = new TimeCount(UpdatePassword2Activity.this, 60000, 1000, tv_getmiao);// 构造CountDownTimer对象
                            time.start();
                            // The stored value is what inputComplete compares against, so a resent
                            // code replaces the first one.
                            randcode = result.getData().getCode();
                            PreferenceUtils.putString(mContext, "RAND_CODE", randcode);
                            Toast.makeText(UpdatePassword2Activity.this, R.string.verification_code_send_success,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UpdatePassword2Activity.this, R.string.verification_code_send_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(UpdatePassword2Activity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.tv_getmiao, R.id.register_account_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getmiao:
                verifyTelephone(phone);
                break;
            case R.id.register_account_btn:
                // Result 100 tells UpdatePasswordActivity.onActivityResult to finish as well,
                // returning past both recovery screens.
                setResult(100);
                finish();
                break;
        }
    }

    @Override
    public void inputComplete() {
        String edit = editText.getEditContent();// 从editText中获得用户输入的内容
        // Reads RAND_CODE on each completion, so the latest code from either screen's send request
        // is used; an empty entry only shows a prompt.
        randcode = PreferenceUtils.getString(mContext, "RAND_CODE");

        if (TextUtils.isEmpty(edit)) {
            Toast.makeText(this, InternationalizationHelper.getString("JX_InputMessageCode"), Toast.LENGTH_SHORT).show();
        } else if (edit.equals(randcode)) {
            resetPassword(edit);
        } else {
            Toast.makeText(this, InternationalizationHelper.getString("inputPhoneVC_MsgCodeNotOK"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    // 忘记密码的网络请求
    private void resetPassword(String rnd) {
        final String phone = this.phone;
        // The progress dialog is dismissed in both callbacks, whether the request succeeds, fails
        // the check or errors.
        DialogHelper.showDefaulteMessageProgressDialog(UpdatePassword2Activity.this);

        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("randcode", rnd);
        params.put("areaCode", String.valueOf(mobilePrefix));
        // 对密码进行MD5加密
        params.put("newPassword", Md5Util.toMD5(password + "8CCAw%2B"));

        HttpUtils.get().url(coreManager.getConfig().USER_PASSWORD_RESET)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        // Result.checkSuccess decides success; on failure nothing else happens
                        // here beyond what it does, so the user stays on this screen and can
                        // retry.
                        if (Result.checkSuccess(UpdatePassword2Activity.this, result)) {
                            Toast.makeText(UpdatePassword2Activity.this, InternationalizationHelper.getString("JXAlert_UpdateOK"), Toast.LENGTH_SHORT).show();
                            // Same result 100 as the finish button, so the first recovery screen
                            // closes too.
                            setResult(100);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(UpdatePassword2Activity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
