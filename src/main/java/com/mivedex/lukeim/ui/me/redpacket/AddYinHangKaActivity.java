/*
 * Collects a card number, an account name, a phone number with its dialing prefix, and a name
 * chosen from kaiHuHangListActivity. It checks them and then hands off to AddYinHangKa1Activity.
 * When the intent carries a serialized UserNew.UserbankBean under "bean", the fields start
 * prefilled from it. toLogin stops at the first failed check with a toast, and the card number
 * must pass a Luhn check computed by getBankCardCheckCode. The next screen is started for request
 * 100 and the list screen for request 88, and onActivityResult handles each of those results.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.redpacket.UserNew;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.me.kaiHuHangListActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;

import java.util.ArrayList;
import java.util.List;

//填写银行卡信息
public class AddYinHangKaActivity extends BaseActivity {

    @Bind(R.id.et_kahao)
    EditText et_kahao;
    @Bind(R.id.tv_kaihuhang)
    TextView tv_kaihuhang;
    @Bind(R.id.et_kaihuren)
    EditText et_kaihuren;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_prefix)
    TextView tv_prefix;

    /**
     * The dialing prefix as a number. It defaults to 86, is replaced by the bean's area code or
     * the dialog choice, and is sent on as text in the code extra.
     */
    private int mobilePrefix = 86;

    UserNew.UserbankBean bankBean = null;

    public AddYinHangKaActivity() {
        noLoginRequired();
    }


    List<String> list = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        if (!MyApplication.getInstance().getBdLocationHelper().isLocationUpdate()) {
            MyApplication.getInstance().getBdLocationHelper().requestLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yinhangka);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.tv_title_center)).setText(getResources().getText(R.string.hint136));


        // Any extras are taken to carry the bean. Its area code string is parsed with
        // Integer.valueOf, so "86" shows as +86 in tv_prefix.
        if (getIntent().getExtras() != null) {
            bankBean = (UserNew.UserbankBean) getIntent().getExtras().getSerializable("bean");
            et_kahao.setText(bankBean.getBankNum());
            et_kaihuren.setText(bankBean.getUserName());
            tv_kaihuhang.setText(bankBean.getBankName());
            et_phone.setText(bankBean.getUserPhone());
            mobilePrefix = Integer.valueOf(bankBean.getAreCode());
            tv_prefix.setText("+" + mobilePrefix);
        }
    }

    @OnClick(R.id.tv_prefix)
    public void toSelectQuHao() {
        // The int from the dialog is stored as the prefix as it is and shown with a leading plus.
        WinDialog.showCommenDialog(this, new WinDialog.OnListDiaClick() {
            @Override
            public void onListClick(int select) {
               mobilePrefix = select;
                tv_prefix.setText("+" +mobilePrefix);

            }
        });
    }

    @SuppressLint("WrongViewCast")
    @OnClick(R.id.main_content)
    public void toGuanBi() {
        // Hides the soft keyboard through main_content's window token; the null check covers a
        // missing input service.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(R.id.main_content).getWindowToken(), 0);
        }
    }

    @OnClick({R.id.tv_kaihuhang, R.id.ll_kaihuhang})
    public void toKaiHuHang() {
        Intent intent = new Intent(this, kaiHuHangListActivity.class);
        startActivityForResult(intent, 88);
    }

    @OnClick(R.id.login_btn)
    public void toLogin() {
        // The checks run in this order: chosen name, empty card number, Luhn check, empty or
        // comma-containing account name, empty phone. Only the first failing check is reported.
        if("".equals(tv_kaihuhang.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.hint154));
            return;
        }
        String kahao = et_kahao.getText().toString();
        if("".equals(et_kahao.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.hint139));
            return;
        }

        if(!checkBankCard(kahao)) {
            ToastUtil.showToast(this, getString(R.string.hint282));
            return;
        }
        // A comma is rejected here because AddYinHangKa1Activity joins this field with the others,
        // separated by commas, into one value.
        if("".equals(et_kaihuren.getText().toString()) || et_kaihuren.getText().toString().contains(",")) {
            ToastUtil.showToast(this, getString(R.string.hint156));
            return;
        }
        if("".equals(et_phone.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.hint141));
            return;
        }

        // These extra keys are the ones AddYinHangKa1Activity reads, and the prefix goes as a
        // string, for example "86".
        Intent intent = new Intent(this, AddYinHangKa1Activity.class);
        intent.putExtra("code", "" +mobilePrefix);
        intent.putExtra("phone", et_phone.getText().toString());
        intent.putExtra("kahao", et_kahao.getText().toString());
        intent.putExtra("kaihuren", et_kaihuren.getText().toString());
        intent.putExtra("kaihuhang", tv_kaihuhang.getText().toString());
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 means the verification screen either submitted the entry or was dismissed
        // through its finish button, so this screen closes as well. Result 88 carries the chosen
        // name in the name extra.
        if(requestCode == 100 && resultCode == 100) {
            finish();
        } else if(requestCode == 88 && resultCode == 88) {
            String name = data.getStringExtra("name");
            tv_kaihuhang.setText(name);
        }
    }

    /**
     * 银行卡号Luhn算法验证
     * 最后一位是校验码，校验位采用 Luhm 校验方法计算：
     *  1，将未带校验位的卡号从右依次编号，位于奇数位号上的数字乘以 2
     *  2，将奇位乘积的个十位全部相加，再加上所有偶数位上的数字
     *  3，将加法和加上校验位能被 10 整除。
     */
    public static boolean checkBankCard(String bankCard) {
        // Splits off the last character and compares it with the check digit computed from the
        // rest. A non-digit body returns 'N' and fails. For example, "125" passes because "12"
        // yields '5'.
        int bankLenght = bankCard.length();
        char bit = getBankCardCheckCode(bankCard.substring(0, bankLenght - 1));
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }


    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public static char getBankCardCheckCode(String nonCheckCodeBankCard){
        if(nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit with j starting at 0, so the digit next to the check
        // position is doubled. A doubled value of 10 or more is reduced to its digit sum, so 16
        // becomes 7.
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if(j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Returns the digit that brings the sum up to a multiple of 10. For "12", 2*2=4 plus 1
        // gives 5, and 10-5 yields '5'. A sum already divisible by 10 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
    }

}
