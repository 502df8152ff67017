/*
 * Second registration step: it shows the phone number passed in the Intent, lets the user ask for
 * the SMS code again, and registers once the typed code matches the stored one. Finished input
 * arrives in inputComplete, which compares it with the code kept in preferences under RAND_CODE. A
 * match calls getOutNetIp, and each of its callback paths ends in realNextStep, which posts the
 * registration. A successful registration logs the user in, saves the token and opens
 * FirstInitActivity. A countdown starts in onCreate and again after each resent code, and
 * onDestroy cancels it.
 */
package com.mivedex.lukeim.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Code;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.DeviceInfoUtil;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.SecurityCodeView;
import com.mivedex.lukeim.util.TimeCount;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 验证手机账号
 */
public class Register2Activity extends BaseActivity implements SecurityCodeView.InputCompleteListener {
    @Bind(R.id.scv_edittext)
    SecurityCodeView editText;
    private String phone;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it.
     */
    private TimeCount count;
    /**
     * Holds the profile values sent with the registration request; this class sets only sex and
     * birthday, so the region ids carry the defaults of User.
     */
    private User mTempData;
    @Bind(R.id.tv_getmiao)
    TextView tv_getmiao;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Overwritten in onCreate by the "code" extra, which is null when the extra is absent.
     */
    private String mobilePrefix = "";
    TextView tvFinish;
    /**
     * Sent as inviteCode only when it is not empty.
     */
    private String yaoqingma="";
    /**
     * Seeded from the intent, replaced by each resent code, and reloaded from preferences in
     * inputComplete before the comparison.
     */
    private String mRandCode;

    public Register2Activity() {
        // Marks the screen as usable without a logged-in user; the constructor runs before any
        // lifecycle method.
        noLoginRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 位置尚未更新时请求定位
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the running countdown before the activity is torn down.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_2);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        // Defaults are sex 1 and the current time as birthday; realNextStep sends the sex but
        // always sends birthday "0".
        if (mTempData == null) {
            mTempData = new User();
            mTempData.setSex(1);
            mTempData.setBirthday(TimeUtils.sk_time_current_time());
        }
        phone = getIntent().getStringExtra("phone");
        mobilePrefix = getIntent().getStringExtra("code");
        mRandCode = getIntent().getStringExtra("mRandCode");
        yaoqingma = getIntent().getStringExtra("yaoqingma");
        tv_phone.setText(phone);
        editText.setInputCompleteListener(this);
        tvFinish = findViewById(R.id.register_account_btn);
        // Returns result code 100 to the caller and closes without registering.
        tvFinish.setOnClickListener(view -> {
            setResult(100);
            finish();
        });
        // Countdown of 60000 ms with 1000 ms ticks, which gives 60 one-second steps, bound to
        // tv_getmiao and started as soon as the screen opens.
        count = new TimeCount(this, 60000, 1000, tv_getmiao);
        count.start();
    }

    @OnClick(R.id.tv_getmiao)
    public void toGetMiao() {
        // Requests a new code for the same number that came in the intent.
        requestAuthCode(phone);
    }

    /**
     * 请求验证码
     */
    private void requestAuthCode(String telephone) {
        Map<String, String> params = new HashMap<>();

        // Sends the two-letter language of the device locale, such as "en".
        params.put("language", Locale.getDefault().getLanguage());

        // String.valueOf turns a null prefix into the text "null" rather than throwing.
        params.put("areaCode", String.valueOf(mobilePrefix));
        params.put("telephone", telephone);
        params.put("imgCode", "123456789");
        params.put("isRegister", String.valueOf(1));
        params.put("version", "1");

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().SEND_AUTH_CODE).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Code>(Code.class) {

            @Override
            public void onResponse(ObjectResult<Code> result) {
                // On result code 1 the new code goes into memory and into preferences under
                // RAND_CODE, where inputComplete reads it back, and a new 60-second countdown
                // starts.
                if (result.getResultCode() == 1) {
                    Log.e(TAG, "onResponse: auth code received");
                    mRandCode = result.getData().getCode();
                    PreferenceUtils.putString(mContext, "RAND_CODE", mRandCode);
                    count = new TimeCount(Register2Activity.this, 60000, 1000, tv_getmiao);
                    count.start();
                } else {
                    // Shows the server's message when there is one, otherwise a generic
                    // server-error text.
                    if (!TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.showToast(Register2Activity.this, result.getResultMsg());
                    } else {
                        ToastUtil.showToast(Register2Activity.this, getString(R.string.tip_server_error));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(mContext);
            }
        });
    }

    @Override
    public void inputComplete() {
        // Called by SecurityCodeView when code entry is complete.
        String editContent = editText.getEditContent();
        // Reading from preferences means the latest code saved under RAND_CODE is the one
        // compared, not the value from the intent.
        mRandCode = PreferenceUtils.getString(mContext, "RAND_CODE");
        if (TextUtils.isEmpty(editContent)) {
            ToastUtil.showToast(mContext, getString(R.string.please_input_auth_code));
            return;
        }
        // equals needs an exact match: typed "4821" against stored "4821" goes on to registration,
        // while anything else only shows auth_code_error.
        if (!editContent.equals(mRandCode)) {
            Toast.makeText(this, R.string.auth_code_error, Toast.LENGTH_SHORT).show();
        } else {
            // A match fetches the public IP and then registers with the password given here.
            getOutNetIp(phone,"123456");
        }
    }

    /**
     * 获取外网IP
     */
    private void getOutNetIp(String phone,String pssword) {
        // The dialog is dismissed only in realNextStep's callbacks, so every path out of this
        // request has to reach realNextStep.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().PUBLIC_IP_URL).build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // When the IP service can't be reached, the device's own address is used instead.
                realNextStep(phone, pssword, DeviceInfoUtil.getIPAddress(Register2Activity.this));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String html = response.body().string();
                    // Cuts out the first {…} block, reading up to the first closing brace. For
                    // example, a body of var r = {"cip":"x"}; yields {"cip":"x"}. A body with no
                    // braces throws and lands in the catch.
                    String json = html.substring(html.indexOf("{"), html.indexOf("}") + 1);
                    JSONObject jsonObject = new JSONObject(json);
                    realNextStep(phone, pssword, jsonObject.getString("cip"));
                } catch (Exception e) {
                    e.printStackTrace();
                    realNextStep(phone, pssword, DeviceInfoUtil.getIPAddress(Register2Activity.this));
                }
            }

        });
    }

    /**
     * 下一步
     */
    private void realNextStep(final String phoneStr, final String passStr, final String ipAddress) {
        Map<String, String> params = new HashMap<>();
        params.put("userType", "1");
        params.put("telephone", phoneStr);
        // The password goes out as the MD5 of the password plus a fixed suffix. The login call
        // below hashes it the same way, so the two must stay in step.
        params.put("password", Md5Util.toMD5(passStr + "8CCAw%2B"));
        params.put("verificationCode", mRandCode);
        params.put("areaCode", mobilePrefix + "");
        // 随机一个昵称
        params.put("nickname", "cl" + (int) ((Math.random() * 9 + 1) * 100000));
        params.put("sex", String.valueOf(mTempData.getSex()));
        params.put("birthday", "0");
        params.put("xmppVersion", "1");
        params.put("countryId", String.valueOf(mTempData.getCountryId()));
        params.put("provinceId", String.valueOf(mTempData.getProvinceId()));
        params.put("cityId", String.valueOf(mTempData.getCityId()));
        params.put("areaId", String.valueOf(mTempData.getAreaId()));
        // The value comes from a static field of LoginPhone2Activity, so whatever it holds at this
        // moment is what gets sent.
        params.put("isSmsRegister", String.valueOf(LoginPhone2Activity.isSmsRegister));
        if (!TextUtils.isEmpty(yaoqingma)) {
            params.put("inviteCode", yaoqingma);
        }
        // 手机软硬件信息
        params.put("apiVersion", "" + DeviceInfoUtil.getVersionCode(mContext));
        params.put("model", DeviceInfoUtil.getModel());
        params.put("osVersion", DeviceInfoUtil.getOsVersion());
        params.put("serial", DeviceInfoUtil.getDeviceId(mContext));
        params.put("macAddress", DeviceInfoUtil.getMacAddress(mContext));
        params.put("ipConfig", ipAddress);
        double latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        double longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        String address = MyApplication.getInstance().getBdLocationHelper().getAddress();
        // A coordinate of exactly 0 counts as no fix and is left out, and so is an empty address.
        if (latitude != 0) {
            params.put("latitude", String.valueOf(latitude));
        }
        if (longitude != 0) {
            params.put("longitude", String.valueOf(longitude));
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("location", address);
        }
        String url = coreManager.getConfig().USER_REGISTER;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(url).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<LoginRegisterResult>(LoginRegisterResult.class) {

            @Override
            public void onResponse(ObjectResult<LoginRegisterResult> result) {
                // Dismisses the progress dialog first, so it closes on every response path.
                DialogHelper.dismissProgressDialog();
                // When Result.checkSuccess reports failure, nothing more is done here.
                if (!Result.checkSuccess(getApplicationContext(), result)) {
                    return;
                }
                // 处理登录
                if (LoginHelper.setLoginUser(Register2Activity.this, coreManager, phoneStr, Md5Util.toMD5(passStr + "8CCAw%2B"), result)) {
                    MyApplication.getInstance().initPayPassword(result.getData().getUserId(), 0);
                    PreferenceUtils.putString(mContext, "token", result.getData().getAccess_token());
                    FirstInitActivity.start(mContext);
                    finish();
                    ToastUtil.showToast(Register2Activity.this, R.string.register_success);
                } else {
                    // With no server message, the generic register_error text is shown.
                    if (TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.showToast(Register2Activity.this, R.string.register_error);
                    } else {
                        ToastUtil.showToast(Register2Activity.this, result.getResultMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Dismisses the dialog here too, so a network error does not leave it open.
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(Register2Activity.this);
            }
        });
    }


    @Override
    public void deleteContent(boolean isDelete) {

    }

}
