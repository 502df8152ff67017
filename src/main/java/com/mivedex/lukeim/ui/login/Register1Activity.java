/*
 * Runs the first step of registration: it collects a phone number, an area code and an optional
 * yaoqingma value, asks the server to send an SMS code, and then moves to Register2Activity. Every
 * tap on the bound views goes through onViewClicked, which switches on the view id. The login
 * button path checks the number, the agreement checkbox and a click-rate limit before
 * requestAuthCode posts the request. On success the returned code is kept in mRandCode and in
 * preferences, and the next screen is started with request code 100; a result code of 100 back
 * from it closes this screen.
 */
package com.mivedex.lukeim.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户注册,验证手机号码输入界面
 */

public class Register1Activity extends BaseActivity {

    @Bind(R.id.register_account_btn)
    TextView registerAccountBtn;
    @Bind(R.id.tv_prefix)
    TextView tvPrefix;
    @Bind(R.id.phone_numer_edit)
    LastInputEditText phoneNumerEdit;
    @Bind(R.id.cb_ty)
    CheckBox cbTy;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.tv_tiaokuan)
    TextView tvTiaokuan;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.tv_yaoqing)
    TextView tvYaoqing;
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    /**
     * Holds the code from the last successful request; it is forwarded to the next screen and also
     * saved under "RAND_CODE".
     */
    private String mRandCode = "";
    /**
     * Stays 86 until the prefix dialog supplies another value; sent both as areaCode and as the
     * "code" extra.
     */
    private int mobilePrefix = 86;
    /**
     * Empty unless the tv_yaoqing dialog sets it, and forwarded as an extra even when empty.
     */
    private String yaoqingma = "";//邀请码

    public Register1Activity() {
        // Runs in the constructor, so whatever it sets is in place before onCreate or onResume.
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
        setContentView(R.layout.activity_register_new);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100; any other result from Register2Activity leaves this screen open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    // 请求短信验证码,成功后跳转注册下一步
    private void requestAuthCode(final String telephone) {
        Map<String, String> params = new HashMap<>();
        // 用来选择发送短信的语言
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", String.valueOf(mobilePrefix));
        params.put("telephone", telephone);
        params.put("imgCode", "123456789");
        params.put("isRegister", String.valueOf(1));
        params.put("version", "1");

        String url = coreManager.getConfig().SEND_AUTH_CODE;
        Log.e("url","url:"+url);
        // The URL must contain "http" somewhere; otherwise the method returns with a toast before
        // the button is grayed, so there is nothing to restore.
        if(url.indexOf("http")==-1){
            ToastUtil.showToast(this, getString(R.string.hint273));
            return;
        }
        // The gray background marks a pending request; the failure branch and onError put the
        // green one back.
        loginBtn.setBackgroundResource(R.drawable.shape_gray_3_bian);
        HttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new BaseCallback<Code>(Code.class) {

                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        // Only result code 1 counts as success; it sends the user on to the next
                        // screen.
                        if (result.getResultCode() == 1) {
                            mRandCode=result.getData().getCode();
                            // Saving to preferences keeps the code available beyond this activity.
                            PreferenceUtils.putString(mContext, "RAND_CODE",  mRandCode);
                            Intent registerIntent = new Intent(Register1Activity.this, Register2Activity.class);
                            // The phone extra is read from the field again, not from the telephone
                            // argument, so it holds the field's text when the response arrives.
                            registerIntent.putExtra("phone", phoneNumerEdit.getText().toString().trim());
                            registerIntent.putExtra("code", "" + mobilePrefix);
                            registerIntent.putExtra("mRandCode", "" + mRandCode);
                            registerIntent.putExtra("yaoqingma", "" + yaoqingma);
                            startActivityForResult(registerIntent, 100);


                        } else {
                            loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                            // The server's message is shown if there is one; an empty or null
                            // message falls back to the generic server error text.
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                ToastUtil.showToast(Register1Activity.this, result.getResultMsg());
                            } else {
                                ToastUtil.showToast(Register1Activity.this, getString(R.string.tip_server_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loginBtn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                        ToastUtil.showNetError(mContext);
                    }
                });
    }

    /**
     * Static, so one timestamp is shared by every instance of this activity for as long as the
     * process lives.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1500;  // 两次点击间隔不能少于1500ms

    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call, and records
     * every call, even a rejected one. For example, calls at 10000, 11000 and 12000 ms give false,
     * true and true, because each is compared with the call 1000 ms before it; a call at 13600
     * then gives false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = false;
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    @SuppressLint("WrongViewCast")
    @OnClick({R.id.register_account_btn, R.id.tv_xieyi, R.id.tv_tiaokuan, R.id.main_content, R.id.login_btn, R.id.tv_prefix,R.id.tv_yaoqing})
    public void onViewClicked(View view) {
        // Each case matches an id listed in @OnClick; the binder wires only those views to this
        // method.
        switch (view.getId()) {


            case R.id.register_account_btn:
                finish();
                break;

            case R.id.tv_xieyi:
                String cityLun = coreManager.getConfig().FUWU_XIEYI;
                Intent intent2 = new Intent(this, H5Activity.class);
                intent2.putExtra("title", getResources().getString(R.string.hint36));
                intent2.putExtra(
                        "url",
                        cityLun);
                startActivity(intent2);
                break;

            case R.id.tv_tiaokuan:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getResources().getString(R.string.hint38));
                intent.putExtra(
                        "url",
                        coreManager.getConfig().YINSI_TIAOKUAN);
                startActivity(intent);
                break;

            case R.id.login_btn:
                // The text is trimmed, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(phoneNumerEdit.getText().toString().trim())) {
                    Toast.makeText(this, InternationalizationHelper.getString("JX_InputPhone"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cbTy.isChecked()) {
                    Toast.makeText(mContext, "请勾选同意后再注册", Toast.LENGTH_SHORT).show();

                    return;
                }
                // Runs after the two checks, so a tap rejected for empty input or an unticked box
                // does not reset the click timer.
                if (isFastClick()) {
                    return;
                }
                requestAuthCode(phoneNumerEdit.getText().toString().trim());
                break;

            case R.id.main_content:
                // 点击空白处隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses main_content's window token, so a tap on the background hides the
                    // keyboard for this window.
                    imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
                }
                break;


            case R.id.tv_prefix:
                WinDialog.showCommenDialog(this, new WinDialog.OnListDiaClick() {
                    @Override
                    public void onListClick(int position) {
                        // The value from the dialog becomes the area code as is; for example 1
                        // shows "+1" and is later sent as "1".
                        mobilePrefix = position;
                        tvPrefix.setText("+" + mobilePrefix);
                    }
                });
                break;

            case R.id.tv_yaoqing:
                // The dialog starts from the current yaoqingma, and the confirmed text replaces
                // it, so reopening the dialog shows the last entry.
                WinDialog.showEdit2Dialog(this, getString(R.string.hint343),  yaoqingma, 15, new WinDialog.OnEditDiaClick() {
                    @Override
                    public void onEditClick(String s1) {

                        yaoqingma = s1;

                    }
                });
                break;
        }
    }

}
