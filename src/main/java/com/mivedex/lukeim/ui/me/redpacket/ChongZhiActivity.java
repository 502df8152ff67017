/*
 * Recharge screen: the user types an amount, picks one of three payment methods through checkboxes
 * kept mutually exclusive, and presses the submit button. toChongZhi validates and normalizes the
 * amount, then hands it to AlipayHelper, to a server-prepared WeChat payment sent through the
 * IWXAPI handle, or to XianXiaPayActivity. onCreate must bind views and create the WeChat handle
 * before any click can reach toChongZhi. The activity subscribes to EventPaySuccess and closes
 * itself when one arrives.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventPaySuccess;
import com.mivedex.lukeim.bean.redpacket.Balance;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.me.redpacket.alipay.AlipayHelper;
import com.mivedex.lukeim.util.EventBusHelper;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.ClearEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChongZhiActivity extends BaseActivity {

    @Bind(R.id.cb1)
    CheckBox cb1;
    @Bind(R.id.cb2)
    CheckBox cb2;
    @Bind(R.id.cb3)
    CheckBox cb3;
    @Bind(R.id.et_price)
    ClearEditText et_price;
    /**
     * WeChat API handle made in onCreate; toChongZhi reads its supported API level and recharge
     * sends the payment request through it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        // Binding has to come before initView, which reads et_price, and before any checkbox
        // handler runs.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initActionBar();
        initView();
        // Registration is what lets helloEventBus receive EventPaySuccess.
        EventBusHelper.register(this); //注册Event事件
    }

    private void initView() {
        // The watcher attached here is the one from the util package, not the nested class
        // declared below; the input type limits the keyboard to digits with a decimal point.
        com.mivedex.lukeim.util.InputChangeListener textWatcher = new com.mivedex.lukeim.util.InputChangeListener(et_price);
        et_price.addTextChangedListener(textWatcher);
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventPaySuccess message) {
        ChongZhiActivity.this.finish();
    }

    /**
     * TextWatcher that keeps at most two digits after the decimal point and turns a leading point
     * into "0.".
     */
    public static class InputChangeListener implements TextWatcher {
        private EditText editRecharge;

        InputChangeListener(EditText edit) {
            editRecharge = edit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            if (text.toString().contains(".")) {
                // Counts digits after the point: for "12.345" the length is 6 and the point is at
                // 2, so 6 - 1 - 2 = 3 > 2, and the text is cut to index 2 + 3 = 5, giving "12.34"
                // with the cursor moved to the end.
                if (text.length() - 1 - text.toString().indexOf(".") > 2) {
                    text = text.toString().subSequence(0,
                            text.toString().indexOf(".") + 3);
                    editRecharge.setText(text);
                    editRecharge.setSelection(text.length());
                }
            }

            // ".5" becomes "0.5"; setText fires this watcher again, but "0.5" needs no change on
            // the second pass, so the recursion stops.
            if (text.toString().startsWith(".")) {
                text = "0" + text;
                editRecharge.setText(text);
                editRecharge.setSelection(text.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void initActionBar() {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setText(getString(R.string.recharge));
    }

    /**
     * The three row handlers each check one box and clear the other two; toChongZhi tests cb1,
     * cb2, cb3 in that order, and if none is checked it validates the amount and does nothing
     * else.
     */
    @OnClick(R.id.ll1)
    public void toZFB() {
        cb1.setChecked(true);
        cb2.setChecked(false);
        cb3.setChecked(false);
    }

    @OnClick(R.id.ll2)
    public void toWX() {
        cb1.setChecked(false);
        cb2.setChecked(true);
        cb3.setChecked(false);
    }

    @OnClick(R.id.ll3)
    public void toXX() {
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(true);
    }

    @OnClick(R.id.chongzhi_btn)
    public void toChongZhi() {
        // Blank or whitespace-only input stops here with a prompt to enter an amount.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            ToastUtil.showToast(this, getResources().getString(R.string.need_input_money));
            return;
        }
        // A value that parses to zero, such as "0" or "0.00", is rejected with its own hint before
        // any payment path starts.
        double tempDouble = Double.parseDouble(et_price.getText().toString().trim());
        if (tempDouble == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.hint83));
            return;
        }
        String temp = et_price.getText().toString().trim();
        // Strips leading zeros but keeps one before a decimal point: "007" becomes "7", "00.5"
        // becomes "0.5", "0.5" stays as is. An all-zero string parses to zero and has already
        // returned above, so the loop always ends with text left.
        while (temp.startsWith("0")) {
            if (temp.startsWith("0.")) {
                break;
            }
            temp = temp.substring(1);
        }
        if (cb1.isChecked()) {
            // Alipay receives the normalized string, not the raw field text.
            AlipayHelper.recharge(this, coreManager, temp);
        } else if (cb2.isChecked()) {
            // minimum WeChat SDK level that supports payment
            if (api.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(getApplicationContext(), R.string.tip_no_wechat, Toast.LENGTH_SHORT).show();
            } else {
                // The WeChat path asks the server for prepay data first; recharge builds and sends
                // the actual pay request.
                recharge(temp);
            }
        } else if (cb3.isChecked()) {
            if (!"".equals(temp)) {
                // This path needs at least 1: "0.5" shows hint17, while "1" opens
                // XianXiaPayActivity with the normalized amount under the "price" extra and
                // request code 234.
                if (Double.parseDouble(temp) >= 1) {
                    Intent intent = new Intent(this, XianXiaPayActivity.class);
                    intent.putExtra("price", temp);
                    startActivityForResult(intent, 234);
                } else {
                    ToastUtil.showToast(this, getString(R.string.hint17));
                }
            } else {
                ToastUtil.showToast(this, getString(R.string.hint17));
            }
        }
    }

    /**
     * Shows a progress dialog, sends a GET to VX_RECHARGE with the session token, the amount and
     * payType "2", and on success copies the server's Balance fields into a PayReq for the WeChat
     * SDK. The dialog is dismissed on both the success and the error path.
     */
    private void recharge(String price) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("price", price);
        params.put("payType", "2");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().VX_RECHARGE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Balance>(Balance.class) {
                    @Override
                    public void onResponse(ObjectResult<Balance> result) {
                        DialogHelper.dismissProgressDialog();
                        // Only a result that passes checkSuccess builds and sends a payment
                        // request; otherwise nothing is sent to WeChat.
                        if (Result.checkSuccess(mContext, result)) {
                            PayReq request = new PayReq();// 因为是自己服务器生成，为了包装在request里面发过去
                            request.appId = result.getData().getAppId();
                            request.partnerId = result.getData().getPartnerId();
                            request.prepayId = result.getData().getPrepayId();
                            // "Sign=WXPay" is the fixed package value the WeChat SDK uses for app
                            // payments; the remaining fields come from the server response
                            // unchanged.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = result.getData().getNonceStr();
                            request.timeStamp = result.getData().getTimeStamp();
                            request.sign = result.getData().getSign();
                            // sendReq hands the payment to the WeChat app; in this class the only
                            // reaction to a finished payment is helloEventBus closing the screen.
                            api.sendReq(request);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        // A network failure leaves no request sent and only shows the generic
                        // network error toast.
                        ToastUtil.showErrorNet(ChongZhiActivity.this);
                    }
                });
    }
}
