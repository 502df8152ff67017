/*
 * Lets a user enter a phone number with an area-code prefix, checks the number with the server,
 * and then opens the code-entry screen. onCreate binds the layout's views, and taps reach the
 * handler methods: the prefix dialog sets mobilePrefix, and toFaSong validates the text before
 * verifyPhoneNumber posts it. A successful check stores the server's result message in isRegister
 * and runs the success callback, which passes phone, isRegister and prefix to LoginPhone2Activity.
 * That screen is started with request code 100, and a matching result code closes this one.
 */
package com.mivedex.lukeim.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginPhoneActivity extends BaseActivity {

    @Bind(R.id.phone_numer_edit)
    EditText mPhoneNumberEdit;
    @Bind(R.id.tv_prefix)
    TextView tv_prefix;
    /**
     * These are looked up by id in onCreate rather than bound; login_btn is recoloured while a
     * verification request is pending.
     */
    TextView tvFinish, login_btn;

    /**
     * Area code sent to the server and to the next screen; it stays 86 until the prefix dialog
     * picks another value.
     */
    private int mobilePrefix = 86;
    /**
     * Replaced by the server's result message after a successful verification, then forwarded as a
     * string extra.
     */
    private String isRegister = "0";

    public LoginPhoneActivity() {
        // Runs in the constructor, so whatever it sets is in place before any lifecycle callback.
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a location request is made only while the helper reports no
        // update yet.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, or the bound views could not be found.
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        tvFinish = (TextView) findViewById(R.id.register_account_btn);
        login_btn=(TextView) findViewById(R.id.login_btn);
        // register_account_btn only closes this screen.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPhoneActivity.this.finish();
            }
        });
    }

    //服务协议
    @OnClick(R.id.tv_xieyi)
    public void toXieYi(){
        String cityLun = coreManager.getConfig().FUWU_XIEYI;
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("title", getResources().getString(R.string.hint36));
        intent.putExtra(
                "url",
                cityLun);
        startActivity(intent);
    }

    //隐私条款
    @OnClick(R.id.tv_tiaokuan)
    public void toTiaoKuan(){
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("title", getResources().getString(R.string.hint38));
        intent.putExtra(
                "url",
                coreManager.getConfig().YINSI_TIAOKUAN);
        startActivity(intent);
    }
    @SuppressLint("WrongViewCast")
    @OnClick(R.id.main_content)
    public void toGuanBi(){
        // 点击空白处隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses main_content's window token, so a tap on the background hides the keyboard for
            // this window.
            imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
        }
    }

    //选择国际区号弹框
    @OnClick(R.id.tv_prefix)
    public void toSelectQuHao(){
        WinDialog.showCommenDialog(this, new WinDialog.OnListDiaClick() {
            @Override
            public void onListClick(int position) {
                // The value from the dialog becomes the area code as is; for example 44 shows
                // "+44" and is later sent as "44".
                mobilePrefix = position;
                tv_prefix.setText("+" + mobilePrefix);
            }
        });
    }

    //验证手机号后跳转输入验证码界面
    @OnClick(R.id.login_btn)
    public void toFaSong(){
        // Whitespace-only input is empty after trim, so "  " shows the prompt and sends no
        // request.
        if ("".equals(mPhoneNumberEdit.getText().toString().trim())) {
            ToastUtil.showToast(
                    mContext,
                    getResources().getString(R.string.please_input_phone_number));
            return;
        }
        // The lambda reads the edit text again when verification succeeds, so the phone extra
        // holds the field's text at that moment.
        verifyPhoneNumber(mPhoneNumberEdit.getText().toString().trim(), () -> {
            // 跳转LoginPhone2Activity界面输入验证码
            Intent registerIntent = new Intent(LoginPhoneActivity.this, LoginPhone2Activity.class);
            registerIntent.putExtra("phone", mPhoneNumberEdit.getText().toString().trim());
            registerIntent.putExtra("isRegister", "" + isRegister);
            registerIntent.putExtra("code", "" + mobilePrefix);
            // Request code 100 is what onActivityResult checks before closing this screen.
            startActivityForResult(registerIntent, 100);
        });
    }

    // 调用接口验证手机号码,并查询手机号码是否已注册
    private void verifyPhoneNumber(String telephone, Runnable onSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("areaCode", "" + mobilePrefix);
        params.put("verifyType", "1");
        // The gray background marks a pending request; both callbacks restore the green one.
        login_btn.setBackgroundResource(R.drawable.shape_gray_3_bian);
        HttpUtils.post().url(coreManager.getConfig().VERIFY_TELEPHONE)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        login_btn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                        if (result == null) {
                            ToastUtil.showToast(LoginPhoneActivity.this, R.string.data_exception);
                        } else {
                            // Only result code 1 counts as success; any other code, like a null
                            // result, ends with a toast and no navigation.
                            if (result.getResultCode() == 1) {// 验证成功
                                isRegister = result.getResultMsg();
                                onSuccess.run();// 跳转登录/注册界面
                            } else {
                                ToastUtil.showErrorNet(LoginPhoneActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        login_btn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                        ToastUtil.showErrorNet(LoginPhoneActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100; any other result, such as the user backing out of the next
        // screen with a cancelled result, leaves this screen open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

}
