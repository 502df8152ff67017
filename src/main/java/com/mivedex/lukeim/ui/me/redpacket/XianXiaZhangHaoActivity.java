/*
 * Shows the signed-in user's three saved account records (the tv_weixinhao pair, the bank card
 * triple and the tv_zhifubaohao pair) and opens the matching edit screen for each. Every onResume
 * fetches the user record from USER_GET_URL, fills the labels and keeps the three sub-objects in
 * wxBean, bankBean and zfbBean. The click handlers pass whichever stored object is non-null to the
 * next activity under the extra key "bean". Because the fetch repeats on resume, edits made on
 * those screens appear when the user returns.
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
import com.mivedex.lukeim.bean.redpacket.UserNew;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class XianXiaZhangHaoActivity extends BaseActivity {

    @Bind(R.id.tv_weixinhao)
    TextView tv_weixinhao;
    @Bind(R.id.tv_weixin_name)
    TextView tv_weixin_name;
    @Bind(R.id.tv_yinhang)
    TextView tv_yinhang;
    @Bind(R.id.tv_kahao)
    TextView tv_kahao;
    @Bind(R.id.tv_yinhang_name)
    TextView tv_yinhang_name;
    @Bind(R.id.tv_zhifubaohao)
    TextView tv_zhifubaohao;
    @Bind(R.id.tv_zhifubao_name)
    TextView tv_zhifubao_name;

    /**
     * These hold the sub-records from the last successful response. Each stays null until such a
     * response arrives or when the server sends none, and a null one makes its edit screen open
     * with no extras.
     */
    UserNew.UserWxBean wxBean = null;
    UserNew.UserbankBean bankBean = null;
    UserNew.UserZfbBean zfbBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianxia_zhanghao);
        // This must follow setContentView so the seven @Bind fields are found in the inflated
        // layout.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title_center)).setText(getResources().getText(R.string.hint701));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the data each time the screen returns to
        // the foreground, including after AddYinHangKaActivity, AddZhiFuBaoActivity or
        // AddWeiXinActivity finish.
        updateSelfData();
    }

    private void updateSelfData() {
        // The session's access_token and userId are sent as GET parameters identifying whose
        // record to load.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_GET_URL)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<UserNew>(UserNew.class) {
                    @Override
                    public void onResponse(ObjectResult<UserNew> result) {
                        // Only resultCode 1 with a non-null data body is applied. Any other
                        // response leaves both the labels and the stored objects from the previous
                        // load untouched.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // Each stored object is overwritten even with null, while its labels
                            // change only when the object is non-null. An account the server no
                            // longer returns is therefore dropped from the extras but its old text
                            // stays on screen.
                            wxBean = result.getData().getUserWx();
                            if (result.getData().getUserWx() != null) {
                                tv_weixinhao.setText(result.getData().getUserWx().getAccount());
                                tv_weixin_name.setText(result.getData().getUserWx().getAccountName());
                            }
                            bankBean = result.getData().getUserbank();
                            if (result.getData().getUserbank() != null) {

                                tv_kahao.setText(result.getData().getUserbank().getBankNum());
                                tv_yinhang.setText(result.getData().getUserbank().getBankName());
                                tv_yinhang_name.setText(result.getData().getUserbank().getUserName());
                            }
                            zfbBean = result.getData().getUserZfb();
                            if (result.getData().getUserZfb() != null) {
                                tv_zhifubaohao.setText(result.getData().getUserZfb().getAccount());
                                tv_zhifubao_name.setText(result.getData().getUserZfb().getAccountName());
                            }
                        }
                    }

                    // On a failed request nothing changes, so the screen keeps what it showed
                    // before.
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
    }

    /**
     * Opens the bank card screen, attaching bankBean as a Serializable under "bean" only when one
     * has been loaded.
     */
    @OnClick(R.id.rl1)
    public void toYinHangKa() {
        Intent intent = new Intent(this, AddYinHangKaActivity.class);
        if (bankBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bankBean);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Same pattern as toYinHangKa, using zfbBean and AddZhiFuBaoActivity.
     */
    @OnClick(R.id.rl2)
    public void toZhiFuBao() {
        Intent intent = new Intent(this, AddZhiFuBaoActivity.class);
        if (zfbBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", zfbBean);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Same pattern again, using wxBean and AddWeiXinActivity.
     */
    @OnClick(R.id.rl3)
    public void toWeiXin() {
        Intent intent = new Intent(this, AddWeiXinActivity.class);
        if (wxBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", wxBean);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
