/*
 * Buys the item chosen in LiangHaoActivity with the user's pay password. onCreate reads prettyId,
 * prettyNo and money from the intent, shows the number and the price, and leaves at once if the
 * pay password is recorded as unset. toPay() opens a password dialog, and the entered password
 * triggers a signed purchase request. On success the user profile is downloaded and stored again,
 * and the screen finishes with result code 999 so the list screen reloads.
 */
package com.mivedex.lukeim.ui.lianghao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.db.dao.UserDao;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.me.redpacket.ChangePayPasswordActivity;
import com.mivedex.lukeim.ui.me.redpacket.PayPasswordVerifyDialog;
import com.mivedex.lukeim.ui.me.redpacket.UpdatePayPasswordActivity;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SelectionFrame;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LiangHaoPayActivity extends BaseActivity {
    /**
     * The three extras are kept as the strings received. money goes unchanged to the dialog, the
     * request params and the signing call.
     */
    private String prettyId;
    private String prettyNo;
    private String money;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_no)
    TextView tv_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianghao_pay);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prettyId = getIntent().getStringExtra("prettyId");
        prettyNo = getIntent().getStringExtra("prettyNo");
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.hint231));
        tv_no.setText(prettyNo);
        tv_price.setText(money+getString(R.string.rmb));
        checkHasPayPassword();
    }

    /**
     * 检查是否设置支付密码
     */
    private void checkHasPayPassword() {
        // The default is true, so when no flag is stored for this user the password counts as set
        // and the screen stays open. Only a stored false shows the tip, opens
        // ChangePayPasswordActivity and finishes this screen.
        if (!PreferenceUtils.getBoolean(this, "isPayPasswordSet" + coreManager.getSelf().getUserId(),
                true)) {// 还未设置支付密码，提示并跳转到设置页面
            ToastUtil.showToast(LiangHaoPayActivity.this, R.string.tip_no_pay_password);
            // 跳转到设置页面
            startActivity(new Intent(LiangHaoPayActivity.this, ChangePayPasswordActivity.class));
            finish();
        }
    }

    @OnClick(R.id.tv_pay)
    public void toPay() {
        final PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
        dialog.setAction(getString(R.string.hint231));
        dialog.setMoney(money);
        dialog.setOnInputFinishListener(new PayPasswordVerifyDialog.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                Map<String, String> params = new HashMap<>();
                params.put("prettyId", prettyId);
                params.put("money", money);
                params.put("access_token", coreManager.getSelfStatus().accessToken);
                // The password is not put in params. It is given, together with the amount, to
                // withSecret() before buildSigned() builds the request.
                com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().BUYLIANGHAO).params(params)
                        .withSecret(password, money).buildSigned().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        if (result.getResultCode() == 1) {
                            // The local account is set to the bought number at once, before
                            // downloadUserInfo() replaces the whole user object with the server's
                            // copy.
                            coreManager.getSelf().setAccount(prettyNo);
                            ToastUtil.showToast(LiangHaoPayActivity.this, getString(R.string.hint272));
                            downloadUserInfo();
                        } else {
                            // Code 10888888 shows a dialog instead of a toast and returns early.
                            // Confirming opens UpdatePayPasswordActivity with request code 99;
                            // cancelling does nothing.
                            if (result.getResultCode() == 10888888) {
                                // 支付密码输入错误，提示或直接修改支付密码
                                SelectionFrame frame = new SelectionFrame(LiangHaoPayActivity.this);
                                frame.setSomething(getString(R.string.hint111), "", new SelectionFrame.OnSelectionFrameClickListener() {
                                    @Override
                                    public void cancelClick() {

                                    }

                                    @Override
                                    public void confirmClick() {
                                        Intent changePayPassword = new Intent(LiangHaoPayActivity.this, UpdatePayPasswordActivity.class);
                                        startActivityForResult(changePayPassword, 99);
                                    }
                                });
                                frame.show();
                                return;
                            }
                            // Any other failure code shows the server's message as it is.
                            ToastUtil.showToast(LiangHaoPayActivity.this, result.getResultMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(LiangHaoPayActivity.this);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Fetches the logged-in user by userId, writes the result to UserDao and coreManager, then
     * sets result 999 and finishes. A code other than 1 does nothing, so the screen stays open
     * after the purchase.
     */
    private void downloadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_GET_URL).params(params)
                .build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<User>(User.class) {

            @Override
            public void onResponse(ObjectResult<User> result) {
                if(result.getResultCode()==1) {
                    User user = result.getData();
                    UserDao.getInstance().updateByUser(user);
                    coreManager.setSelf(user);

                    // LiangHaoActivity reloads its list only when it sees this 999 result code.
                    LiangHaoPayActivity.this.setResult(999);
                    LiangHaoPayActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network error only shows a toast. No result is set and the screen stays open.
                ToastUtil.showErrorNet(mContext);
            }
        });
    }
}
