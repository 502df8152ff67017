/*
 * Second step of resetting the payment password. It receives the phone number and new password
 * from UpdatePayPasswordActivity, sends an SMS code to that number and checks the code the user
 * types. verifyTelephone runs on create and on each resend tap. inputComplete then calls
 * verifyCode, and only a server result code of 1 there leads to resetPassword. The progress dialog
 * opened by verifyCode stays up through resetPassword, which dismisses it. Success sets result 100
 * and finishes, which the calling screen uses to close itself too.
 */
package com.mivedex.lukeim.ui.me.redpacket;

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
import com.mivedex.lukeim.Reporter;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.bean.UpdateMiMaBean;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.SecurityCodeView;
import com.mivedex.lukeim.util.TimeCount;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 验证短信验证码并重置支付密码
 */
public class UpdatePayPassword2Activity extends BaseActivity implements SecurityCodeView.InputCompleteListener {
    @Bind(R.id.scv_edittext)
    SecurityCodeView editText;
    @Bind(R.id.tv_getmiao)
    TextView tv_getmiao;

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    /**
     * The binder does not bind this view; onCreate looks it up by id and makes it close the screen
     * with result 100.
     */
    TextView tvFinish;

    /**
     * Created anew on each successful send and cancelled in onDestroy, so it stops together with
     * the screen.
     */
    private TimeCount count;
    /**
     * Set from the intent extras phone and password in onCreate. The password is hashed with MD5
     * only when resetPassword sends it.
     */
    private String phone = "";
    private String password = "";
    /**
     * Overwritten in onCreate from the code extra, which the caller fills with its numeric
     * dialling prefix as text, for example 86.
     */
    private String mobilePrefix = "86";

    public UpdatePayPassword2Activity() {
        // 不验证是否登录
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a location fix each time the screen resumes, unless the helper reports that one
        // has already been updated.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password2);
        // Binding must come before the lines below, which dereference the bound tv_phone and
        // editText.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        phone = getIntent().getStringExtra("phone");
        mobilePrefix = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");

        tv_phone.setText(phone);
        // The activity is the code view's listener, so finishing the input starts verification
        // without a separate button.
        editText.setInputCompleteListener(this);
        tvFinish = (TextView) findViewById(R.id.register_account_btn);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(100);
                finish();
            }
        });
        // A code is sent as soon as the screen opens, so the user never has to tap resend for the
        // first one.
        verifyTelephone(phone);
    }

    @OnClick(R.id.tv_getmiao)
    public void toGetMiao() {
        verifyTelephone(phone);
    }

    /**
     * 验证手机号 发验证码
     */
    private void verifyTelephone(final String telephone) {
        // The dialog is dismissed in either callback: server success, server error or network
        // failure.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().SEND_CODE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            // Passes 60000 ms and 1000 ms, one minute in one-second steps, with
                            // tv_getmiao as the target view.
                            count = new TimeCount(UpdatePayPassword2Activity.this, 60000L, 1000L, tv_getmiao);
                            count.start();
                            Toast.makeText(UpdatePayPassword2Activity.this, R.string.verification_code_send_success, Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.showToast(UpdatePayPassword2Activity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(UpdatePayPassword2Activity.this,
                                InternationalizationHelper.getString("JXServer_ErrorNetwork"),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 验证手机号和验证码
     */
    private void verifyCode(final String telephone, final String verifyCode) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("verificationCode", verifyCode);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().VERIFY_CODE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        // On success the progress dialog is left open and the callbacks of
                        // resetPassword close it, so one wait spans both requests.
                        if (result.getResultCode() == 1) {
                            resetPassword();
                        } else {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showToast(UpdatePayPassword2Activity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(UpdatePayPassword2Activity.this,
                                InternationalizationHelper.getString("JXServer_ErrorNetwork"),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void deleteContent(boolean isDelete) {
    }

    @Override
    public void inputComplete() {
        // Any non-empty content is sent as is; its length is not checked here, because the view
        // decides when input is complete.
        String codeStr = editText.getEditContent();
        if (TextUtils.isEmpty(codeStr)) {
            Toast.makeText(this, InternationalizationHelper.getString("JX_InputMessageCode"), Toast.LENGTH_SHORT).show();
            return;
        }
        verifyCode(phone, codeStr);
    }

    private void resetPassword() {
        // Authenticates with the logged-in session's access token and sends the new password as an
        // MD5 hash of the text from the previous screen.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.post().url(coreManager.getConfig().UPDATE_PAY_PASSWORD)
                .params("access_token", coreManager.getSelfStatus().accessToken)
                .params("oldPayPassword", Md5Util.toMD5(""))
                .params("payPassword", Md5Util.toMD5(password))
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<UpdateMiMaBean>(UpdateMiMaBean.class) {
                    @Override
                    public void onResponse(ObjectResult<UpdateMiMaBean> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(UpdatePayPassword2Activity.this, R.string.tip_change_pay_password_success);
                            // Blanks the locally stored value under the login_password key after
                            // the change.
                            PreferenceUtils.putString(UpdatePayPassword2Activity.this, "login_password", "");
                            // 重新获取支付密码
                            MyApplication.getInstance().initPayPassword(coreManager.getSelf().getUserId(), 1);
                            // Result 100 tells the calling screen, which started this one with
                            // request code 100, to finish as well.
                            setResult(100);
                            finish();
                        } else {
                            ToastUtil.showToast(UpdatePayPassword2Activity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The failure is reported before the dialog closes and the message is
                        // shown. An empty exception message falls back to the generic network
                        // text.
                        Reporter.post("修改支付密码接口调用失败，", e);
                        DialogHelper.dismissProgressDialog();
                        String msg = e.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = UpdatePayPassword2Activity.this.getString(R.string.net_exception);
                        }
                        ToastUtil.showToast(UpdatePayPassword2Activity.this, msg);
                        // Finishing without setResult returns the default cancelled result, so the
                        // calling screen stays open for another try.
                        finish();
                    }
                });
    }
}
