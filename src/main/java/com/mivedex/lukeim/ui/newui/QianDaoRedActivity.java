/*
 * Shows the red-packet check-in screen, which sends no roomId and uses type 1. It fetches the
 * user's status, fills in the day count, today's amount and a seven-cell grid, and lets the user
 * check in while isSignIn is 0. ButterKnife.bind only attaches the two click handlers, so onCreate
 * finds the views itself before initData runs. toQianDao1 sends the check-in and, on success,
 * shows a dialog with today's amount and redraws the screen straight from the response instead of
 * fetching the status again. toQianBao opens MyPriceActivity.
 */
package com.mivedex.lukeim.ui.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.QianDaoListAdapter;
import com.mivedex.lukeim.bean.QianDaoBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.me.redpacket.MyPriceActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QianDaoRedActivity extends BaseActivity {


    /**
     * Filled by findViewById in onCreate, not by the binder, and written by both response
     * callbacks.
     */
    TextView tv_qiandao;
    TextView tv_tian;
    TextView tv_price;
    GridView gridView;

    /**
     * The same list instance is handed to the adapter, so the grid changes by clearing and
     * refilling this list and then calling notifyDataSetChanged.
     */
    List<Integer> list = new ArrayList<>();
    QianDaoListAdapter adapter;
    private String roomId;
    private int tianshu;
    /**
     * Starts at 1 so toQianDao does nothing until a response reports 0.
     */
    private int isSignIn = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao_red);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These lookups come before initData because its callback writes to tv_price, tv_tian and
        // tv_qiandao.
        tv_qiandao = (TextView) findViewById(R.id.tv_qiandao);
        tv_tian = (TextView) findViewById(R.id.tv_tian);
        gridView = (GridView) findViewById(R.id.gridView);
        tv_price = (TextView) findViewById(R.id.tv_price);
        adapter = new QianDaoListAdapter(this, list);
        gridView.setAdapter(adapter);

        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId() + "");
        // No roomId here, unlike the room check-in screen; type 1 is sent by both requests of this
        // screen.
        params.put("type", "1");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()//
                .url(coreManager.getConfig().QIANDAO_STATUS)//
                .params(params)//
                .build()//
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<QianDaoBean>(QianDaoBean.class) {
                    @Override
                    public void onResponse(ObjectResult<QianDaoBean> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {

                            tv_price.setText(result.getData().getMoneyToday());

                            isSignIn = result.getData().getIsSignIn();
                            tianshu = result.getData().getSignInDay();
                            tv_tian.setText(tianshu + "");

                            // Clearing first and then adding seven times keeps the grid at seven
                            // cells on every refresh. Each cell gets the same signInDay, so a
                            // count of 4 gives [4, 4, 4, 4, 4, 4, 4].
                            list.clear();
                            for (int i = 0; i < 7; i++) {
                                list.add(tianshu);
                            }
                            adapter.notifyDataSetChanged();

                            // Here 0 picks the unchecked style, and any other value shows the
                            // already-checked-in label.
                            if (isSignIn == 0) {
                                tv_qiandao.setBackgroundResource(R.mipmap.icon_bt_bg1);
                                tv_qiandao.setText(getResources().getString(R.string.hint191));
                            } else {
                                tv_qiandao.setBackgroundResource(R.mipmap.icon_bt_bg2);
                                tv_qiandao.setText("已签到");
                            }
                        } else {
                            ToastUtil.showErrorData(QianDaoRedActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(QianDaoRedActivity.this);
                    }
                });
    }

    @OnClick(R.id.tv_qianbao)
    public void toQianBao() {
        startActivity(new Intent(this, MyPriceActivity.class));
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
        params.put("type", "1");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()//
                .url(coreManager.getConfig().QIANDAO)//
                .params(params)//
                .build()//
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<QianDaoBean>(QianDaoBean.class) {
                    @Override
                    public void onResponse(ObjectResult<QianDaoBean> result) {
                        if (result.getResultCode() == 1) {

                            tv_price.setText(result.getData().getMoneyToday());

                            // The dialog gets the same amount just written to tv_price.
                            WinDialog.toQianDao(QianDaoRedActivity.this, result.getData().getMoneyToday());
                            // Reading isSignIn from this response is what closes the gate against
                            // further taps.
                            isSignIn = result.getData().getIsSignIn();
                            tianshu = result.getData().getSignInDay();
                            tv_tian.setText(tianshu + "");

                            // Same rebuild as in initData, so both paths leave the grid in the
                            // same shape.
                            list.clear();
                            for (int i = 0; i < 7; i++) {
                                list.add(tianshu);
                            }
                            adapter.notifyDataSetChanged();

                            if (isSignIn == 0) {
                                tv_qiandao.setBackgroundResource(R.mipmap.icon_bt_bg1);
                                tv_qiandao.setText(getResources().getString(R.string.hint191));
                            } else {
                                tv_qiandao.setBackgroundResource(R.mipmap.icon_bt_bg2);
                                tv_qiandao.setText("已签到");
                            }
                        } else {
                            // On a non-1 code the server's message is shown as a toast and nothing
                            // on screen changes.
                            ToastUtil.showToast(QianDaoRedActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(QianDaoRedActivity.this);
                    }
                });
    }

}
