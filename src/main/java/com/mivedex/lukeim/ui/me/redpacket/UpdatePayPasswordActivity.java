/*
 * First step of setting a new payment password. The user enters the new password twice, and the
 * screen shows the account's phone and dialling prefix. toLogin validates the input and passes
 * phone, password and prefix to UpdatePayPassword2Activity with request code 100. That screen
 * sends and checks an SMS code and performs the change. When it returns result 100,
 * onActivityResult finishes this screen with result 99 for its own caller.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.PasswordHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StringUtils;

/**
 * 修改/设置支付密码
 * 重置支付密码
 */
public class UpdatePayPasswordActivity extends BaseActivity {

    @Bind(R.id.password_edit)
    EditText mPasswordEdit;
    @Bind(R.id.confirm_password_edit)
    EditText mConfigPasswordEdit;
    @Bind(R.id.phone_numer_edit)
    TextView mPhoneNumberEdit;
    TextView tvFinish;
    @Bind(R.id.tv_prefix)
    TextView tv_prefix;
    /**
     * Dialling prefix, shown as +N and passed on as text; onCreate computes it from the account's
     * telephone and phone.
     */
    private int mobilePrefix = 86;

    public UpdatePayPasswordActivity() {
        // 不验证是否登录
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_password);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each password field gets its own toggle button from the layout.
        PasswordHelper.bindPasswordEye(mPasswordEdit, (ToggleButton) findViewById(R.id.tbEye), true);
        PasswordHelper.bindPasswordEye(mConfigPasswordEdit, (ToggleButton) findViewById(R.id.tbEyeConfirm), true);

        mPhoneNumberEdit.setText(coreManager.getSelf().getPhone());

        // When telephone equals phone it holds no prefix, so 86 is used. Otherwise, removing the
        // phone digits from telephone leaves the prefix: 44 followed by the phone gives 44 and the
        // label +44.
        if (coreManager.getSelf().getTelephone().equals(coreManager.getSelf().getPhone())) {
            mobilePrefix = 86;
        } else {
            mobilePrefix = Integer.valueOf(coreManager.getSelf().getTelephone().replace(coreManager.getSelf().getPhone(), ""));
        }
        tv_prefix.setText("+" + mobilePrefix);
    }

    @SuppressLint("WrongViewCast")
    @OnClick(R.id.main_content)
    public void toGuanBi() {
        // Tapping the background area hides the soft keyboard; the service lookup can return null,
        // so it is checked first.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
        }
    }

    @OnClick(R.id.login_btn)
    public void toLogin() {
        // The phone is checked first, then both password fields via configPassword; any failure
        // returns before navigation.
        String phoneStr = mPhoneNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(UpdatePayPasswordActivity.this, InternationalizationHelper.getString("JX_InputPhone"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!configPassword()) {
            return;
        }

        final String password = mPasswordEdit.getText().toString().trim();

        Intent intent = new Intent(UpdatePayPasswordActivity.this, UpdatePayPassword2Activity.class);

        intent.putExtra("phone", mPhoneNumberEdit.getText().toString().trim());
        intent.putExtra("password", password);
        intent.putExtra("code", "" + mobilePrefix);

        // Request code 100 pairs with onActivityResult, which closes this screen only for that
        // code together with result 100.
        startActivityForResult(intent, 100);
    }

    /**
     * 验证密码
     */
    private boolean configPassword() {
        String newPassword = mPasswordEdit.getText().toString().trim();
        String reenterPassword = mConfigPasswordEdit.getText().toString().trim();

        // The first field must be at least six characters, and the second must be exactly six and
        // equal to the first. Together they require exactly six: 1234567 passes this check but can
        // never be confirmed.
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            // Each failing branch focuses the field at fault, shows the error on it and stops at
            // the first problem.
            mPasswordEdit.requestFocus();
            mPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(
                    UpdatePayPasswordActivity.this, R.string.password_empty_error));
            return false;
        } else if (TextUtils.isEmpty(reenterPassword) || reenterPassword.length() != 6) {
            mConfigPasswordEdit.requestFocus();
            mConfigPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(
                    UpdatePayPasswordActivity.this, R.string.hint112));
            return false;
        } else if (!reenterPassword.equals(newPassword)) {
            mConfigPasswordEdit.requestFocus();
            mConfigPasswordEdit.setError(StringUtils.editTextHtmlErrorTip(
                    UpdatePayPasswordActivity.this, R.string.password_confirm_password_not_match));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100
                && resultCode == 100) {
            // Passes the completion on as result 99 to this screen's own caller.
            setResult(99);
            finish();
        }
    }
}
