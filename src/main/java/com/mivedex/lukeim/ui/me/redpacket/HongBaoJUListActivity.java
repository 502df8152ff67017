/*
 * Screen listing paged records for one selected month and one of two record types, with money and
 * count totals shown above the list. requestData builds each request from shared state (pager,
 * bigType, data, more) and its callback fills datas, which the adapter displays, and the total
 * text views. A refresh, a tab switch or a month picked on the title restarts at page 0; load-more
 * asks for the next page until a short page ends paging. A sequence counter makes late responses
 * from superseded requests be ignored.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.HongBaoListAdapter;
import com.mivedex.lukeim.adapter.YinHangKaListAdapter;
import com.mivedex.lukeim.bean.HongBaoJiLuBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HongBaoJUListActivity extends BaseActivity implements YinHangKaListAdapter.CardListener {

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.radio)
    RadioGroup radio;

    @Bind(R.id.tv_yuezong)
    TextView tv_yuezong;
    @Bind(R.id.tv_allzong)
    TextView tv_allzong;
    @Bind(R.id.tv_yueprice)
    TextView tv_yueprice;
    @Bind(R.id.tv_allprice)
    TextView tv_allprice;

    TextView tvTitle;

    HongBaoListAdapter adapter;
    private ListView mPullToRefreshListView;

    //下拉刷新
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set false once a response holds fewer than 30 entries or no data; requestData(false) then
     * marks no more data and returns without a request.
     */
    private boolean more;
    /**
     * Built in initCustomTimePicker via initView; the title click and the picker's own buttons use
     * it.
     */
    private TimePickerView pvCustomTime;

    List<String> list = new ArrayList<>();
    /**
     * Selected month as "yyyy-MM" text, sent as the date parameter and shown as the title.
     */
    private String data = "";
    /**
     * Zero-based index sent as pageIndex: reset to 0 on a first-page load, incremented before each
     * load-more, and decremented when a later page fails.
     */
    int pager = 0;
    /**
     * Counts sent requests. Only the response of the latest request is applied.
     */
    private int requestSeq;
    /**
     * Shared with the adapter; onResponse changes it and then calls notifyDataSetChanged.
     */
    List<HongBaoJiLuBean.DataBean> datas = new ArrayList<>();
    /**
     * "0" for the first tab, "1" for the second; sent as the type parameter.
     */
    private String bigType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao_ju_list);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker exists by the time a click arrives, since initView runs later in this
                // same onCreate.
                pvCustomTime.show();
            }
        });

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // The list starts on the current month, in the same format getTime produces.
        data = sdf.format(date);

        tvTitle.setText(data);

        initView();

        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both labels get the same text for the chosen tab, and the new type is always
                // loaded from the first page.
                switch (checkedId) {
                    case R.id.rb_tab_1: {
                        tv1.setText(getText(R.string.hint163));
                        tv2.setText(getText(R.string.hint163));
                        bigType = "0";
                        break;
                    }

                    case R.id.rb_tab_2: {
                        tv1.setText(getText(R.string.hint164));
                        tv2.setText(getText(R.string.hint164));
                        bigType = "1";
                        break;
                    }
                }
                requestData(true);
            }
        });

        // Must be assigned before the requestData call below, which uses it when finishing the
        // refresh.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            requestData(true);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            requestData(false);
        });

        // Initial load: first page of type "0" for the current month.
        requestData(true);
    }

    private void initView() {
        mPullToRefreshListView = (ListView) findViewById(R.id.list_view);
        adapter = new HongBaoListAdapter(this, datas);
        mPullToRefreshListView.setAdapter(adapter);
        initCustomTimePicker();
    }

    /**
     * isFrist true starts over at page 0 and reopens paging; false requests pager + 1, e.g. after
     * pages 0 and 1 the next load-more sends pageIndex 2.
     */
    private void requestData(boolean isFrist) {
        if (isFrist) {
            more = true;
            pager = 0;
        }
        // When paging is closed, only the spinner is stopped and no request is sent.
        if (!more) {
            mRefreshLayout.setNoMoreData(true);
            refreshComplete();
            return;
        }
        if (!isFrist) {
            pager++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageIndex", pager + "");
        params.put("pageSize", "30");
        params.put("type", bigType);
        params.put("date", data);
        // Captured so the callback knows whether it is filling the first page, even though pager
        // may change before the response arrives.
        final int page = pager;
        // Example: a refresh sends seq 3, then a tab switch sends seq 4; when response 3 arrives
        // late, requestSeq is 4, so it is dropped and cannot mix old-type rows into the new list.
        final int seq = ++requestSeq;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().HongBaoJiLuList)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<HongBaoJiLuBean>(HongBaoJiLuBean.class) {
                    @Override
                    public void onResponse(ObjectResult<HongBaoJiLuBean> result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result.getData() != null) {
                            // Page 0 replaces the list and updates the totals, while later pages
                            // only append.
                            if (page == 0) {
                                datas.clear();
                                if (result.getData().getObj() != null) {
                                    // Totals come from obj: money and moneyMonth shown with the ￥
                                    // sign, num and numMonth shown as plain counts.
                                    tv_allprice.setText("￥" + result.getData().getObj().getMoney());
                                    tv_yueprice.setText("￥" + result.getData().getObj().getMoneyMonth());
                                    tv_allzong.setText(result.getData().getObj().getNum() + "");
                                    tv_yuezong.setText(result.getData().getObj().getNumMonth() + "");
                                }
                            }
                            if (result.getData().getData() != null) {
                                for (HongBaoJiLuBean.DataBean bean : result.getData().getData()) {
                                    double value = bean.getMoney();
                                    // Entries whose amount prints as "0.0" are left out of the
                                    // list, so 0.0 is dropped and 0.01 is kept.
                                    boolean bool = Double.toString(value).equals("0.0");
                                    Log.d(TAG, "bool : " + bool + " \t" + value);

                                    if (!bool)
                                        datas.add(bean);
                                }
                                // Paging is decided on the raw server count, not on what was kept:
                                // 30 entries with 2 zero amounts shows 28 rows but keeps paging
                                // open, while 12 entries closes it.
                                if (result.getData().getData().size() != 30) {
                                    more = false;
                                } else {
                                    more = true;
                                }
                            } else {
                                more = false;
                            }
                        } else {
                            // A response without data empties the list only on a first-page load
                            // and always stops paging.
                            if (page == 0) {
                                datas.clear();
                            }
                            more = false;
                        }
                        adapter.notifyDataSetChanged();
                        refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Rolls back the increment so the next load-more retries the same page: a
                        // failed pageIndex 2 sets pager back to 1, and the next load-more asks for
                        // 2 again.
                        if (page > 0) {
                            pager--;
                        }
                        ToastUtil.showErrorNet(HongBaoJUListActivity.this);
                        refreshComplete();
                    }
                });
    }

    private void refreshComplete() {
        // After a 200 ms delay, stops both the refresh and the load-more indicators, whichever
        // gesture started the request.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, 200);
    }

    /**
     * Required by YinHangKaListAdapter.CardListener; here it does nothing.
     */
    @Override
    public void itemList(int position) {
    }

    @SuppressLint("WrongConstant")
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -10);//设置为-10年
        Calendar endDate = Calendar.getInstance();
        long sss = System.currentTimeMillis() / 1000 + 30 * 60;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        String date_time = simpleDateFormat.format(new Long(sss * 1000));

        try {
            simpleDateFormat.parse(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        pvCustomTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this,
                //选中回调
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A new month updates the title and reloads from the first page with the
                        // current type.
                        data = getTime(date);
                        tvTitle.setText(data + "");

                        requestData(true);
                    }
                })

                .setDividerColor(-1)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        final TextView tvSure = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must run before dismiss so the selection reaches
                                // onTimeSelect.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });


                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .isDialog(true)
                .setOutSideCancelable(false)
                .setGravity(Gravity.CENTER)
                .build();
    }

    /**
     * Uses the same "yyyy-MM" pattern as onCreate, so the title and the date parameter keep one
     * format whichever way the month was set.
     */
    private String getTime(Date date) {

        Log.d("getTime()", "choice date millis: " + date.getTime());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
