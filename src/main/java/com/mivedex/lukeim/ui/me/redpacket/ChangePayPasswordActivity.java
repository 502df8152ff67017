/*
 * Sets or changes the payment password, reusing one password grid for every entry. hasPayPassword
 * fixes the order of steps: with a password on record the user types the old password, the new one
 * and a confirmation; without one, only the new one and a confirmation. oldPassword and
 * newPassword record the progress, onPassword advances one step per full entry, and start resets
 * both. When the two new entries match, both values are MD5-hashed and posted; on success the
 * screen closes.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.UpdateMiMaBean;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

/**
 * 设置 / 修改支付密码：已设置时先输入原密码，再输入两次新密码
 */
public class ChangePayPasswordActivity extends BaseActivity {
    private TextView tvTip;
    private GridPasswordView gpvPassword;
    /**
     * Empty means the old password has not been entered yet; onPassword tests this with
     * TextUtils.isEmpty.
     */
    private String oldPassword = "";
    /**
     * Null until the first new entry arrives; after that it holds the value the confirmation must
     * equal.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate has already finished the activity, no views are set up.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_change_pay_password);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.change_pay_password);
        tvTip = findViewById(R.id.tv_tip);
        gpvPassword = findViewById(R.id.gpvPassword);
        gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                onPassword(psw);
            }
        });
        start();
    }

    private boolean hasPayPassword() {
        // Reads a flag kept per user. With no stored value it defaults to true, so the
        // old-password step is shown unless the flag is stored as false.
        return PreferenceUtils.getBoolean(this, "isPayPasswordSet" + coreManager.getSelf().getUserId(), true);
    }

    private void start() {
        oldPassword = "";
        newPassword = null;
        tvTip.setText(hasPayPassword() ? R.string.tip_input_old_pay_password : R.string.tip_input_new_pay_password);
        gpvPassword.setText("");
    }

    /**
     * Worked run with a password on record: entry 1 becomes oldPassword and entry 2 becomes
     * newPassword. Entry 3 is compared with entry 2; if they match the update is sent. If they
     * differ, a toast shows and everything restarts from the old-password step.
     */
    private void onPassword(String psw) {
        if (hasPayPassword() && TextUtils.isEmpty(oldPassword)) {
            oldPassword = psw;
            tvTip.setText(R.string.tip_input_new_pay_password);
        } else if (newPassword == null) {
            newPassword = psw;
            tvTip.setText(R.string.tip_confirm_pay_password);
        } else if (!newPassword.equals(psw)) {
            ToastUtil.showToast(this, R.string.password_confirm_password_not_match);
            start();
            // Returns here because start has already cleared the grid.
            return;
        } else {
            updatePayPassword();
        }
        // The clear is posted so it runs after the grid's own input-finish callback returns, and
        // each step starts with an empty grid.
        gpvPassword.post(new Runnable() {
            @Override
            public void run() {
                gpvPassword.setText("");
            }
        });
    }

    private void updatePayPassword() {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        HttpUtils.post().url(coreManager.getConfig().UPDATE_PAY_PASSWORD)
                .params("access_token", coreManager.getSelfStatus().accessToken)
                .params("oldPayPassword", Md5Util.toMD5(oldPassword))
                .params("payPassword", Md5Util.toMD5(newPassword))
                .build()
                .execute(new BaseCallback<UpdateMiMaBean>(UpdateMiMaBean.class) {
                    @Override
                    public void onResponse(ObjectResult<UpdateMiMaBean> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(ChangePayPasswordActivity.this, R.string.tip_change_pay_password_success);
                            MyApplication.getInstance().initPayPassword(coreManager.getSelf().getUserId(), 1);
                            finish();
                        } else {
                            ToastUtil.showToast(ChangePayPasswordActivity.this, result.getResultMsg());
                            // A rejected change shows the server's message and restarts from the
                            // first step.
                            start();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error keeps oldPassword and newPassword, so typing the new
                        // password once more sends the same update again.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ChangePayPasswordActivity.this);
                    }
                });
    }
}
