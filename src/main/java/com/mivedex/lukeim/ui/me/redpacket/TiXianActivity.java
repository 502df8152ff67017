/*
 * The activity withdraws part of the balance passed in as the "allprice" extra. On create it loads
 * the fee rate and limits into the rule texts, and each onResume reloads the user's bound payout
 * accounts into wxBean, bankBean and zfbBean. While the amount is typed, a watcher trims it to two
 * decimals and shows the amount left after the fee. The radio buttons set selectyType and either
 * show the bound account or offer to bind one. Submit checks the amount, disables the button and
 * opens a pay-password dialog through toTanChuang, which hands the password to ToTiXIan for a
 * signed request.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TiXianHuilvBean;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.redpacket.Balance;
import com.mivedex.lukeim.bean.redpacket.UserNew;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.ClearEditText;
import com.mivedex.lukeim.view.SelectionFrame;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TiXianActivity extends BaseActivity {
    TextView setall, btn_submit, money;
    private RadioGroup mgroup;
    private RadioButton mRAli, mRBank;
    private LinearLayout ll_take_account;
    private IWXAPI api;
    //实际到账
    TextView tv_shiji, tv_account;
    private ClearEditText et_money_text;
    //规则
    TextView tv_t1, tv_t2, tv_t3, tv_t4, tv_t5;
    TextView tv_type;
    String amount;
    /**
     * Balance text from the intent; may be null if the extra is missing. It is shown, copied in by
     * setall, and used as the upper bound only when non-empty.
     */
    private String allprice = "";
    private User mUser;
    //0支付宝 1微信 2银行卡
    private int selectyType = -1;
    /**
     * Fee fraction from the server. It stays 0.0 until initData's response arrives, so until then
     * the preview shows the full typed amount.
     */
    Double huilv = 0.0;
    /**
     * Largest amount allowed per withdrawal. It stays 0 until the rules load, and until then the
     * submit check rejects every amount above it.
     */
    int danbigao = 0;
    /**
     * Amount after the fee, recomputed on every edit and used only for display.
     */
    double daozhang = 0;

    /**
     * A null bean means no account of that kind is bound. updateSelfData refreshes all three, and
     * the radio handler and the channel picker read them.
     */
    UserNew.UserWxBean wxBean = null;
    UserNew.UserbankBean bankBean = null;
    UserNew.UserZfbBean zfbBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        allprice = getIntent().getStringExtra("allprice");
        mUser = coreManager.getSelf();
        initActionBar();
        // initView must run before initData, because the rules callback writes into tv_t1 to tv_t5
        // and would hit null views otherwise.
        initView();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // finish() here does not stop onCreate, so initData still sends its request after a
        // redirect to the password screen.
        checkHasPayPassword();
        initData();
    }

    private void initData() {
//        用户提现需要缴纳手续费   就是这个比例
        HashMap<String, String> maps = new HashMap<>();
        maps.put("access_token", coreManager.getSelfStatus().accessToken);
        // On success the response fills the fee rate, the per-withdrawal maximum and the rule
        // texts; any failure leaves huilv and danbigao at their defaults.
        HttpUtils.get().url(coreManager.getConfig().TiXianBiLi).params(maps).build()
                .execute(new BaseCallback<TiXianHuilvBean>(TiXianHuilvBean.class) {
                    @Override
                    public void onResponse(ObjectResult<TiXianHuilvBean> result) {
                        if (result.getResultCode() != 1 || result.getData() == null) {
                            ToastUtil.showErrorData(TiXianActivity.this);
                        } else {
                            huilv = result.getData().getServiceCharge();
                            danbigao = result.getData().getMaximum();
                            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                            // The fee fraction becomes a percentage with two decimals, e.g. a
                            // service charge of 0.006 gives "0.60".
                            String hl = decimalFormat.format(result.getData().getServiceCharge() * 100d);
                            tv_t1.setText(getString(R.string.hint321)+ hl +"%/"+ getString(R.string.hint322));
                            tv_t2.setText(getString(R.string.hint323) + result.getData().getFrequencyEverday() + getString(R.string.hint324));
                            tv_t3.setText(getString(R.string.hint325) + result.getData().getMaximum() + getString(R.string.hint326) +
                                    result.getData().getMaximumEverday() + getString(R.string.hint327));
                            tv_t4.setText(getString(R.string.hint371));
                            tv_t5.setText(getString(R.string.hint472));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(TiXianActivity.this);
                    }
                });
    }

    private void checkHasPayPassword() {
        // The default true counts a missing preference as "password set", so only an explicit
        // false stored under this user's key leads to a redirect.
        if (!PreferenceUtils.getBoolean(this, "isPayPasswordSet" + coreManager.getSelf().getUserId(), true)) {
            ToastUtil.showToast(this, R.string.tip_no_pay_password);
            startActivity(new Intent(this, ChangePayPasswordActivity.class));
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        money = (TextView) findViewById(R.id.money);
        tv_t1 = (TextView) findViewById(R.id.tv_t1);
        tv_shiji = (TextView) findViewById(R.id.tv_shiji);
        tv_t2 = (TextView) findViewById(R.id.tv_t2);
        tv_t3 = (TextView) findViewById(R.id.tv_t3);
        tv_t4 = (TextView) findViewById(R.id.tv_t4);
        tv_t5 = (TextView) findViewById(R.id.tv_t5);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_account = (TextView) findViewById(R.id.tv_account);
        mgroup = (RadioGroup) findViewById(R.id.rb_group);
        mRAli = (RadioButton) findViewById(R.id.rb_alipay);
        mRBank = (RadioButton) findViewById(R.id.rb_bank);
        ll_take_account = (LinearLayout) findViewById(R.id.ll_take_account);
        et_money_text = (ClearEditText) findViewById(R.id.et_money_text);
        et_money_text.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除.后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // The difference is the count of digits after the dot: for "12.345" it is 6 -
                    // 1 - 2 = 3, so the text is cut at index 2 + 3 to "12.34". setText calls the
                    // watcher again, but the shortened text passes this check.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_money_text.setText(s);
                        et_money_text.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    et_money_text.setText(s);
                    et_money_text.setSelection(s.length());
                }
            }

            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {

                // Empty text and "0." show a received amount of 0 without parsing; any other text
                // is parsed as a double.
                if ("".equals(et_money_text.getText().toString().trim()) || et_money_text.getText().toString().trim().equals("0.")) {
                    tv_shiji.setText(getString(R.string.hint332)+"0");
                } else {
                    double parseDouble = Double.parseDouble(et_money_text.getText().toString().trim());
                    daozhang = 0;
                    // Received amount is the amount minus the fee share, e.g. 100 with huilv 0.006
                    // gives 99.4.
                    daozhang = parseDouble - huilv * parseDouble ;
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);
                    // Grouping size 0 keeps the digits ungrouped, and FLOOR cuts rather than
                    // rounds: 10.01 at 0.006 is 9.94994, shown as 9.94.
                    decimalFormat.setGroupingSize(0);
                    decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                    tv_shiji.setText(getString(R.string.hint332)+ decimalFormat.format(daozhang));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        mgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup hairTimeGroup, int checkedID) {
                // The isPressed check lets only a user tap react, so clearCheck calls made
                // elsewhere in the code do not reopen the bind prompt.
                if (mRAli.isPressed() || mRBank.isPressed()) {
                    if (checkedID == R.id.rb_alipay) {
                        selectyType = 0;
                        if (zfbBean==null){
                            // With no bound account, the user is offered the bind screen and the
                            // account row stays hidden; cancelling clears the choice.
                            bindDialog(getString(R.string.hint312));
                            ll_take_account.setVisibility(View.GONE);
                        }else{
                            ll_take_account.setVisibility(View.VISIBLE);
                            tv_type.setText(getString(R.string.hint118));
                            tv_account.setText(zfbBean.getAccount());
                        }
                    } else if (checkedID == R.id.rb_bank) {
                        selectyType = 2;
                        if (bankBean==null){
                            bindDialog(getString(R.string.hint314));
                            ll_take_account.setVisibility(View.GONE);
                        }else{
                            ll_take_account.setVisibility(View.VISIBLE);
                            tv_type.setText(getString(R.string.hint117));
                            tv_account.setText(bankBean.getBankNum());
                        }

                    }
                }
            }
        });
        money.setText(getResources().getString(R.string.hint121) + allprice);
        setall = (TextView) findViewById(R.id.setall);
        setall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the whole balance; the watcher then updates the received amount.
                et_money_text.setText(allprice);
            }
        });
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectyType == -1) {
                    ToastUtil.showToast(TiXianActivity.this, getResources().getString(R.string.hint350));
                } else {
                    String content = et_money_text.getText().toString().trim();
                    // Strips leading zeros but keeps "0.": "007" becomes "7", "0.5" stays, and
                    // "000" becomes "", which the next check rejects.
                    while (content.startsWith("0") && !content.startsWith("0.")) {
                        content = content.substring(1);
                    }
                    // Amounts below 10 are refused before the balance and the per-withdrawal limit
                    // are checked.
                    if ("".equals(content) || Double.parseDouble(content) < 10) {
                        ToastUtil.showToast(TiXianActivity.this, getResources().getString(R.string.hint124));
                    } else if (!TextUtils.isEmpty(allprice) && Double.parseDouble(content) > Double.parseDouble(allprice)) {
                        ToastUtil.showToast(TiXianActivity.this, getResources().getString(R.string.hint125));
                    } else if (danbigao < Double.parseDouble(content)) {
                        ToastUtil.showToast(TiXianActivity.this, getString(R.string.hint325)+ danbigao + getString(R.string.rmb));
                    } else {
                        // The button stays disabled while the password dialog is open, which
                        // blocks a second dialog; the dismiss listener in toTanChuang enables it
                        // again.
                        btn_submit.setEnabled(false);
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_gray99));
                        if (selectyType == 0) {
                            toTanChuang(getString(R.string.hint118));
                        } else if (selectyType == 1) {
                            toTanChuang(getString(R.string.hint119));
                        } else if (selectyType == 2) {
                            toTanChuang(getString(R.string.hint117));
                        }
                    }
                }
            }
        });

    }

    /**
     * Shows a confirm prompt for binding an account. Confirm opens the bind screen for the current
     * selectyType, and cancel resets the choice to none.
     */
    public void bindDialog(String something) {

        SelectionFrame selectionFrame = new SelectionFrame(this);
        selectionFrame.setSomething(null, something, new SelectionFrame.OnSelectionFrameClickListener() {

            @Override
            public void cancelClick() {
                selectyType = -1;
                mgroup.clearCheck();
            }

            @Override
            public void confirmClick() {
                Log.e(TAG, "哪一个: "+selectyType );
                // Only 0 and 2 have bind screens here; any other value closes the prompt without
                // action.
                switch (selectyType) {
                    case 0:
                        startActivity(new Intent(TiXianActivity.this, AddZhiFuBaoActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(TiXianActivity.this, AddYinHangKaActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        selectionFrame.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an account bound on AddZhiFuBaoActivity or AddYinHangKaActivity
        // shows up when the user returns.
        updateSelfData();
    }


    private void updateSelfData() {
        //获取用户信息并更新
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());

        HttpUtils.get().url(coreManager.getConfig().USER_GET_URL)
                .params(params)
                .build()
                .execute(new BaseCallback<UserNew>(UserNew.class) {
                    @Override
                    public void onResponse(ObjectResult<UserNew> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            wxBean = result.getData().getUserWx();
                            bankBean = result.getData().getUserbank();
                            zfbBean = result.getData().getUserZfb();
                            // Rechecks the current choice against fresh data. If the user came
                            // back from a bind screen without binding, the selection is cleared so
                            // submit asks for a channel again.
                            switch (selectyType) {
                                case 0:
                                    //选择的支付宝然后没设置过
                                    if (zfbBean == null) {
                                        mgroup.clearCheck();
                                        selectyType = -1;
                                    } else {
                                        ll_take_account.setVisibility(View.VISIBLE);
                                        tv_type.setText(getString(R.string.hint118));
                                        tv_account.setText(zfbBean.getAccount());
                                    }
                                    break;
                                case 2:
                                    if (bankBean == null) {
                                        mgroup.clearCheck();
                                        selectyType = -1;
                                    } else {
                                        ll_take_account.setVisibility(View.VISIBLE);
                                        tv_type.setText(getString(R.string.hint117));
                                        tv_account.setText(bankBean.getBankNum());

                                    }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }


    /**
     * Checks the pay password with the server and reports only failures; a correct password
     * produces no visible effect.
     */
    public void JianYanMima(String mima) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("access_token", coreManager.getSelfStatus().accessToken);
        maps.put("payPassword" , mima);
        HttpUtils.get().url(coreManager.getConfig().CHECK_PAY_PASSWORD).params(maps).build()
                .execute(new BaseCallback<Balance>(Balance.class) {
                    @Override
                    public void onResponse(ObjectResult<Balance> result) {
                        if (result.getResultCode() != 1) {
                            ToastUtil.showErrorData(TiXianActivity.this);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(TiXianActivity.this);
                    }
                });
    }

//提现请求
    public void ToTiXIan(String money, String passworld) {
        // Sends the withdrawal for the cleaned amount and the current selectyType, and keeps a
        // progress dialog up until either callback runs.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String , String > maps = new HashMap<>();
        maps.put("access_token", coreManager.getSelfStatus().accessToken);
        maps.put("userId" , mUser.getUserId());
        maps.put("money" , money);
        maps.put("type" ,selectyType + "");
        // The password goes into withSecret and buildSigned together with the amount, not into the
        // plain parameter map.
        HttpUtils.get().url(coreManager.getConfig().XIANXIA_TIXIAN).params(maps).withSecret(passworld , money).buildSigned()
                .execute(new BaseCallback<Balance>(Balance.class) {
                    @Override
                    public void onResponse(ObjectResult<Balance> result) {
                        DialogHelper.dismissProgressDialog();
                        // On failure the server's message is shown and the button is restored so
                        // the user can retry; on success the hint dialog from WinDialog appears.
                        if (result.getResultCode() != 1 || result.getData() == null) {
                            btn_submit.setEnabled(true);
                            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green_splash));
                            ToastUtil.showToast(TiXianActivity.this, result.getResultMsg());
                        } else {
                            WinDialog.showTiXianHintDialog(TiXianActivity.this, TiXianActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        btn_submit.setEnabled(true);
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green_splash));
                        ToastUtil.showNetError(TiXianActivity.this);
                    }
                });
    }

    /**
     * Opens the pay-password dialog for the amount in the field, labelled with the channel name in
     * qudao. It rereads and strips the field because it is also reached again from the channel
     * picker.
     */
    public void toTanChuang(String qudao) {
        String content = et_money_text.getText().toString().trim();
        while (content.startsWith("0") && !content.startsWith("0.")) {
            content = content.substring(1);
        }
        PayPasswordVerifyDialog2 passwordVerifyDialog2 = new PayPasswordVerifyDialog2(this);
        passwordVerifyDialog2.setAction(getString(R.string.put_forward));
        passwordVerifyDialog2.setMoney(content);
        // An empty channel name keeps the dialog's own label.
        if (!"".equals(qudao)) {
            passwordVerifyDialog2.setName(qudao);
        }
        // The copy is fixed at dialog creation, so a later edit of the field does not change the
        // amount sent.
        String finalContent1 = content;
        passwordVerifyDialog2.setOnInputFinishListener(new PayPasswordVerifyDialog2.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                ToTiXIan(finalContent1, password);
            }

            @Override
            public void onSelectType() {
                // The picker gets the current type and which accounts are bound. A chosen type
                // overwrites selectyType and opens a fresh password dialog with the matching
                // channel name.
                WinDialog.SelectPayType(TiXianActivity.this, selectyType, (zfbBean != null), (wxBean != null), (bankBean != null), new WinDialog.OnPayTypeClick() {
                    @Override
                    public void onPayTypeClick(int payType) {
                        selectyType = payType;
                        if (payType == 0) {
                            toTanChuang(getString(R.string.hint118));
                        } else if (payType == 1) {
                            toTanChuang(getString(R.string.hint119));
                        } else if (payType == 2) {
                            toTanChuang(getString(R.string.hint117));
                        }
                    }
                });
            }
        });
        // Any dismissal, including cancel, re-enables the submit button and restores its green
        // background.
        passwordVerifyDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btn_submit.setEnabled(true);
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green_splash));
            }
        });
        passwordVerifyDialog2.show();
    }

    private void initActionBar() {
        // The system action bar is hidden; the layout's own title bar gives the back button and
        // the title.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.put_forward));
    }
}
