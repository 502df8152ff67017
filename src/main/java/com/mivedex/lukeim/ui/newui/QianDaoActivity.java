/*
 * Shows a room's daily check-in screen: it writes today's year.month, zero-padded day and weekday
 * name into the header, then asks the server for the user's check-in status. onCreate binds the
 * views and calls initData. The status response sets the day count, the button's look, the
 * missed-streak notice and the shared isSignIn flag. A tap goes through toQianDao, which only
 * calls toQianDao1 while isSignIn is 0. A successful check-in calls initData again, so the screen
 * is redrawn from fresh server state rather than patched locally.
 */
package com.mivedex.lukeim.ui.newui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.QianDaoBean;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QianDaoActivity extends BaseActivity {

    User user;
    @Bind(R.id.tv_qiandao)
    TextView tv_qiandao;
    @Bind(R.id.tv_tian)
    TextView tv_tian;
    @Bind(R.id.tv_duanqian)
    TextView tv_duanqian;
    @Bind(R.id.tv_riqi)
    TextView tv_riqi;
    @Bind(R.id.tv_xingqi)
    TextView tv_xingqi;
    @Bind(R.id.tv_ri)
    TextView tv_ri;

    private String roomId;
    /**
     * Starts at 1 so taps are ignored until a status response reports 0, which keeps a check-in
     * request from being sent before the state is known.
     */
    private int isSignIn = 1;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        // Must come after setContentView, since the binder looks the ids up in the inflated layout
        // and throws if one is missing.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sent with both the status and check-in requests, so the check-in is tied to this room.
        roomId = getIntent().getStringExtra("roomId");

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March comes back as 2 and is shown as 3.
        month += 1;
        tv_riqi.setText(calendar.get(Calendar.YEAR) + "." + month);
        String ri = "";
        // Pads single-digit days: day 7 becomes "07", while day 15 stays "15".
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            ri = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            ri = calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        tv_ri.setText(ri);
        long currentTime = System.currentTimeMillis();   // 创建一个Date对象，获取当前时间
        Date date = new Date(currentTime);
        // EEEE gives the full weekday name in the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE"); // 创建一个SimpleDateFormat对象，并指定转换的格式
        tv_xingqi.setText(formatter.format(date) + "");

        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId() + "");
        params.put("roomId", roomId);
        // The same four parameters, with type 0 and roomId, are also sent by toQianDao1.
        params.put("type", "0");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()//
                .url(coreManager.getConfig().QIANDAO_STATUS)//
                .params(params)//
                .build()//
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<QianDaoBean>(QianDaoBean.class) {
                    @Override
                    public void onResponse(ObjectResult<QianDaoBean> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            tv_tian.setText(result.getData().getSignInDay() + "");
                            isSignIn = result.getData().getIsSignIn();
                            // Only 1 picks the checked-in style; any other value, not just 0,
                            // shows the unchecked text and background, although toQianDao acts
                            // only on 0.
                            if (isSignIn == 1) {
                                tv_qiandao.setBackgroundResource(R.mipmap.icon_daka_bg2);
                                tv_qiandao.setText(getString(R.string.hint192));
                            } else {
                                tv_qiandao.setBackgroundResource(R.mipmap.icon_daka_bg1);
                                tv_qiandao.setText(getString(R.string.hint191));
                            }

                            // The notice needs both a break and a zero count: isBreak 1 with
                            // signInDay 3 still hides it.
                            if (result.getData().getIsBreak() == 1 && result.getData().getSignInDay() == 0) {
                                tv_duanqian.setVisibility(View.VISIBLE);
                            } else {
                                tv_duanqian.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showErrorData(QianDaoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only shows a toast; isSignIn keeps its last value, so
                        // taps stay gated by the previous response.
                        ToastUtil.showNetError(QianDaoActivity.this);
                    }
                });
    }

    @OnClick(R.id.tv_qiandao)
    public void toQianDao() {
        if (isSignIn == 0) {
            toQianDao1();
        }
    }

    private void toQianDao1() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId() + "");
        params.put("roomId", roomId);
        params.put("type", "0");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()//
                .url(coreManager.getConfig().QIANDAO)//
                .params(params)//
                .build()//
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        if (result.getResultCode() == 1) {
                            initData();
                        } else {
                            // On a non-1 code the server's message is shown and the screen is left
                            // as it was.
                            ToastUtil.showToast(QianDaoActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(QianDaoActivity.this);
                    }
                });
    }
}
