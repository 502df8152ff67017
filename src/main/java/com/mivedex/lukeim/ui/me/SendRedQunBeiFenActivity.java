/*
 * Collects a red packet's amount, count and greeting, checks them, and returns them to the calling
 * screen as extras with result code 10. toType switches between the two modes and rescales the
 * amount. toSend validates the input and disables the send button. toTanChuang opens a payment
 * password dialog whose callbacks return the data directly, choose another payment type, or
 * re-enable the button. Payment types 1 and 2 post the packet through sendThreeRed and pay the
 * returned order with Alipay in callAlipay before returning. The fields money, words, count, type
 * and typeI carry state between these steps.
 */
package com.mivedex.lukeim.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.Reporter;
import com.mivedex.lukeim.bean.SendHongBaoBean;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.ui.me.redpacket.ChangePayPasswordActivity;
import com.mivedex.lukeim.ui.me.redpacket.PayPasswordVerifyDialog3;
import com.mivedex.lukeim.ui.me.redpacket.alipay.PayResult;
import com.mivedex.lukeim.ui.message.MucChatActivity;
import com.mivedex.lukeim.util.AsyncUtils;
import com.mivedex.lukeim.util.InputChangeListener;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.jivesoftware.smack.util.StringUtils;

public class SendRedQunBeiFenActivity extends BaseActivity {

    @Bind(R.id.edit_money)
    EditText editTextPt;

    @Bind(R.id.edit_blessing)
    EditText editTextGre;

    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.iv_circle)
    TextView iv_circle;

    @Bind(R.id.ll1)
    LinearLayout ll1;

    @Bind(R.id.edit_redcount)
    EditText edit_redcount;

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.btn_sendRed)
    Button mSendRed;

    /**
     * Parsed with Integer.valueOf wherever it is used; toType only ever sets it to "0" or "1".
     */
    private String type = "0";//0是拼手气， 1是普通

    LayoutInflater inflater;

    String money = null;
    String words = null;
    String count = null;
    /**
     * Chosen payment type, returned as the payType extra; it starts at 3 and is reset to 3 after a
     * failed Alipay result.
     */
    int typeI = 3;

    /**
     * Set from the server response in sendThreeRed and returned only after Alipay succeeds.
     */
    private String redPacketId = "";
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_qun);
        inflater = LayoutInflater.from(this);
        // Binding must follow setContentView, because every bound view is required and is looked
        // up in that layout.
        ButterKnife.bind(this);
        initView();
        checkHasPayPassword();

        InputChangeListener inputChangeListener = new InputChangeListener(editTextPt);
        editTextPt.addTextChangedListener(inputChangeListener);
        // The number type with the decimal flag limits input to digits and a decimal point, so
        // Double.valueOf in toType and toSend can read the text.
        editTextPt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        toUserId = getIntent().getStringExtra("toUserId");
    }

    /**
     * Only a stored false under this user's key sends the user off to set a payment password and
     * closes this screen; when the key is missing it defaults to true and nothing happens.
     */
    private void checkHasPayPassword() {
        if (!PreferenceUtils.getBoolean(this, "isPayPasswordSet" + coreManager.getSelf().getUserId(), true)) {
            ToastUtil.showToast(this, R.string.tip_no_pay_password);
            startActivity(new Intent(this, ChangePayPasswordActivity.class));
            finish();
        }
    }

    private void initView() {
        getSupportActionBar().hide();

        // Both the text and the icon on the left of the title bar close the screen without setting
        // a result.
        findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRedQunBeiFenActivity.this.finish();
            }
        });
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRedQunBeiFenActivity.this.finish();
            }
        });

        TextView mTvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
    }

    private String toUserId;

    /**
     * Flips the mode and converts the amount so the total stays the same. Leaving lucky mode
     * divides the total by the count; returning multiplies it back. For example, 10 with a count
     * of 4 becomes 2.50 and then 10.00. The conversion runs only when both fields are filled.
     */
    @OnClick(R.id.tv_type)
    public void toType() {
        if ("0".equals(type)) {
            tv_type.setText(getString(R.string.hint184));
            iv_circle.setVisibility(View.GONE);
            type = "1";

            tv_name.setText(getString(R.string.hint187));
            if (!"".equals(editTextPt.getText().toString().trim()) && !"".equals(edit_redcount.getText().toString().trim())) {
                Double a = Double.valueOf(editTextPt.getText().toString().trim());
                Double b = Double.valueOf(edit_redcount.getText().toString().trim());
                Double c = a / b;

                // Locale.US keeps a dot as the decimal separator, so the text parses again. With
                // "#.00", a value below one has no leading digit: 0.5 shows as .50.
                DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                editTextPt.setText(df.format(c));
            }
        } else {
            tv_type.setText(getString(R.string.hint183));
            iv_circle.setVisibility(View.VISIBLE);
            type = "0";

            tv_name.setText(getString(R.string.total_money));
            if (!"".equals(editTextPt.getText().toString().trim()) && !"".equals(edit_redcount.getText().toString().trim())) {
                Double a = Double.valueOf(editTextPt.getText().toString().trim());
                Double b = Double.valueOf(edit_redcount.getText().toString().trim());
                Double c = a * b;

                DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                editTextPt.setText(df.format(c));
            }
        }
    }

    /**
     * Works out the total, then rejects a count of 0, a count above 500, or less than 0.01 per
     * packet. For example, 0.03 over 4 packets gives 0.0075. eqData must pass before the button is
     * disabled and the password dialog opens.
     */
    @OnClick(R.id.btn_sendRed)
    public void toSend() {
        int type1 = Integer.valueOf(type);
        final Bundle bundle = new Bundle();
        final Intent data = new Intent(this, MucChatActivity.class);
        switch (type1) {
            case 0://拼手气
                money = editTextPt.getText().toString();
                // An empty greeting falls back to the field's hint text.
                words = StringUtils.isNullOrEmpty(editTextGre.getText().toString()) ? editTextGre.getHint().toString() : editTextGre.getText().toString();
                count = edit_redcount.getText().toString();
                break;
            case 1://普通
                // When either field is empty, the raw text is kept and nothing is multiplied;
                // eqData then reports the empty field.
                if (TextUtils.isEmpty(editTextPt.getText().toString().trim()) || TextUtils.isEmpty(edit_redcount.getText().toString().trim())) {
                    money = editTextPt.getText().toString().trim();
                    count = edit_redcount.getText().toString().trim();
                    break;
                }
                // In normal mode the field holds the amount per packet, so the total is that
                // amount times the count, rounded half up to two places. For example, 1.25 × 3
                // gives 3.75. doubleValue drops the trailing zeros, so 5 becomes "5.0".
                Double a = Double.valueOf(editTextPt.getText().toString());
                Double b = Double.valueOf(edit_redcount.getText().toString().trim());
                Double c = a * b;
                BigDecimal bigDecimal = new BigDecimal(c);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                money = bigDecimal.doubleValue() + "";
                words = StringUtils.isNullOrEmpty(editTextGre.getText().toString()) ? editTextGre.getHint().toString() : editTextGre.getText().toString();
                count = edit_redcount.getText().toString();
                break;
        }

        if (!TextUtils.isEmpty(count) && Integer.parseInt(count) == 0) {
            Toast.makeText(this, R.string.tip_red_packet_too_slow, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 500) {
            Toast.makeText(this, R.string.tip_red_packet_too_much, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(count)
                && Double.parseDouble(money) / Integer.parseInt(count) < 0.01) {
            Toast.makeText(this, R.string.tip_money_too_less, Toast.LENGTH_SHORT).show();
            return;
        }

        if (eqData(money, count, words)) {
            // The button stays disabled until onClose or onError enables it again, which stops a
            // second dialog from opening.
            mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_gray_3_bian));
            mSendRed.setEnabled(false);
            toTanChuang("");
        }

    }

    /**
     * Shows the password dialog for the current money; a non-empty a becomes its name, as when the
     * balance option is picked. money and words are copied when the dialog opens, but count, type
     * and typeI are read when a callback runs.
     */
    public void toTanChuang(String a) {
        final Bundle bundle = new Bundle();
        final Intent data = new Intent(this, NewChatActivity.class);
        PayPasswordVerifyDialog3 payPasswordVerifyDialog = new PayPasswordVerifyDialog3(this);
        payPasswordVerifyDialog.setAction(getString(R.string.chat_redpacket));
        payPasswordVerifyDialog.setMoney(money);
        if (!"".equals(a)) {
            payPasswordVerifyDialog.setName(a);
        }
        final String money1 = money;
        final String words1 = words;
        payPasswordVerifyDialog.setOnInputFinishListener(new PayPasswordVerifyDialog3.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                bundle.putString("money", money1);
                bundle.putString("greetings", words1);
                bundle.putString("money", money1);
                bundle.putString("count", count);
                bundle.putString("words", words1);

                int type1 = Integer.valueOf(type);
                // Maps mode 0 to type "2" and mode 1 to "1"; any other mode would be sent as the
                // mode plus one. onSelectType and callAlipay repeat the same mapping.
                if (type1 == 0) {
                    bundle.putString("type", "2");
                } else if (type1 == 1) {
                    bundle.putString("type", "1");
                } else {
                    bundle.putString("type", "" + (type1 + 1));
                }

                bundle.putString("payPassword", password);
                bundle.putString("payType", typeI + "");
                data.putExtras(bundle);
                // Result code 10 returns the packet, with the entered password, to the caller, and
                // no server call is made here.
                setResult(10, data);
                finish();
            }

            @Override
            public void onSelectType() {
                int type1 = Integer.valueOf(type);
                final String hongbaotype;
                if (type1 == 0) {
                    hongbaotype = "2";
                } else if (type1 == 1) {
                    hongbaotype = "1";
                } else {
                    hongbaotype = "" + (type1 + 1);
                }

                // The chooser opens on the current typeI, and the new choice is stored before it
                // is acted on, so the payType extra reflects it.
                WinDialog.SelectPayType2(SendRedQunBeiFenActivity.this, getString(R.string.hint310), typeI, new WinDialog.OnPayTypeClick() {
                    @Override
                    public void onPayTypeClick(int type1) {
                        typeI = type1;
                        if (type1 == 1) {
                            // Types 1 and 2 pay through the server and Alipay instead of the
                            // password; type 3 opens a new password dialog labeled with the
                            // balance string.
                            sendThreeRed(hongbaotype, money + "", count, words, "1", toUserId);
                        } else if (type1 == 2) {
                            sendThreeRed(hongbaotype, money + "", count, words, "2", toUserId);
                        } else if (type1 == 3) {

                            toTanChuang(SendRedQunBeiFenActivity.this.getString(R.string.balance));
                        }
                    }
                });
            }

            @Override
            public void onClose() {
                // Closing the dialog restores the send button that toSend disabled.
                mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                mSendRed.setEnabled(true);
            }

        });

        payPasswordVerifyDialog.show();
    }

    /**
     * Sends the access token and the packet's type, total, count, greeting, payment type and room
     * id to the configured endpoint, keeping a progress dialog up until the response arrives. A
     * result code other than 1 shows the server's message and stops there. On success, the packet
     * id and status are stored and the order info goes to callAlipay.
     */
    public void sendThreeRed(String type, String price, String count, String greetings, String payType, String roomJid) {

        DialogHelper.showDefaulteMessageProgressDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", type);
        params.put("price", price);
        params.put("count", count);
        params.put("greetings", greetings);
        params.put("payType", payType);
        params.put("roomJid", roomJid);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().ThreeSendRed).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<SendHongBaoBean>(SendHongBaoBean.class) {
            @Override
            public void onResponse(ObjectResult<SendHongBaoBean> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() != 1) {
                    ToastUtil.showToast(SendRedQunBeiFenActivity.this, result.getResultMsg());
                    return;
                }
                // 启动支付宝
                String orderInfo = result.getData().getOrderInfo();
                Log.i("1111111", "onResponse: orderInfo = " + orderInfo);

                redPacketId = result.getData().getRedPacket().getId();
                status = result.getData().getRedPacket().getStatus() + "";

                callAlipay(SendRedQunBeiFenActivity.this, orderInfo);
            }

            @Override
            public void onError(Call call, Exception e) {
                // The progress dialog is closed, the failure is shown and the send button is enabled again.
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(SendRedQunBeiFenActivity.this);
                mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                mSendRed.setEnabled(true);
            }
        });
    }

    /**
     * 调用支付宝支付
     */
    private void callAlipay(Activity context, String orderInfo) {
        // The first lambda reports a failure and shows a toast on the UI thread. The second runs
        // payV2, which waits until the Alipay flow ends, so it runs in the background before the
        // outcome is handled in uiThread.
        AsyncUtils.doAsync(context, e -> {
            Reporter.post("拉起支付宝失败，", e);
            AsyncUtils.runOnUiThread(context, context1 -> ToastUtil.showToast(context1, R.string.tip_alipay_failed));
        }, c -> {
            PayTask alipay = new PayTask(c.getRef());
            Map<String, String> result = alipay.payV2(orderInfo, true);

            PayResult aliResult = new PayResult(result);
            Log.i("111111", "onResponse: aliResult = " + aliResult);

            c.uiThread(c1 -> {

                // An empty memo counts as success, and the password path's extras are returned
                // with redPacketId and status but no password. Any other memo is shown as a toast,
                // typeI goes back to 3, and the screen stays open.
                if (TextUtils.isEmpty(aliResult.getMemo())) {

                    final Bundle bundle = new Bundle();
                    final Intent data = new Intent(this, NewChatActivity.class);
                    bundle.putString("money", money);
                    bundle.putString("greetings", words);
                    int type1 = Integer.valueOf(type);
                    if (type1 == 0) {
                        bundle.putString("type", "2");
                    } else if (type1 == 1) {
                        bundle.putString("type", "1");
                    } else {
                        bundle.putString("type", "" + (type1 + 1));
                    }
                    bundle.putString("count", count);
                    bundle.putString("payType", typeI + "");
                    bundle.putString("words", words);
                    data.putExtras(bundle);

                    data.putExtra("redPacketId", redPacketId + "");
                    data.putExtra("status", status + "");
                    setResult(10, data);
                    finish();
                } else {
                    ToastUtil.showToast(c1, aliResult.getMemo());
                    typeI = 3;
                }
            });
        });
    }

    /**
     * Requires a non-empty amount above 0 and at most 500, and a non-empty count. An empty words
     * fails without a toast; from toSend it holds the greeting or its hint.
     */
    private boolean eqData(String money, String redCount, String words) {
        if (StringUtils.isNullOrEmpty(money)) {
            ToastUtil.showToast(mContext, getString(R.string.need_input_money));
            return false;
        } else if (Double.parseDouble(money) > 500 || Double.parseDouble(money) <= 0) {
            ToastUtil.showToast(mContext, getString(R.string.red_packet_range));
            return false;
        }
        if (StringUtils.isNullOrEmpty(redCount)) {
            ToastUtil.showToast(mContext, getString(R.string.need_red_packet_count));
            return false;
        }

        if (StringUtils.isNullOrEmpty(words)) {
            return false;
        }
        return true;
    }
}
