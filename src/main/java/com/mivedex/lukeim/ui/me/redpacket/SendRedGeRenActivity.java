/*
 * Screen for sending a one-to-one red packet of a typed amount and greeting to the user named by
 * the toUserId extra. A text watcher trims the amount to two decimals and warns live above the
 * limit; tapping send revalidates, disables the button and opens a pay-password dialog. A password
 * pays from balance via sendRed, while pay type 1 or 2 posts an order via sendThreeRed whose order
 * info goes to the Alipay SDK in callAlipay. Both success paths return the packet details with
 * result code 10 and finish; failures and closing the dialog re-enable the button.
 */
package com.mivedex.lukeim.ui.me.redpacket;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.Reporter;
import com.mivedex.lukeim.bean.ConfigBean;
import com.mivedex.lukeim.bean.SendHongBaoBean;
import com.mivedex.lukeim.bean.redpacket.RedPacket;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.ui.me.redpacket.alipay.PayResult;
import com.mivedex.lukeim.util.AsyncUtils;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SelectionFrame;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 个人红包
 */
public class SendRedGeRenActivity extends BaseActivity {
    LayoutInflater inflater;


    @Bind(R.id.edit_money)
    EditText editTextPt;
    @Bind(R.id.edit_blessing)
    EditText editTextGre;
    @Bind(R.id.tv_top)
    TextView tv_top;
    @Bind(R.id.btn_sendRed)
    Button mSendRed;
    private String toUserId;
    private ConfigBean configBean;

    /**
     * Last chosen pay type, starting at 3, the balance branch in onPayTypeClick; it preselects the
     * type in the picker, is sent back as payType, and a failed Alipay result resets it to 3.
     */
    int typeI = 3;
    /**
     * money and words are snapshots taken by toSend; the dialog, both request builders and the
     * result intents read these fields rather than the edit texts.
     */
    String money = null;
    String words = null;
    /**
     * Filled from the sendThreeRed response so that callAlipay, which finishes later, can put them
     * into the result intent.
     */
    private String redPacketId = "";
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_geren);

        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        initView();

        // Read once here; a null config or a zero single-packet limit makes both the watcher and
        // toSend fall back to a cap of 200.
        configBean = coreManager.readConfigBean();

        checkHasPayPassword();
        InputChangeListener inputChange = new InputChangeListener(editTextPt);
        editTextPt.addTextChangedListener(inputChange);
        // 设置带小数的数字格式
        editTextPt.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        toUserId = getIntent().getStringExtra("toUserId");
    }

    private void checkHasPayPassword() {
        // The default of true treats a missing preference as a password being set; only an
        // explicit false sends the user to ChangePayPasswordActivity and closes this screen.
        boolean isPayPasswordSet = PreferenceUtils.getBoolean(this, "isPayPasswordSet" + coreManager.getSelf().getUserId(), true);
        if (!isPayPasswordSet) {
            ToastUtil.showToast(this, R.string.tip_no_pay_password);
            Intent intent = new Intent(SendRedGeRenActivity.this, ChangePayPasswordActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        // The system action bar is hidden, and both the left title text and the left icon finish
        // the activity.
        getSupportActionBar().hide();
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

        TextView tv_title_center = (TextView) findViewById(R.id.tv_title_center);

    }

    /**
     * 发红包
     */
    @OnClick(R.id.btn_sendRed)
    public void toSend() {
        money = editTextPt.getText().toString();//金额
        words = editTextGre.getText().toString();//祝福语
        // An empty greeting falls back to the hint text shown in the greeting field.
        if (StringUtils.isNullOrEmpty(words)) {
            words = editTextGre.getHint().toString();
        }
        // Empty input and values that parse to zero, such as "0" or "0.00", stop here before the
        // range check.
        if (StringUtils.isNullOrEmpty(money)) {
            ToastUtil.showToast(mContext, InternationalizationHelper.getString("JX_InputGiftCount"));
            return;
        } else if (Double.parseDouble(money) == 0) {
            ToastUtil.showToast(mContext, getString(R.string.hint83));
            return;
        }

        // Strips leading zeros but keeps one zero before a decimal point: "007" becomes "7",
        // "00.5" becomes "0.5", "0.5" stays. Because all-zero values were rejected above, a
        // nonzero digit always remains and the loop cannot empty the string.
        while (money.startsWith("0") && !money.startsWith("0.")) {
            money = money.substring(1);
        }

        String msg = null;
        // The upper bound is the configured single-packet maximum when nonzero, otherwise 200;
        // with a limit of 100, "150" sets msg and the send is refused with that limit in the
        // message.
        if (configBean != null) {
            if (configBean.getSingleRedPacketMoney() != 0) {
                if (Double.parseDouble(money) > configBean.getSingleRedPacketMoney() || Double.parseDouble(money) <= 0) {
                    msg = getString(R.string.hint469, String.valueOf(configBean.getSingleRedPacketMoney()));
                }
            } else {
                if (Double.parseDouble(money) > 200 || Double.parseDouble(money) <= 0) {
                    msg = getString(R.string.hint469, String.valueOf(200));
                }
            }
        } else {
            if (Double.parseDouble(money) > 200 || Double.parseDouble(money) <= 0) {
                msg = getString(R.string.hint469, String.valueOf(200));
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mContext, msg);
            return;
        }
        // Greyed and disabled so a second dialog cannot be opened; onClose and every network
        // callback restore the red background and enable it again.
        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_gray_3_bian));
        mSendRed.setEnabled(false);

        // An empty name leaves the dialog's name unset.
        toTanChuang("");
    }

    /**
     * Builds and shows a new pay-password dialog for the current money; when type 3 is picked it
     * is called again with the balance label, which then appears as the dialog's name.
     */
    public  void toTanChuang(String str) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(SendRedGeRenActivity.this, NewChatActivity.class);
        PayPasswordVerifyDialog3 dialog = new PayPasswordVerifyDialog3(this);
        dialog.setAction(getString(R.string.chat_redpacket));
        dialog.setMoney(money);
        if (!"".equals(str)) {
            dialog.setName(str);
        }
        String moneys = money;
        String wordss = words;
        dialog.setOnInputFinishListener(new PayPasswordVerifyDialog3.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // Finishing password entry means paying from balance.
                sendRed(password);
            }

            @Override
            public void onSelectType() {
                // The picker opens preselected on typeI. Types 1 and 2 skip the password and call
                // sendThreeRed with type "1", count "1" and that number as payType; type 3 reopens
                // this dialog labelled with the balance string.
                WinDialog.SelectPayType2(SendRedGeRenActivity.this, getString(R.string.hint310), typeI,
                        new WinDialog.OnPayTypeClick() {
                            @Override
                            public void onPayTypeClick(int type) {
                                typeI = type;
                                if (type == 1) {
                                    sendThreeRed("1", "" + money, "1", words, "1", toUserId);
                                } else if (type == 2) {
                                    sendThreeRed("1", "" + money, "1", words, "2", toUserId);
                                } else if (type == 3) {
                                    toTanChuang(getString(R.string.balance));
                                }
                            }
                        });
            }

            @Override
            public void onClose() {
                // Closing without paying re-enables the send button so the user can retry.
                mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                mSendRed.setEnabled(true);
            }
        });
        dialog.show();
    }


    /**
     * 第三方支付发送红包
     *
     * @param type
     * @param price
     * @param count
     * @param greetings
     * @param payType
     * @param toUserId
     */
    public void sendThreeRed(String type, String price, String count, String greetings, String payType, String toUserId) {
        // Posts the order to ThreeSendRed behind a progress dialog; whichever callback runs
        // dismisses it and re-enables the button.
        DialogHelper.showDefaulteMessageProgressDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", type);
        params.put("price", price);
        params.put("count", count);
        params.put("greetings", greetings);
        params.put("payType", payType);
        params.put("toUserId", toUserId);

        HttpUtils.post().url(coreManager.getConfig().ThreeSendRed)
                .params(params)
                .build()
                .execute(new BaseCallback<SendHongBaoBean>(SendHongBaoBean.class) {
                    @Override
                    public void onResponse(ObjectResult<SendHongBaoBean> result) {
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                        // A missing piece of the response, such as null data or a null packet,
                        // throws here and is shown as a data error instead of starting payment.
                        // The id and status are kept in fields because callAlipay reads them only
                        // after payment returns.
                        try {
                            String thirdInfo = result.getData().getOrderInfo();
                            redPacketId = result.getData().getRedPacket().getId();
                            status = "" + result.getData().getRedPacket().getStatus();
                            callAlipay(SendRedGeRenActivity.this, thirdInfo);
                        } catch (Exception e) {
                            ToastUtil.showToast(SendRedGeRenActivity.this, R.string.data_exception);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                    }
                });
    }


    /**
     * 余额支付发送红包
     *
     * @param password
     */
    public void sendRed(String password) {

        // Balance payment is a GET to REDPACKET_SEND; the password goes only to addSecret together
        // with the amount and is not put in params.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", "1");
        params.put("money", money);
        params.put("count", "1");
        params.put("greetings", words);
        params.put("toUserId", toUserId);

        HttpUtils.get().url(coreManager.getConfig().REDPACKET_SEND)
                .params(params)
                .addSecret(password, money)
                .build()
                .execute(new BaseCallback<RedPacket>(RedPacket.class) {
                    @Override
                    public void onResponse(ObjectResult<RedPacket> result) {
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                        final RedPacket redPacket = result.getData();
                        // On result code 1 the amount, greeting, type, count, payType, server id
                        // and status go back to the caller through setResult with code 10, and the
                        // activity closes.
                        if (result.getResultCode() == 1) {
                            redPacketId = result.getData().getId();
                            Bundle bundle = new Bundle();
                            Intent intent2 = new Intent(SendRedGeRenActivity.this, NewChatActivity.class);

                            bundle.putString("money", money);
                            bundle.putString("greetings", words);
                            bundle.putString("type", "1");
                            bundle.putString("count", "1");
                            bundle.putString("payType", typeI + "");

                            intent2.putExtras(bundle);
                            intent2.putExtra("redPacketId", "" + redPacketId);
                            intent2.putExtra("status", "" + redPacket.getStatus());
                            setResult(10, intent2);
                            finish();
                        } else if (result.getResultCode() == 10888888) {
                            SelectionFrame selectionFrame = new SelectionFrame(SendRedGeRenActivity.this);
                            selectionFrame.setSomething(getString(R.string.hint111), "", new SelectionFrame.OnSelectionFrameClickListener() {
                                @Override
                                public void cancelClick() {
                                }

                                @Override
                                public void confirmClick() {
                                    Intent intent = new Intent(SendRedGeRenActivity.this, UpdatePayPasswordActivity.class);
                                    startActivityForResult(intent, 99);
                                }
                            });
                            selectionFrame.show();
                        } else {
                            // Any other code shows the server's message; the button was already
                            // re-enabled above, so the user can try again.
                            ToastUtil.showToast(SendRedGeRenActivity.this, result.getResultMsg());
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        mSendRed.setBackground(getResources().getDrawable(R.drawable.shape_red));
                        mSendRed.setEnabled(true);
                        // Network failures only restore the button and show the generic network
                        // toast; nothing is returned to the caller.
                        ToastUtil.showErrorNet(mContext);
                    }
                });
    }

    /**
     * Watches the amount field: onTextChanged normalises what was typed, and afterTextChanged
     * shows or hides the over-limit warning in tv_top. Unlike toSend it only warns and never
     * blocks sending.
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
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cuts digits past two decimals: "12.345" has three digits after the dot at index 2,
            // so it becomes its first five characters, "12.34". setText triggers the watcher
            // again, and the cursor is moved to the end.
            if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editRecharge.setText(s);
                editRecharge.setSelection(s.length());
            }
            // A lone "." becomes "0." so that later parsing sees a leading digit.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editRecharge.setText(s);
                editRecharge.setSelection(s.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String hint = null;
            // Empty input leaves hint null, so the else branch below hides any warning.
            if (TextUtils.isEmpty(editTextPt.getText().toString().trim())) {
                //不处理
            } else {
                // Same limit rule as toSend, the configured maximum or else 200, but only the
                // upper bound is checked and a different message string is used.
                if (configBean != null) {
                    if (configBean.getSingleRedPacketMoney() != 0) {
                        if (Double.parseDouble(editTextPt.getText().toString().trim()) > configBean.getSingleRedPacketMoney()) {
                            hint = getString(R.string.hint468, String.valueOf(configBean.getSingleRedPacketMoney()));
                        }
                    } else {
                        if (Double.parseDouble(editTextPt.getText().toString().trim()) > 200) {
                            hint = getString(R.string.hint468, String.valueOf(200));
                        }
                    }
                } else {
                    if (Double.parseDouble(editTextPt.getText().toString().trim()) > 200) {
                        hint = getString(R.string.hint468, String.valueOf(200));
                    }
                }
            }
            if (!TextUtils.isEmpty(hint)) {
                // Over the limit the amount turns red and the warning shows; otherwise the normal
                // color returns and the warning is hidden.
                editTextPt.setTextColor(getResources().getColor(R.color.red));
                tv_top.setText(hint);
                tv_top.setVisibility(View.VISIBLE);
            } else {
                editTextPt.setTextColor(getResources().getColor(R.color.color_33));
                tv_top.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs the blocking PayTask.payV2 call off the UI thread through AsyncUtils.doAsync; the first
     * lambda handles a thrown error by reporting it and showing a failure toast on the UI thread.
     */
    private void callAlipay(Activity activity, final String orderInfo) {
        AsyncUtils.doAsync(activity, t -> {
            Reporter.post("拉起支付宝失败，", t);
            AsyncUtils.runOnUiThread(activity, c -> ToastUtil.showToast(c, R.string.tip_alipay_failed));
        }, c -> {
            PayTask alipay = new PayTask(c.getRef());
            Map<String, String> result = alipay.payV2(orderInfo, true);
            PayResult aliResult = new PayResult(result);
            Log.i("111111", "onResponse: aliResult = " + aliResult);
            // Result handling switches back to the UI thread before touching views or finishing.
            c.uiThread(activity2 -> {
                String resultInfo = aliResult.getMemo();
                // An empty memo is treated as success and returns the same extras as sendRed,
                // using the id and status saved from the sendThreeRed response; a non-empty memo
                // is shown and typeI goes back to 3, so the next picker opens on balance.
                if (TextUtils.isEmpty(resultInfo)) {
                    Bundle bundle = new Bundle();
                    Intent intent2 = new Intent(SendRedGeRenActivity.this, NewChatActivity.class);
                    bundle.putString("money", money);
                    bundle.putString("greetings", words);
                    bundle.putString("type", "1");
                    bundle.putString("count", "1");
                    bundle.putString("payType", typeI + "");
                    intent2.putExtras(bundle);
                    intent2.putExtra("redPacketId", "" + redPacketId);
                    intent2.putExtra("status", "" + status);
                    setResult(10, intent2);
                    finish();
                } else {
                    ToastUtil.showToast(activity2, aliResult.getMemo());
                    typeI = 3;
                }
            });
        });
    }

}
