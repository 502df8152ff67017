/*
 * Lets the user compose a red packet for a group chat, pay for it, and return its details to the
 * caller through setResult. The amount box holds a total in lucky mode (type "2") and a per-packet
 * amount in normal mode (type "1"); toType converts between the two. Text watchers keep the field
 * money and a limit warning current as the user types. toSend validates input, disables the button
 * and opens the password dialog. From there the packet is sent either by sendRed with a payment
 * password or, after a pay type is chosen, by sendThreeRed and callAlipay, and both paths finish
 * with result code 10.
 */
package com.mivedex.lukeim.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.mivedex.lukeim.bean.ConfigBean;
import com.mivedex.lukeim.bean.SendHongBaoBean;
import com.mivedex.lukeim.bean.redpacket.RedPacket;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.ui.me.redpacket.ChangePayPasswordActivity;
import com.mivedex.lukeim.ui.me.redpacket.PayPasswordVerifyDialog3;
import com.mivedex.lukeim.ui.me.redpacket.UpdatePayPasswordActivity;
import com.mivedex.lukeim.ui.me.redpacket.alipay.PayResult;
import com.mivedex.lukeim.util.AsyncUtils;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SelectionFrame;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 发群红包
 */
public class SendRedQunActivity extends BaseActivity {

    @Bind(R.id.edit_money)
    EditText editTextPt;//金额输入框
    @Bind(R.id.edit_blessing)
    EditText editTextGre;//祝福话语的编辑框
    @Bind(R.id.tv_type)
    TextView tv_type;//标签
    @Bind(R.id.iv_circle)
    TextView iv_circle;//小圆点
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.edit_redcount)
    EditText edit_redcount;//红包个数的编辑框
    @Bind(R.id.tv_name)
    TextView tv_name;//金额标签
    @Bind(R.id.tv_ren)
    TextView tv_ren;//群成员人数
    @Bind(R.id.tv_top)
    TextView tv_top;
    @Bind(R.id.tv_type_txt)
    TextView tv_type_txt;
    //    拼手气或普通
    private String type = "2";
    /**
     * money, words and count are filled by toSend and the watchers and read later by the network
     * calls and result intents. In normal mode money ends up as the per-packet amount times the
     * count.
     */
    String money = null;
    String words = null;
    String count = null;
    /**
     * The pay-type choice handed to SelectPayType2 as the current selection and copied into the
     * payType extra. It starts at 3 and is set back to 3 after a failed Alipay payment.
     */
    int typeI = 3;
    /**
     * redPacketId and status are filled from the order response in sendThreeRed and read in
     * callAlipay's success branch.
     */
    private String redPacketId = "";
    private ConfigBean configBean;
    private String status = "";
    LayoutInflater inflater;//用于加载布局

    @Bind(R.id.btn_sendRed)
    Button mSendRed;//发送红包的按钮
    /**
     * Taken from the launching intent and sent as roomJid, so it identifies the group.
     */
    private String toUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_qun);
        inflater = LayoutInflater.from(this);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and the watchers below use the bound fields.
        ButterKnife.bind(this);
        initView();
        // Read before any watcher can fire. Every limit check falls back to 200 when this is null
        // or its single packet limit is 0.
        configBean = coreManager.readConfigBean();
        checkHasPayPassword();//检查支付密码是否存在

        // The amount watcher both trims input to two decimals and recomputes money and the limit
        // warning.
        InputChangeListener listener = new InputChangeListener(editTextPt);
        editTextPt.addTextChangedListener(listener);//文本内容变化监听器
        editTextPt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入类型为带小数点的数字类型
        toUserId = getIntent().getStringExtra("toUserId");
        tv_ren.setText(getIntent().getStringExtra("size"));//显示群成员人数
//红包个数的编辑框
        edit_redcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Count edits only matter in normal mode, where the total depends on both boxes.
                // Example: 60 per packet with a count of 4 gives 240.00, which is over a limit of
                // 200, so the amount turns red and tv_top shows the warning.
                if (Integer.parseInt(type) == 1) {
                    String reminderMessage = null;
                    String string = editTextPt.getText().toString();
                    String redCount = edit_redcount.getText().toString();
                    int alert = 200;
                    if (configBean != null && configBean.getSingleRedPacketMoney() != 0) {
                        alert = configBean.getSingleRedPacketMoney();
                    }
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(redCount)) {
                        double result = Double.parseDouble(string) * Double.parseDouble(redCount);
                        BigDecimal b = new BigDecimal(result);
                        result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();// 四舍五入保留两位小数
                        // Updating money here keeps it equal to the total even when the count was
                        // the last box edited.
                        money = result + "";
                        if (result > alert) {
                            reminderMessage = getString(R.string.hint469, String.valueOf(alert));
                        }
                    }
                    if (!TextUtils.isEmpty(reminderMessage)) {
                        editTextPt.setTextColor(getResources().getColor(R.color.red));
                        tv_top.setText(reminderMessage);
                        tv_top.setVisibility(View.VISIBLE);
                    } else {
                        editTextPt.setTextColor(getResources().getColor(R.color.color_33));
                        tv_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    //检查支付密码是否存在
    private void checkHasPayPassword() {
        // The preference defaults to true, so a user with no stored flag counts as having a
        // password. Only an explicit false shows the toast, opens ChangePayPasswordActivity and
        // closes this screen.
        boolean has = PreferenceUtils.getBoolean(SendRedQunActivity.this, "isPayPasswordSet" + coreManager.getSelf().getUserId(), true);
        if (!has) {
            ToastUtil.showToast(SendRedQunActivity.this, R.string.tip_no_pay_password);
            startActivity(new Intent(SendRedQunActivity.this, ChangePayPasswordActivity.class));
            finish();
        }
    }

    private void initView() {
        getSupportActionBar().hide();
        // Both the text and the icon in the title bar close the screen.
        findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvtitle = (TextView) findViewById(R.id.tv_title_center);

    }

    @OnClick(R.id.tv_type)
    public void toType() {
        // Lucky to normal turns the total into a per-packet amount by dividing by the count,
        // formatted with US symbols so the decimal mark is a point. Example: 10 over 3 gives 3.33.
        // 0.01 over 3 formats as 0.00 and is raised to the 0.01 minimum.
        if ("2".equals(type)) {//当前为拼手气，切换到普通红包
            tv_type_txt.setText("当前为普通红包");
            tv_type.setText(getString(R.string.hint184));
            iv_circle.setVisibility(View.GONE);//小圆点
            type = "1";
            tv_name.setText(getString(R.string.hint187));
            // The conversion is skipped when either box is blank or exactly "0", which avoids
            // dividing by a zero count; the labels and type still switch.
            if (!TextUtils.isEmpty(editTextPt.getText().toString().trim()) && !TextUtils.isEmpty(edit_redcount.getText().toString().trim())
                    && !"0".equals(editTextPt.getText().toString().trim()) && !"0".equals(edit_redcount.getText().toString().trim())) {
                double num = (Double.parseDouble(editTextPt.getText().toString().trim()) / Double.parseDouble(edit_redcount.getText().toString().trim()));
                DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                editTextPt.setText("0.00".equals(df.format(num)) ? "0.01" : df.format(num));//保留两位小数，最少0.01
            }
        } else {
            tv_type_txt.setText("当前为拼手气红包");
            tv_type.setText(getString(R.string.hint183));
            iv_circle.setVisibility(View.VISIBLE);//小圆点
            type = "2";
            tv_name.setText(getString(R.string.total_money));

            if (!TextUtils.isEmpty(editTextPt.getText().toString().trim()) &&
                    !TextUtils.isEmpty(edit_redcount.getText().toString().trim()) && !"0".equals(editTextPt.getText().toString().trim()) && !"0".equals(edit_redcount.getText().toString().trim())) {
                // Normal back to lucky multiplies per-packet by count, so 3.33 with a count of 3
                // becomes 9.99 rather than the earlier 10.
                double num = Double.parseDouble(editTextPt.getText().toString().trim()) * Double.parseDouble(edit_redcount.getText().toString().trim());
                DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                editTextPt.setText(df.format(num));//保留两位小数
            }
        }
    }

    @OnClick(R.id.btn_sendRed)
    public void toSend() {
        money = editTextPt.getText().toString();
        // An empty greeting box falls back to its hint text, so some greeting is always sent.
        words = StringUtils.isNullOrEmpty(editTextGre.getText().toString()) ? editTextGre.getHint().toString() : editTextGre.getText().toString();
        count = edit_redcount.getText().toString();

        // Checks run in order and each stops at its first failure with a toast: empty amount, zero
        // amount, empty count, zero count, more than 500 packets, then the limit checks.
        if (StringUtils.isNullOrEmpty(money)) {
            ToastUtil.showToast(mContext, getString(R.string.need_input_money));
            return;
        }

        if (Double.parseDouble(money) == 0) {
            ToastUtil.showToast(mContext, getString(R.string.hint83));
            return;
        }

        if (StringUtils.isNullOrEmpty(count)) {
            ToastUtil.showToast(mContext, getString(R.string.need_red_packet_count));
            return;
        }

        if (Integer.parseInt(count) == 0) {
            Toast.makeText(this, R.string.tip_red_packet_too_slow, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(count) && (Integer.parseInt(count)) > 500) {
            Toast.makeText(this, R.string.tip_red_packet_too_much, Toast.LENGTH_SHORT).show();
            return;
        }

        // Leading zeros are stripped but a "0." prefix is kept, so "007" becomes "7" and "00.5"
        // becomes "0.5".
        while (money.startsWith("0") && !money.startsWith("0.")) {
            money = money.substring(1);
        }

        int alert = 200;
        if (configBean != null && configBean.getSingleRedPacketMoney() != 0) {
            alert = configBean.getSingleRedPacketMoney();
        }
        String reminderMessage = null;
        // At this point money is still the box value: the total in lucky mode, the per-packet
        // amount in normal mode. Each is compared against the limit.
        if (Double.parseDouble(money) > alert || Double.parseDouble(money) <= 0) {
            reminderMessage = getString(R.string.hint469, String.valueOf(alert));
        }


        if (!TextUtils.isEmpty(reminderMessage)) {
            ToastUtil.showToast(mContext, reminderMessage);
            return;
        }

        if ("2".equals(type) && !TextUtils.isEmpty(money) && !TextUtils.isEmpty(count)) {
            // In lucky mode every packet must be able to get at least 0.01. For example, 0.05
            // split over 10 packets is 0.005 and is rejected.
            if ((Double.parseDouble(money) / Integer.parseInt(count)) < 0.01) {
                Toast.makeText(this, R.string.tip_money_too_less, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if ("1".equals(type) && !TextUtils.isEmpty(money) && !TextUtils.isEmpty(count)) {
            // In normal mode the per-packet amount times the count must also stay within the
            // limit: 60 times 4 is 240, which is over a limit of 200.
            double singleMoney = Double.parseDouble(money) * Integer.parseInt(count);
            if(singleMoney > alert){
                ToastUtil.showToast(this, getString(R.string.hint469, String.valueOf(alert)));
                return;
            }
        }

        if (Integer.parseInt(type) == 1) {
            // From here on money is the total for either mode, which is what the password dialog
            // shows and sendRed sends.
            double result = Double.parseDouble(money) * Double.parseDouble(count);
            BigDecimal b = new BigDecimal(result);
            result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();// 四舍五入保留两位小数
            money = result + "";//普通红包：单个金额乘以个数得到总金额
        }
        // The button stays gray and disabled until the dialog closes or a request finishes, which
        // blocks a second toSend while payment is in progress.
        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_gray_3_bian));
        mSendRed.setEnabled(false);
        toTanChuang("");
    }


    /**
     * res is empty for the first dialog. A non-empty value goes to setName, which happens when the
     * balance option is picked from the pay-type list.
     */
    public void toTanChuang(String res) {
        Bundle bundle2 = new Bundle();
        Intent intent2 = new Intent(this, NewChatActivity.class);
        PayPasswordVerifyDialog3 lueDialog = new PayPasswordVerifyDialog3(this);
        lueDialog.setAction(getString(R.string.chat_redpacket));
        lueDialog.setMoney(money);
        if (!"".equals(res))//是余额
            lueDialog.setName(res);
        String money = this.money;
        String words = this.words;
        lueDialog.setOnInputFinishListener(new PayPasswordVerifyDialog3.OnInputFinishListener() {
            @Override
            public void onInputFinish(String psw) {
                // The entered password is passed to sendRed, which attaches it to the request
                // through addSecret together with money.
                sendRed(psw);//发送红包
            }

            @Override
            public void onSelectType() {
                // The packet type is mapped to the order type: 2 and 1 map to themselves, any
                // other value to itself plus 1.
                int typeInt = Integer.valueOf(SendRedQunActivity.this.type);
                String htbType = "2";
                if (typeInt == 2)
                    htbType = "2";
                else if (typeInt == 1)
                    htbType = "1";
                else htbType = "" + (typeInt + 1);
                //选择支付方式后按当前红包类型下单
                final String finalHongbaotype = htbType;
                WinDialog.SelectPayType2(SendRedQunActivity.this,
                        getString(R.string.hint310), typeI, new WinDialog.OnPayTypeClick() {
                            @Override
                            public void onPayTypeClick(int i) {
                                // The chosen option is remembered, so the list opens on it next
                                // time. Options 1 and 2 order through sendThreeRed with that pay
                                // type; 3 reopens the password dialog labelled with the balance
                                // name.
                                typeI = i;
                                if (i == 1) {
                                    sendThreeRed(finalHongbaotype, SendRedQunActivity.this.money + "", SendRedQunActivity.this.count, SendRedQunActivity.this.words, "1", toUserId);
                                } else if (i == 2) {
                                    sendThreeRed(finalHongbaotype, SendRedQunActivity.this.money + "", SendRedQunActivity.this.count, SendRedQunActivity.this.words, "2", toUserId);
                                } else if (i == 3) {
                                    toTanChuang(getString(R.string.balance));
                                }
                            }
                        });
            }

            @Override
            public void onClose() {
                // Closing the dialog restores the red, enabled button so the user can try again.
                mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                mSendRed.setEnabled(true);
            }
        });
        lueDialog.show();
    }


    /**
     * 发送红包基本信息
     *
     * @param psw 支付密码
     */

    public void sendRed(String psw) {
        // The request carries the total money, count, greeting and group id. The password is not
        // put in these params; it goes through addSecret with the same money.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", type);
        params.put("money", money);
        params.put("count", count);
        params.put("greetings", words);
        params.put("roomJid", toUserId);

        // The progress dialog is dismissed in both callbacks, and both also re-enable the send
        // button.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        HttpUtils.get().url(coreManager.getConfig().REDPACKET_SEND)
                .params(params)
                .addSecret(psw, money)
                .build()
                .execute(new BaseCallback<RedPacket>(RedPacket.class) {

                    @Override
                    public void onResponse(ObjectResult<RedPacket> result) {
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                        // Code 1 is success. The packet id and status from the response and the
                        // local inputs are packed into an intent handed to setResult with code 10,
                        // so the caller reads them in its result handler; NewChatActivity is not
                        // started here.
                        if (result.getResultCode() == 1) {
                            redPacketId = result.getData().getId();//获取红包id
                            Bundle bundle = new Bundle();
                            Intent sendqunRed = new Intent(SendRedQunActivity.this, NewChatActivity.class);
                            bundle.putString("money", money);
                            bundle.putString("greetings", words);
                            // Same type mapping as in onSelectType.
                            int typeInt = Integer.valueOf(SendRedQunActivity.this.type);
                            String htbType = "2";
                            if (typeInt == 2)
                                htbType = "2";
                            else if (typeInt == 1)
                                htbType = "1";
                            else htbType = "" + (typeInt + 1);
                            bundle.putString("type", htbType);
                            bundle.putString("count", count);
                            bundle.putString("payType", "" + typeI);
                            bundle.putString("words", words);
                            sendqunRed.putExtras(bundle);
                            sendqunRed.putExtra("redPacketId", "" + redPacketId);
                            sendqunRed.putExtra("status", "" + result.getData().getStatus());
                            setResult(10, sendqunRed);//把红包信息返回给调用方
                            SendRedQunActivity.this.finish();
                        } else if (result.getResultCode() == 10888888) {
                            SelectionFrame mSelectionFrame = new SelectionFrame(SendRedQunActivity.this);
                            mSelectionFrame.setSomething(getString(R.string.hint111), "", new SelectionFrame.OnSelectionFrameClickListener() {
                                @Override
                                public void cancelClick() {
                                }

                                @Override
                                public void confirmClick() {
                                    Intent intent = new Intent(SendRedQunActivity.this, UpdatePayPasswordActivity.class);
                                    startActivityForResult(intent, 99);
                                }
                            });
                            mSelectionFrame.show();
                        } else {
                            ToastUtil.showToast(mContext, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure re-enables the button and shows the generic network
                        // error toast.
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                        ToastUtil.showErrorNet(mContext);
                    }
                });
    }

    /**
     * Attached to the amount box only. It edits the text it watches, so each setText re-enters
     * onTextChanged, which stops changing the text once it has two decimals or fewer and no lone
     * point.
     */
    public class InputChangeListener implements TextWatcher {
        private EditText editRecharge;

        public InputChangeListener(EditText editRecharge) {
            this.editRecharge = editRecharge;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            if (text.toString().contains(".")) {
                // More than two digits after the point are cut off: "12.345" has three, so it
                // becomes "12.34" and the cursor moves to the end.
                if (text.length() - 1 - text.toString().indexOf(".") > 2) {
                    text = text.toString().subSequence(0,
                            text.toString().indexOf(".") + 3);
                    editRecharge.setText(text);
                    editRecharge.setSelection(text.length());
                }
            }
            // A lone point gets a leading zero, so "." becomes "0.".
            if (text.toString().trim().substring(0).equals(".")) {
                text = "0" + text;
                editRecharge.setText(text);
                editRecharge.setSelection(text.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String reminderMessage = null;
            // The outer type field is parsed on every edit, so the check follows the mode chosen
            // last in toType.
            int type = Integer.parseInt(SendRedQunActivity.this.type);
            String string = editTextPt.getText().toString();
            String redCount = edit_redcount.getText().toString();
            int alert = 200;
            if (configBean != null && configBean.getSingleRedPacketMoney() != 0) {
                alert = configBean.getSingleRedPacketMoney();
            }
            // Lucky mode (any type but 1) takes the box as the total and warns with hint468 above
            // the limit. Normal mode multiplies by the count, rounds half up to cents and warns
            // with hint469, as the count watcher does.
            switch (type) {
                default:
                    money = string;
                    if (!TextUtils.isEmpty(money) && Double.parseDouble(money) > alert) {
                        reminderMessage = getString(R.string.hint468, String.valueOf(alert));
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(redCount)) {
                        double result = Double.parseDouble(string) * Double.parseDouble(redCount);
                        BigDecimal b = new BigDecimal(result);
                        result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();// 四舍五入保留两位小数
                        money = result + "";
                        if (result > alert) {
                            reminderMessage = getString(R.string.hint469, String.valueOf(alert));
                        }
                    }
                    break;
            }
            // The warning state is recomputed on every edit, so bringing the amount back within
            // the limit clears the red text and hides tv_top.
            if (!TextUtils.isEmpty(reminderMessage)) {
                editTextPt.setTextColor(getResources().getColor(R.color.red));
                tv_top.setText(reminderMessage);
                tv_top.setVisibility(View.VISIBLE);
            } else {
                editTextPt.setTextColor(getResources().getColor(R.color.color_33));
                tv_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通过第三方支付发送红包
     */
    public void sendThreeRed(String type, String money, String count, String words, String payType, String toUserId) {
        // Third-party pay path. It posts the already computed total as price, plus the chosen
        // payType, and gets back an order string together with the created packet.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", type);
        params.put("price", money);
        params.put("count", count);
        params.put("greetings", words);
        params.put("payType", payType);
        params.put("roomJid", toUserId);

        HttpUtils.post().url(coreManager.getConfig().ThreeSendRed)
                .params(params)
                .build()
                .execute(new BaseCallback<SendHongBaoBean>(SendHongBaoBean.class) {
                    @Override
                    public void onResponse(ObjectResult<SendHongBaoBean> result) {
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                        // The button is re-enabled before the result code is checked, so a failed
                        // order leaves the screen ready for another try.
                        if (result.getResultCode() != 1) {
                            ToastUtil.showToast(mContext, result.getResultMsg());
                            return;
                        }
                        // An exception while reading the response, such as from a null packet,
                        // lands in the catch and shows the data error toast instead of starting
                        // payment.
                        try {
                            String orderInfo = result.getData().getOrderInfo();//订单信息
                            Log.i("1111111", "onResponse: orderInfo = " + orderInfo);
                            // Kept in fields because callAlipay builds the result intent later, on
                            // the UI thread.
                            redPacketId = result.getData().getRedPacket().getId();
                            status = result.getData().getRedPacket().getStatus() + "";
                            callAlipay(SendRedQunActivity.this, orderInfo);
                        } catch (Exception e) {
                            ToastUtil.showToast(SendRedQunActivity.this, R.string.data_exception);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Failure only dismisses the progress dialog and re-enables the button.
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                    }
                });
    }

    private void callAlipay(Activity activity, final String orderInfo) {
        // payV2 is a blocking call, so it runs through AsyncUtils.doAsync. The first lambda
        // handles an exception from that work by reporting it and showing a toast on the UI
        // thread.
        AsyncUtils.doAsync(activity, e -> {
            Reporter.post("拉起支付宝失败，", e);
            AsyncUtils.runOnUiThread(activity, uiActivity -> ToastUtil.showToast(uiActivity, R.string.tip_alipay_failed));
        }, asyncContext -> {
            PayTask alipay = new PayTask(asyncContext.getRef());
            PayResult aliResult = new PayResult(alipay.payV2(orderInfo, true));//获取支付结果
            Log.i("111111", "onResponse: aliResult = " + aliResult);
            asyncContext.uiThread(uiActivity -> {
                // An empty memo is taken as success and returns the same extras as sendRed, with
                // the status saved from the order response. Any memo is shown as a toast instead,
                // and typeI goes back to 3.
                if (TextUtils.isEmpty(aliResult.getMemo())) {
                    Bundle bundle = new Bundle();
                    Intent sendqunRed = new Intent(SendRedQunActivity.this, NewChatActivity.class);
                    bundle.putString("money", money);
                    bundle.putString("greetings", words);
                    int typeInt = Integer.valueOf(SendRedQunActivity.this.type);
                    String htbType = "2";
                    if (typeInt == 2)
                        htbType = "2";
                    else if (typeInt == 1)
                        htbType = "1";
                    else htbType = "" + (typeInt + 1);
                    bundle.putString("type", htbType);
                    bundle.putString("count", count);
                    bundle.putString("payType", "" + typeI);
                    bundle.putString("words", words);
                    sendqunRed.putExtras(bundle);
                    sendqunRed.putExtra("redPacketId", "" + redPacketId);
                    sendqunRed.putExtra("status", "" + status);
                    setResult(10, sendqunRed);//把红包信息返回给调用方
                    SendRedQunActivity.this.finish();
                } else {
                    ToastUtil.showToast(uiActivity, aliResult.getMemo());
                    typeI = 3;
                }
            });
        });
    }


}
