/*
 * Shows a paged list of ConsumeRecordItem page entries for one month and one type, chosen by a
 * month picker in the title and by the radio tabs. onCreate sets the current month, and initView
 * builds the picker and the list and sends the first request. A tab change, a picked month or a
 * pull-to-refresh restarts from page 0. A load-more continues with the next page. requestData
 * sends pageIndex, bigType and date. Its response appends the page to the shared list, and on page
 * 0 it also clears the list and fills the four summary views. pager, more and requestSeq are
 * shared between requestData and its callbacks.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.LishiListAdapter;
import com.mivedex.lukeim.adapter.YinHangKaListAdapter;
import com.mivedex.lukeim.bean.redpacket.ConsumeRecordItem;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LiShiListActivity extends BaseActivity implements YinHangKaListAdapter.CardListener {

    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.radio)
    RadioGroup radio;
    @Bind(R.id.tv_allzong)
    TextView tv_allzong;
    @Bind(R.id.tv_allprice)
    TextView tv_allprice;
    @Bind(R.id.tv_yuezong)
    TextView tv_yuezong;
    @Bind(R.id.tv_yueprice)
    TextView tv_yueprice;
    TextView tvTitle;
    /**
     * Month filter in "yyyy-MM" form, sent as the date parameter. It starts as the current month
     * and is replaced by the picker's choice.
     */
    private String data = "";
    private ListView mPullToRefreshListView;

    LishiListAdapter adapter;
    /**
     * The same list object is given to the adapter in initView. The response handler clears and
     * appends to it in place, then calls notifyDataSetChanged.
     */
    List<ConsumeRecordItem.PageDataBean> datas = new ArrayList<>();
    /**
     * Index of the next page to request. A fresh request resets it to 0, and only a response with
     * page data advances it, to the requested page plus one.
     */
    int pager = 0;
    /**
     * Counts sent requests. Only the response of the latest request is applied.
     */
    private int requestSeq;
    /**
     * Becomes false when a response has no data or no page list. Only a fresh request sets it back
     * to true.
     */
    private boolean more;
    /**
     * Type filter sent as bigType: "1" for the first tab, "0" for the second.
     */
    private String bigType = "1";
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lishi_zhangdan);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        tvTitle = (TextView) findViewById(R.id.tv_title_center);
        tvTitle.setOnClickListener(v -> pvCustomTime.show());
        final Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        // data must be set before initView, because the first request sent from initView reads it.
        data = format.format(date);
        tvTitle.setText(data);
        initView();
        // Each tab change sets both labels and bigType, then restarts from page 0 so the list
        // holds only the new type.
        radio.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.rb_tab_1:
                    tv1.setText(getText(R.string.hint142));
                    tv2.setText(getText(R.string.hint142));
                    bigType = "1";
                    break;

                case R.id.rb_tab_2:
                    tv1.setText(getText(R.string.hint143));
                    tv2.setText(getText(R.string.hint143));
                    bigType = "0";
                    break;
            }
            requestData(true);
        });
        // Assigned after the first request from initView. That request is fresh, so it sets more
        // to true and skips the branch that reads this field.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // The listener cast to OnRefreshListener restarts with more reset; the one cast to OnLoadMoreListener continues and stops
        // early once more is false.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            requestData(true);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            requestData(false);
        });

    }

    private void initView() {
        initCustomTimePicker();
        mPullToRefreshListView = (ListView) findViewById(R.id.list_view);
        adapter = new LishiListAdapter(this, datas);
        mPullToRefreshListView.setAdapter(adapter);

        // No header views are added, so position i indexes datas directly. Returning false leaves
        // the long click unconsumed.
        mPullToRefreshListView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context
                    .CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("id", datas.get(i).getId());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showToast(this, getString(R.string.tip_copied_to_clipboard));
            return false;
        });
        requestData(true);
    }

    @Override
    public void itemList(int page) {

    }


    /**
     * With retFresh true, the page and more are reset first, so a fresh request never takes the
     * no-more branch. Example: the first call sends pageIndex 0 with pageSize 30. On success pager
     * becomes 1, and a load-more then sends pageIndex 1.
     */
    private void requestData(boolean retFresh) {
        if (retFresh) {
            more = true;
            pager = 0;
        }
        // A load-more after a response without page data ends here with no request. It marks the
        // layout as having no more data and stops its spinners.
        if (!more) {
            mRefreshLayout.setNoMoreData(true);
            refreshComplete();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageIndex", pager + "");
        params.put("pageSize", "30");
        params.put("bigType", bigType);
        params.put("date", data);
        // page is captured so the handler works with the index this request asked for, even if
        // pager changes meanwhile.
        final int page = pager;
        final int seq = ++requestSeq;
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().CONSUMERECORD_GET).params(params)
                .build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<ConsumeRecordItem>(ConsumeRecordItem.class) {
            @Override
            public void onResponse(ObjectResult<ConsumeRecordItem> result) {
                // Example: a tab switch sends request 4 while request 3 is pending. When 3
                // answers, seq 3 differs from requestSeq 4, so its result is dropped and request 4
                // updates the list.
                if (seq != requestSeq) {
                    return;
                }
                if (result.getData() == null || result.getData().getPageData() == null) {
                    more = false;
                } else {
                    // Only the first page replaces the list and fills the four summary views;
                    // later pages just append. If obj is null, the summary views keep their
                    // previous text.
                    if (page == 0) {
                        datas.clear();
                        if (result.getData().getObj() != null) {
                            tv_allprice.setText("￥" + result.getData().getObj().getMoney());
                            tv_yueprice.setText("￥" + result.getData().getObj().getMoneyMonth());
                            tv_allzong.setText("" + result.getData().getObj().getNum());
                            tv_yuezong.setText("" + result.getData().getObj().getNumMonth());
                        }
                    }
                    datas.addAll(result.getData().getPageData());
                    // Deriving pager from page keeps the next index tied to the page that actually
                    // arrived.
                    pager = page + 1;
                }
                adapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(LiShiListActivity.this);
                refreshComplete();
            }
        });
    }

    private void refreshComplete() {
        // After 200 ms both the refresh and the load-more indicators are finished, so the spinner
        // stops whichever gesture started the request.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, 200);
    }

    private TimePickerView pvCustomTime;

    @SuppressLint("WrongConstant")
    private void initCustomTimePicker() {
        // The picker opens on the current moment and allows dates from ten years back up to now.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -10);
        Calendar endDate = Calendar.getInstance();
        long time = System.currentTimeMillis();
        time = time / 1000 + 30 * 60;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(new Long(time * 1000));
        try {
            formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 时间选择器 ，自定义布局
        pvCustomTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // The chosen date is cut to year and month and shown in the title. The list then
            // restarts from page 0 for that month.
            data = getTime(date);
            tvTitle.setText("" + data);
            requestData(true);
        })
                .setDividerColor(-1)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current value to the selection
                                // callback before the dialog closes. Cancel closes it without a
                                // callback.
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
                .setGravity(17)
                .build();
    }

    /**
     * Formats the date as a four-digit year and a two-digit month, dropping the day and the time.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
