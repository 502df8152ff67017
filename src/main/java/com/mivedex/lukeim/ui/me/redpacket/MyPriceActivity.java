/*
 * Shows the current user's wallet balance and opens the wallet-related screens. Each time the
 * activity resumes, it requests the balance from RECHARGE_GET with the user's access token. It
 * formats the balance to two decimals, stores it on the current user, shows it, and keeps the same
 * text in price for the withdrawal screen. The click handlers launch other screens, with two
 * gates: withdrawal needs the user's real-name flag to equal 1, and changing the pay password
 * needs a stored flag saying a password exists.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.redpacket.Balance;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.lianghao.LiangHaoActivity;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

/**
 * 我的钱包
 */

public class MyPriceActivity extends BaseActivity {

    /**
     * This field must stay non-private because the generated binder assigns it directly.
     */
    @Bind(R.id.tv_price)
    TextView tv_price;

    /**
     * Holds the last balance text that was fetched. It stays empty until a fetch succeeds, so the
     * withdrawal screen gets an empty string if it is opened before then.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_price);
        // Binding must come after setContentView, or the required views cannot be found.
        ButterKnife.bind(this);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        // The framework action bar is hidden; the layout's own title bar takes its place, with the
        // back icon and the centred title.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setText(getString(R.string.my_purse));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the balance every time the user comes
        // back from any screen launched from here.
        initData();
    }

    @OnClick(R.id.ll_lianghao)
    public void toLiangHao() {
        startActivity(new Intent(this, LiangHaoActivity.class));
    }

    /**
     * 开通会员
     */
    @OnClick(R.id.ll_kaitong)
    public void toKaiTong() {
        // The dialog's callback is empty, so nothing happens on this screen after the dialog's
        // action.
        WinDialog.KaiTongVip(this, new WinDialog.OnDeleteTXDiaClick() {
            @Override
            public void onDeleteTXClick() {

            }
        });
    }

    @OnClick(R.id.ll_lishi_zhangdan)
    public void toZhangDan() {
        startActivity(new Intent(this, LiShiListActivity.class));
    }

    @OnClick(R.id.ll_hongbao_jilu)
    public void toHongBao() {
        startActivity(new Intent(this, HongBaoJUListActivity.class));
    }

    @OnClick(R.id.ll_chongzhi)
    public void toChongZhi() {
        startActivity(new Intent(this, ChongZhiActivity.class));
    }

    @OnClick(R.id.ll_take)
    public void toTiXian() {


        // Any value other than 1 shows the real-name dialog and stops here, without opening the
        // withdrawal screen.
        if (coreManager.getSelf().getIsRealNameCheck() != 1) {
            WinDialog.unRealNameDialog(this);
            return;
        }
        Intent intent = new Intent(this, TiXianActivity.class);
        // The withdrawal screen reads the current balance text under the key "allprice".
        intent.putExtra("allprice", price);
        startActivity(intent);
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.tv_xiugai_mima)
    public void toXiuGai() {
        // 未设置支付密码时先去设置，不进入修改页
        if (checkHasPayPassword()) {
            return;
        }
        // Request code 99 is sent with the request; the balance is fetched again in onResume
        // either way.
        startActivityForResult(new Intent(this, UpdatePayPasswordActivity.class), 99);
    }

    private Boolean checkHasPayPassword() {// 未设置支付密码时提示并跳转设置，返回true
        // The key joins a fixed prefix with the user id, so each account has its own flag. The
        // default is true, so when no flag is stored the method assumes a password exists and
        // returns false.
        boolean hasPayPassword = PreferenceUtils.getBoolean(this, "isPayPasswordSet" + coreManager.getSelf().getUserId(), true);
        if (!hasPayPassword) {
            ToastUtil.showToast(this, R.string.tip_no_pay_password);
            startActivity(new Intent(this, ChangePayPasswordActivity.class));
            return true;
        }
        return false;
    }

    @OnClick(R.id.ll_yinhangka)
    public void toYinHangKa() {
        startActivity(new Intent(this, XianXiaZhangHaoActivity.class));
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);

        HttpUtils.get().url(coreManager.getConfig().RECHARGE_GET)
                .params(params)
                .build()
                .execute(new BaseCallback<Balance>(Balance.class) {
                    @Override
                    public void onResponse(ObjectResult<Balance> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // US symbols force '.' as the decimal separator, so Double.parseDouble
                            // can read the formatted text back; in a locale that uses commas it
                            // would throw.
                            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                            Balance data = result.getData();
                            // For example, a balance of 5.5 formats to "5.50", which is stored
                            // back on the user as 5.5.
                            coreManager.getSelf().setBalance(Double.parseDouble(df.format(data.getBalance())));
                            // Formatting the parsed value again gives the same text as the first
                            // format, so the example balance shows "5.50".
                            tv_price.setText(df.format(Double.parseDouble(df.format(data.getBalance()))));
                            price = df.format(Double.parseDouble(df.format(data.getBalance())));
                        } else {
                            // A result code other than 1, or missing data, leaves the previous
                            // balance text and price unchanged.
                            ToastUtil.showErrorData(MyPriceActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure also keeps whatever balance was shown before.
                        ToastUtil.showNetError(MyPriceActivity.this);
                    }
                });
    }

    private void initView() {

    }
}
