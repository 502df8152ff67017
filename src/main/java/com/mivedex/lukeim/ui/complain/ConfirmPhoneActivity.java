/*
 * Asks the server to send a verification code for the phone number passed in the intent, lets the
 * user type the code, and on a successful check opens AppealActivity with the intent's content,
 * phone and type passed on unchanged. initView reads those extras and wires the buttons.
 * verifyTelephone and verifyCode each show a progress dialog, make one GET request to a URL from
 * coreManager's config, and dismiss the dialog in both callbacks. A successful send starts a
 * 60-second countdown that keeps the send button disabled. The activity listens on EventBus
 * between onCreate and onDestroy so that a "close" notice can finish it.
 */
package com.mivedex.lukeim.ui.complain;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.Register1Activity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ConfirmPhoneActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.send_code)
    Button mSendCode;
    @Bind(R.id.edit_password)
    EditText mEditPassWord;

    @Bind(R.id.submit_btn)
    Button mNextBtn;

    /**
     * These are extras from LockReasonActivity, kept so verifyCode can forward them to
     * AppealActivity; type defaults to 0 when absent.
     */
    private int type;
    private String content;
    private String phone;
    /**
     * Only the latest countdown is held here, so that onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    public ConfirmPhoneActivity() {
        // 登录时账号被锁定也会经 LockReasonActivity 来到这里：此时还没有登录用户
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_phone);
        ButterKnife.bind(this);
        // helloEventBus receives notices only between this register and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setText(getResources().getString(R.string.hint388));
        content = getIntent().getStringExtra("content");
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        // Both buttons read the number back from this TextView, so the phone sent to the server is
        // always the intent's phone, trimmed; a missing extra leaves it empty, and both buttons
        // then stop at the phone-number toast.
        mTvPhone.setText(phone);
        // 获取验证码按钮
        mSendCode.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mTvPhone.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.please_input_phone_number));
                return;
            }
            if (Register1Activity.isFastClick()) {
                return;
            }
            // The Button itself is handed on so that startTimer can disable it and show the
            // countdown on its label.
            verifyTelephone(mTvPhone.getText().toString().trim(), mSendCode);
        });

        // 下一步按钮
        mNextBtn.setOnClickListener(v -> {
            if (Register1Activity.isFastClick()) {
                return;
            }
            if (TextUtils.isEmpty(mTvPhone.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.please_input_phone_number));
                return;
            }
            if (TextUtils.isEmpty(mEditPassWord.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.please_input_auth_code));
                return;
            }
            // Only trimmed, non-empty values reach verifyCode; the code's format is left to the
            // server to judge.
            verifyCode(mTvPhone.getText().toString().trim(), mEditPassWord.getText().toString().trim());

        });
    }

    /**
     * Sends the phone as the telephone query parameter to SEND_CODE. The Code body is parsed, but
     * these handlers use only the result code and message.
     */
    private void verifyTelephone(final String telephone, final Button codeBtn) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        String url = coreManager.getConfig().SEND_CODE;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(url)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        DialogHelper.dismissProgressDialog();
                        // Result code 1 counts as sent; any other code shows the server's message
                        // and leaves the button enabled for another try.
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.verification_code_send_success);
                            // The button goes in a WeakReference so the timer does not keep it
                            // alive; the timer cancels itself once the reference is cleared.
                            startTimer(new WeakReference<>(codeBtn));
                        } else {
                            ToastUtil.showToast(ConfirmPhoneActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(ConfirmPhoneActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks the typed code against VERIFY_CODE. The code itself is not forwarded; only the stored
     * content, phone and type go on to AppealActivity.
     */
    private void verifyCode(final String telephone, String verificationCode) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("verificationCode", verificationCode);
        String url = coreManager.getConfig().VERIFY_CODE;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(url)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            Intent intent = new Intent(ConfirmPhoneActivity.this,AppealActivity.class);
                            intent.putExtra("content",content);
                            intent.putExtra("phone",phone);
                            intent.putExtra("type",type);
                            // This screen is not finished on success, so going back from
                            // AppealActivity returns here; a "close" EventNotice is what finishes
                            // it.
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(ConfirmPhoneActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(ConfirmPhoneActivity.this, InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Disables the send button for 60 s and shows the seconds left on it, ticking every 990 ms.
     * For example, a tick at 58995 ms left shows (58995 + 15) / 1000 = 59 after integer division,
     * where plain division would already show 58; the first tick, near 60000 ms, shows 60.
     */
    public void startTimer(final WeakReference<Button> codeBtnRef) {
        codeBtnRef.get().setEnabled(false);

        mCountDownTimer = new CountDownTimer(60000, 990) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A cleared reference means the button is gone, so the timer stops itself.
                if (codeBtnRef.get() == null) {
                    cancel();
                } else {
                    codeBtnRef.get().setText(getResources().getString(R.string.hint395) + (millisUntilFinished + 15) / 1000 + ")");
                }
            }

            @Override
            public void onFinish() {
                if (codeBtnRef.get() == null) {
                    cancel();
                } else {
                    // Re-enabling the button and restoring its label lets the user request a new
                    // code.
                    codeBtnRef.get().setEnabled(true);
                    codeBtnRef.get().setText(getResources().getString(R.string.hint42));
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling stops ticks after the views are unbound; the timer is null if no code was
        // ever sent successfully.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventNotice whose text is "close" finishes this screen. LockReasonActivity handles the
     * same notice, so while both are open one post closes both screens of the flow.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice notice) {
        if (notice.getNotice().equals("close")) {
            Log.e(TAG, "手机界面收到了");
            finish();
        }
    }
}
