/*
 * Closes the signed-in user's account after checking a text-message code. onCreate fills in the
 * user's phone number and shows a tip dialog; the send button calls verifyTelephone, which asks
 * the server for a code and starts a 60-second countdown on that button. Submit runs verifyCode
 * and, only if the server accepts the code, closeAccount; a confirmed success then signs the user
 * out and opens the login screen. One progress dialog spans the verify and close requests, and
 * each path out of those callbacks dismisses it.
 */
package com.mivedex.lukeim.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;
import com.mivedex.lukeim.ui.login.Register1Activity;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.TimeCount;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 注销账号
 */
public class CloseAccountActivity extends BaseActivity {
    @Bind(R.id.tv_title_center)
    TextView mTitle;
    @Bind(R.id.phone_number_edit)
    LastInputEditText phoneNumerEdit;
    @Bind(R.id.send_code)
    Button mSendCode;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.login_btn)
    Button mSubmit;
    /**
     * Stays null until a code has been sent successfully; onDestroy cancels it if it was created.
     */
    private TimeCount count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_account);
        ButterKnife.bind(this);
        // The layout brings its own title bar (tv_title_center, iv_title_left), so the action bar
        // is hidden.
        getSupportActionBar().hide();

        mTitle.setText(getString(R.string.hint762));// 标题设置
        // The phone field starts with the account's own number, so the user normally only has to
        // type the code.
        phoneNumerEdit.setText(coreManager.getSelf().getPhone());

        // The same tip dialog opens on entry and again whenever tv_tip is tapped.
        WinDialog.closeTipDialog(this);

    }

    @OnClick({R.id.iv_title_left, R.id.login_btn, R.id.tv_tip, R.id.send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.login_btn://注销账号
                // Repeated taps within the fast-click window are dropped, so one tap sends at most
                // one verify-and-close sequence.
                if (Register1Activity.isFastClick()) {
                    return;
                }
                // An empty phone field stops here with a toast, before any request is built.
                if (phoneNumerEdit.getText() == null || TextUtils.isEmpty(phoneNumerEdit.getText().toString())) {
                    ToastUtil.showToast(this, getString(R.string.hint731));
                    return;
                }
                // The code is sent untrimmed, unlike the phone number, which is trimmed.
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    ToastUtil.showToast(this, getString(R.string.please_input_auth_code));
                    return;
                }
                // Submit verifies the code first; verifyCode then sends the typed code along with
                // the close request.
                verifyCode(phoneNumerEdit.getText().toString().trim(), mEditCode.getText().toString());
                break;
            case R.id.tv_tip:// 温馨提示

                WinDialog.closeTipDialog(this);
                break;
            case R.id.send_code://获取验证码
                if (Register1Activity.isFastClick()) {
                    return;
                }
                if (phoneNumerEdit.getText() == null || TextUtils.isEmpty(phoneNumerEdit.getText().toString())) {
                    ToastUtil.showToast(this, getString(R.string.hint731));
                    return;
                }

                // Only the phone number is checked before sending; the code field may still be
                // empty at this point.
                verifyTelephone(phoneNumerEdit.getText().toString().trim());

                break;

        }
    }

    /**
     * Requests a code for telephone; on result code 1 it starts the countdown and shows a success
     * toast, otherwise it shows the server's message or a network error.
     */
    private void verifyTelephone(String telephone) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        // The area code and the other fixed values below go out unchanged on every request; only
        // language and telephone vary.
        params.put("areaCode", "86");
        params.put("telephone", telephone);
        params.put("imgCode", "123456789");
        params.put("isRegister", 1 + "");
        params.put("version", 1 + "");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().SEND_AUTH_CODE).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
            @Override
            public void onResponse(ObjectResult<Code> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    // 1000 * 60 = 60,000 ms in total with a 1,000 ms step, so the countdown runs
                    // for 60 one-second ticks on mSendCode; keeping it in count lets onDestroy
                    // cancel it.
                    count = new TimeCount(CloseAccountActivity.this, 1000 * 60, 1000, mSendCode);
                    count.start();
                    Toast.makeText(CloseAccountActivity.this, R.string.verification_code_send_success, Toast.LENGTH_SHORT).show();

                } else {
                    ToastUtil.showToast(CloseAccountActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(CloseAccountActivity.this);
            }
        });
    }

    /**
     * 校验手机号、验证码
     */
    private void verifyCode(String phoneNumber, String authCode) {
        // The dialog opened here is not closed on success; closeAccount's callbacks dismiss it, so
        // the user sees one continuous wait.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        params.put("verificationCode", authCode);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().VERIFY_CODE).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {

            @Override
            public void onResponse(ObjectResult<Code> result) {
                // A result code of 1 is the only outcome that continues to closeAccount; anything
                // else dismisses the dialog and shows the server's message.
                if (result.getResultCode() == 1) {
                    closeAccount(phoneNumber, authCode);
                } else {
                    DialogHelper.dismissProgressDialog();
                    ToastUtil.showToast(CloseAccountActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(CloseAccountActivity.this);
            }
        });
    }

    /**
     * 注销账号
     */
    private void closeAccount(String phoneNumber, String authCode) {

        // Opens no dialog of its own and relies on the one verifyCode left showing.
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        params.put("userId", coreManager.getSelf().getUserId());
        // The current access token and userId identify the account to close, while the phone
        // number and code are sent again alongside them.
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("verificationCode", authCode);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().CLOSE_ACCOUNT).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {

            @Override
            public void onResponse(ObjectResult<String> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    // On success the user must confirm the notice, and only then is the app signed
                    // out and the screen finished. On failure the screen stays open for another try.
                    WinDialog.warmTipDialog(CloseAccountActivity.this, getString(R.string.hint756),getString(R.string.close), new WinDialog.OnClick() {
                        @Override
                        public void onClick() {
                            // Local sign-out comes first, then the logout broadcast, then the
                            // login screen; finish runs last so this screen closes only after the
                            // login screen has been started.
                            coreManager.logout();
                            LoginHelper.broadcastLogout(mContext);
                            LoginNewActivity.start(CloseAccountActivity.this);
                            finish();
                        }
                    });
                } else {
                    // On failure only a toast appears; the fields keep their values for another
                    // try.
                    ToastUtil.showToast(CloseAccountActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(CloseAccountActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // count is null if no code was ever sent successfully, hence the check.
        if (count != null) {
            count.cancel();
        }
    }


}
