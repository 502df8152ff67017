/*
 * Shows the signed-in user's referral records as a paged list with pull-to-refresh and load-more,
 * plus a summary line with the invite count and cash-back total. onCreate wires the refresh and
 * load-more gestures to requestData, which sends a GET with the access token, user id, page index
 * and a page size of 30. The response callback adds the rows to the datas list, which the adapter
 * shares. The pager and more fields carry the paging state between calls. Every path ends in
 * refreshComplete, which stops both refresh indicators.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.TuiGuangListAdapter;
import com.mivedex.lukeim.bean.TuiGuangListBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyTuiGuangJLActivity extends BaseActivity {
    @Bind(R.id.tv_content)
    TextView tv_content;
    private ListView mPullToRefreshListView;
    private SmartRefreshLayout mRefreshLayout;
    TuiGuangListAdapter adapter;
    /**
     * True while the last page came back full, so another page may exist; requestData checks it
     * before sending any request.
     */
    private boolean more;
    /**
     * One-based page index sent as pageIndex; refresh resets it to 1, and load-more raises it
     * before the request.
     */
    int pager = 1;
    /**
     * The adapter holds this same list, so rows are added to it in place and shown through
     * notifyDataSetChanged rather than by passing in a new list.
     */
    List<TuiGuangListBean.QueryListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguang_jilu);
        getSupportActionBar().hide();
        ButterKnife.bind(this);

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPullToRefreshListView = findViewById(R.id.list_view);
        adapter = new TuiGuangListAdapter(this, datas);
        mPullToRefreshListView.setAdapter(adapter);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes the response handler clear the old rows before it adds the
            // new ones.
            pager = 1;
            requestData(true);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; onError lowers it again if a load-more fails.
            pager++;
            requestData(false);
        });
        // First load at page 1, which also sets more to true.
        requestData(true);
    }

    /**
     * A refresh sets more back to true so it always fetches. Otherwise, once more is false, no
     * request is sent and the list is marked as having no more data.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            more = true;
        }
        if (!more) {
            mRefreshLayout.setNoMoreData(true);
            refreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("pageIndex", pager + "");
        // This size must match the 30 checked in the response handler, which uses it to decide
        // whether another page exists.
        params.put("pageSize", "30");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().TuiGuangJL)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<TuiGuangListBean>(TuiGuangListBean.class) {
                    @Override
                    public void onResponse(ObjectResult<TuiGuangListBean> result) {
                        if (result.getData() != null) {
                            // Page 1 replaces the list, and later pages append to it. The check
                            // uses pager, not isRefresh, so a refresh that lands after a load-more
                            // was started still appends.
                            if (pager == 1) {
                                datas.clear();
                            }
                            // The summary is rewritten from each page's count and money fields, so
                            // the latest response wins.
                            tv_content.setText("累计邀请" + result.getData().getCount() + "人，共返现" + result.getData().getMoney() + "元");
                            for (TuiGuangListBean.QueryListBean orderList : result.getData().getQueryList()) {
                                datas.add(orderList);
                            }
                            // A short page ends paging: 30 rows keeps more true; 12 rows sets it
                            // false, so the next load-more stops without a request.
                            if (result.getData().getQueryList().size() != 30) {
                                more = false;
                            } else {
                                more = true;
                            }
                        } else {
                            // A response with no data also ends paging until the next refresh.
                            more = false;
                        }

                        adapter.notifyDataSetChanged();
                        refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Rolls back the increment from a failed load-more, e.g. page 3 failing
                        // returns pager to 2, so a retry asks for page 3 again. The first page is
                        // never lowered below 1.
                        if (!isRefresh && pager > 1) {
                            pager--;
                        }
                        ToastUtil.showErrorNet(MyTuiGuangJLActivity.this);
                        refreshComplete();
                    }
                });
    }

    /**
     * Stops both the refresh and the load-more indicators after 200 ms, posted through the list
     * view. Calling both finish methods covers whichever gesture started the request.
     */
    private void refreshComplete() {
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, 200);
    }

}
