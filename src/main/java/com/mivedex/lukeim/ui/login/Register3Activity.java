/*
 * Final registration step, where the user sets a password. Phone, area code, invite code and
 * verification code arrive as Intent extras. A tap on the button runs toJieShu, which validates
 * the input, throttles repeat taps with isFastClick, greys the button and calls realNextStep.
 * realNextStep posts the registration with device and location details. On success the user is
 * logged in and sent to FirstInitActivity, and on every failure path the button background is
 * restored. The finish button returns result 101 without registering.
 */
package com.mivedex.lukeim.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.PasswordHelper;
import com.mivedex.lukeim.helper.UsernameHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.DeviceInfoUtil;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 注册的设置密码
 */
public class Register3Activity extends BaseActivity {
    /**
     * Static, so its value is shared by all instances and can be set from other classes;
     * realNextStep sends it as isSmsRegister.
     */
    public static int isSmsRegister = 1;
    private static final int MIN_DELAY_TIME = 5000; // 两次点击间隔不能少于5000ms
    /**
     * Static, so the 5000 ms window spans all instances; isFastClick updates it on every call,
     * rejected ones included.
     */
    private static long lastClickTime;
    @Bind(R.id.password_edit)
    EditText mPassEdit;
    @Bind(R.id.et_yaoqingma)
    EditText et_yaoqingma;
    private User mTempData;
    /**
     * Comes from the intent and is sent unchanged as verificationCode.
     */
    private String verificationCode;
    private String phone;
    private String mobilePrefix;
    @Bind(R.id.login_btn)
    Button login_btn;
    TextView tvFinish;
    private String yaoqingma = "";

    public Register3Activity() {
        // 不需要登录校验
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_3);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        mobilePrefix = getIntent().getStringExtra("code");
        yaoqingma = getIntent().getStringExtra("yaoqingma");
        verificationCode = getIntent().getStringExtra("verificationCode");
        // Ties the eye toggle to the password field.
        PasswordHelper.bindPasswordEye(mPassEdit, (ToggleButton) findViewById(R.id.tbEye));
        // Defaults are sex 1 and the current time; the request still sends birthday "0".
        if (mTempData == null) {
            mTempData = new User();
            mTempData.setSex(1);
            mTempData.setBirthday(TimeUtils.sk_time_current_time());
        }
        getSupportActionBar().hide();
        tvFinish = findViewById(R.id.register_account_btn);
        // Returns result code 101 and closes without registering.
        tvFinish.setOnClickListener(view -> {
            setResult(101);
            finish();
        });
    }

    // 检查输入是否为空，密码是否符合长度
    private boolean checkInput(String telephone, String password) {
        // Returns true when the input is bad, so callers stop on true. The phone is checked first
        // against the configured registerUsername rule; when that fails, this returns true without
        // a toast of its own.
        if (!UsernameHelper.verify(this, telephone, coreManager.getConfig().registerUsername)) {
            return true;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, getString(R.string.tip_password_empty));
            return true;
        }
        // The caller has already trimmed the text, so "  abc12 " counts as 5 characters and is
        // rejected.
        if (password.length() < 6) {
            ToastUtil.showToast(mContext, getString(R.string.tip_password_too_short));
            return true;
        }
        return false;
    }

    /**
     * 下一步
     */
    private void realNextStep(final String phoneStr, final String passStr) {
        Map<String, String> params = new HashMap<>();
        params.put("userType", "1");
        params.put("telephone", phoneStr);
        params.put("password", Md5Util.toMD5(passStr + "8CCAw%2B"));
        params.put("sourcePlatform", "Android");
        params.put("verificationCode", verificationCode);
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
        params.put("isSmsRegister", String.valueOf(isSmsRegister));
        if (!TextUtils.isEmpty(yaoqingma)) {
            params.put("inviteCode", yaoqingma);
        }

        // 手机软硬件信息
        params.put("apiVersion", "" + DeviceInfoUtil.getVersionCode(mContext));
        params.put("model", DeviceInfoUtil.getModel());
        params.put("osVersion", DeviceInfoUtil.getOsVersion());
        params.put("serial", DeviceInfoUtil.getDeviceId(mContext));
        params.put("macAddress", DeviceInfoUtil.getMacAddress(mContext));
        // Sends the device's own IP address, with no public-IP lookup.
        params.put("ipConfig", DeviceInfoUtil.getIPAddress(mContext));

        double latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        double longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        String address = MyApplication.getInstance().getBdLocationHelper().getAddress();
        // A coordinate of exactly 0 counts as no fix and is left out.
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
                // On failure, restores the green background that toJieShu replaced with grey, so
                // the button looks ready again.
                if (!Result.checkSuccess(getApplicationContext(), result)) {
                    login_btn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                    return;
                }
                // 处理登录
                if (LoginHelper.setLoginUser(Register3Activity.this, coreManager, phoneStr, Md5Util.toMD5(passStr + "8CCAw%2B"), result)) {
                    MyApplication.getInstance().initPayPassword(result.getData().getUserId(), 0);
                    FirstInitActivity.start(mContext);
                    finish();
                    ToastUtil.showToast(Register3Activity.this, R.string.register_success);
                } else {
                    if (TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.showToast(Register3Activity.this, R.string.register_error);
                    } else {
                        ToastUtil.showToast(Register3Activity.this, result.getResultMsg());
                    }
                    login_btn.setBackgroundResource(R.drawable.bg_btn_green_splash);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network error also restores the button background.
                ToastUtil.showErrorNet(Register3Activity.this);
                login_btn.setBackgroundResource(R.drawable.bg_btn_green_splash);
            }
        });
    }

    @OnClick(R.id.login_btn)
    public void toJieShu() {
        // Leading and trailing spaces are trimmed before the checks and before the password is
        // sent.
        String password = mPassEdit.getText().toString().trim();
        // 输入是否为空,密码长度是否合格
        if (checkInput(phone, password)) {
            return;
        }
        // The throttle runs only after validation passes, so rejected input never starts the
        // 5-second window.
        if (isFastClick()) {
            return;
        }
        // Grey marks a request in flight, and every failure path in realNextStep's callback sets
        // the green background back.
        login_btn.setBackgroundResource(R.drawable.shape_gray_3_bian);
        realNextStep(phone, password);
    }

    /**
     * 防止重复点击
     */
    public static boolean isFastClick() {
        // Example with taps at 0, 3000 and 9000 ms after a long pause: 0 passes; 3000 is blocked
        // because 3000 < 5000, and lastClickTime still moves to 3000; 9000 passes because 6000 ≥
        // 5000. On the first call lastClickTime is 0, so the call passes.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
