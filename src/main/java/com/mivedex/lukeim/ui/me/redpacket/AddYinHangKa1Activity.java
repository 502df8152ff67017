/*
 * Sends a one-time code to the phone number passed in by AddYinHangKaActivity as soon as the
 * screen opens, then waits for the code view to report full input. The entered code is checked
 * against VERIFY_CODE, and only a result code of 1 leads to resetPassword. That method posts the
 * passed-in fields, joined by commas, together with the access token to BangWeiXinPay. A
 * successful post, or a tap on register_account_btn, sets result 100 and finishes, and the caller
 * closes itself on that result. One progress dialog spans both the verify and the submit requests.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.SecurityCodeView;
import com.mivedex.lukeim.util.TimeCount;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//手机验证
public class AddYinHangKa1Activity extends BaseActivity implements SecurityCodeView.InputCompleteListener {

    /**
     * The countdown is created only after a code is sent successfully, so it is null until then
     * and again after onDestroy.
     */
    private TimeCount count;
    @Bind(R.id.scv_edittext)
    SecurityCodeView editText;

    TextView tvFinish;
    @Bind(R.id.tv_getmiao)
    TextView tv_getmiao;
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    /**
     * These fields are filled from intent extras in onCreate, so the defaults here are replaced by
     * whatever getStringExtra returns, including null when an extra is absent.
     */
    private String phone = "";
    private String password = "";
    private String mobilePrefix = "86";
    private String kahao = "";
    private String kaihuren = "";
    private String kaihuhang = "";
    public AddYinHangKa1Activity() {
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the location helper for a fresh fix each time the screen resumes, but only while
        // the helper reports no update yet.
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the activity is destroyed; the null check covers the case where
        // no send ever succeeded.
        if (count != null) {
            count.cancel();
            count = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen uses the activity_add_yinhangka2 layout, and ButterKnife.bind must follow
        // setContentView so that the bound ids exist.
        setContentView(R.layout.activity_add_yinhangka2);

        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // The extra keys match those set in AddYinHangKaActivity.toLogin, where code carries the
        // dialing prefix as text, for example "86".
        phone = getIntent().getStringExtra("phone");
        mobilePrefix = getIntent().getStringExtra("code");
        kahao = getIntent().getStringExtra("kahao");
        kaihuren = getIntent().getStringExtra("kaihuren");
        kaihuhang = getIntent().getStringExtra("kaihuhang");
        password = getIntent().getStringExtra("password");

        tv_phone.setText(phone);

        editText.setInputCompleteListener(this);

        tvFinish = (TextView) findViewById(R.id.register_account_btn);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 100 is the value AddYinHangKaActivity checks for request 100, so leaving
                // here closes that screen too.
                setResult(100);
                finish();
            }
        });
        // The code is requested as soon as the views are set up, with no user action.
        verifyTelephone(phone);
    }

    /**
     * Shows a progress dialog, sends the number as the telephone parameter to SEND_CODE and closes
     * the dialog in both callbacks. On result code 1 it starts a TimeCount of 60000 ms in 1000 ms
     * steps, given tv_getmiao, and shows the success toast. Any other result, including a null
     * one, shows the failure toast.
     */
    private void verifyTelephone( String telephone) {
        DialogHelper.showDefaulteMessageProgressDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().SEND_CODE).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> objectResult) {
                        DialogHelper.dismissProgressDialog();
                        if (objectResult != null && objectResult.getResultCode() == 1) {
                            count = new TimeCount(AddYinHangKa1Activity.this, 60000, 1000, tv_getmiao);
                            count.start();
                            Toast.makeText(AddYinHangKa1Activity.this, R.string.verification_code_send_success, Toast.LENGTH_SHORT).show();


                        } else {
                            Toast.makeText(AddYinHangKa1Activity.this, R.string.verification_code_send_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Any failed call shows the generic network error text from
                        // InternationalizationHelper instead of a server message.
                        DialogHelper.dismissProgressDialog();
                        // 判断各种失败信息
                        Toast.makeText(AddYinHangKa1Activity.this,
                               InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();

                    }
                });
    }


    //验证手机验证码
    private void verifyCode(String telephone, String verificationCode) {
        // Sends telephone and verificationCode to VERIFY_CODE. A non-1 result closes the dialog
        // and toasts the server's message. On result code 1 the dialog stays open and
        // resetPassword runs next, and that method's callbacks close it.
        DialogHelper.showDefaulteMessageProgressDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("verificationCode", verificationCode);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().VERIFY_CODE).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {
                    @Override
                    public void onResponse(ObjectResult<Code> result) {
                        if (result.getResultCode() == 1) {
                            resetPassword();
                        } else {
                            DialogHelper.dismissProgressDialog();
                            Toast.makeText(AddYinHangKa1Activity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        // 判断各种失败信息
                        Toast.makeText(AddYinHangKa1Activity.this,
                                InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Deletions in the code view need no handling on this screen.
     */
    @Override
    public void deleteContent(boolean isDelete) {

    }

    /**
     * Runs when the code view reports full input. An empty entry only shows the prompt toast;
     * otherwise the code is verified against the phone number passed in.
     */
    @Override
    public void inputComplete() {
        String inputCode = editText.getEditContent();
        if (TextUtils.isEmpty(inputCode)) {
            Toast.makeText(this, InternationalizationHelper.getString("JX_InputMessageCode"), Toast.LENGTH_SHORT).show();
            return;
        }
        verifyCode(phone, inputCode);
    }


    /**
     * 提交银行卡信息
     */
    private void resetPassword() {


        Map<String, String> params = new HashMap<>();
        // The current session's access token is sent with the request, read from coreManager's
        // self status.
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        // Joins kaihuhang, kahao, kaihuren, phone and mobilePrefix with commas in that order.
        // Splitting the value on commas gives five parts only if no field itself contains a comma.
        String userinfo = kaihuhang+","+kahao+","+kaihuren+","+phone+","+mobilePrefix;
        params.put("userbank",userinfo);

        // Sent with GET to BangWeiXinPay. When Result.checkSuccess passes, it shows the
        // JXAlert_UpdateOK toast, sets result 100 and finishes. Either callback closes the
        // progress dialog left open by verifyCode.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().BangWeiXinPay).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {

                     @Override
                     public void onResponse(ObjectResult<Void> result) {
                         DialogHelper.dismissProgressDialog();
                         if (Result.checkSuccess(AddYinHangKa1Activity.this, result)) {
                             Toast.makeText(AddYinHangKa1Activity.this, InternationalizationHelper.getString("JXAlert_UpdateOK"), Toast.LENGTH_SHORT).show();
                             setResult(100);
                             finish();

                         }
                     }

                     @Override
                     public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        // 判断各种失败信息
                        Toast.makeText(AddYinHangKa1Activity.this,
                                InternationalizationHelper.getString("JXServer_ErrorNetwork"), Toast.LENGTH_SHORT).show();

                     }
                 });
    }


}
