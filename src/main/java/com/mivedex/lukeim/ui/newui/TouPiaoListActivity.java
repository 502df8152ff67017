/*
 * Shows a paged list of votes for one room, lets the user cast a vote straight from the list, and
 * opens the details or publish screens. onResume, pull-to-refresh and load-more all go through
 * requestData, whose callback merges each page into mList, which is shared with the adapter. The
 * adapter calls back into the TouPiaoListener methods. btnClick either submits the ticked options
 * through toTouPiao, which reloads from page zero on success, or opens the details screen. The
 * publish action is shown only for roles 1 and 2.
 */
package com.mivedex.lukeim.ui.newui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.TouPiaoListAdapter;
import com.mivedex.lukeim.bean.TouPiaoWListBean;
import com.mivedex.lukeim.bean.UpdateTouPiaoBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TouPiaoListActivity extends BaseActivity implements TouPiaoListAdapter.TouPiaoListener{
    private SwipeRecyclerView mListView;
    /**
     * Shared by reference with mAdapter: it is changed in place and then followed by
     * notifyDataSetChanged, so the adapter shows the new contents.
     */
    private List<TouPiaoWListBean.DataBean> mList=new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private String roomId;
    /**
     * True while the last page came back full. When false, requestData returns before any network
     * call and marks the refresh layout as having no more data.
     */
    private boolean more;
    private int role;
    @Bind(R.id.tv_fabu)
    TextView tv_fabu;
    @Bind(R.id.fl_empty)
    LinearLayout fl_empty;
    TouPiaoListAdapter mAdapter;
    private String messageId;
    /**
     * Sent as pageSize with each list request, and also the threshold that decides whether another
     * page may exist.
     */
    private static int PAGER_SIZE = 10;
    /**
     * Zero-based page sent as pageIndex. A successful response for page zero replaces mList
     * instead of appending to it.
     */
    int pager = 0;
    /**
     * Index of the vote most recently submitted from btnClick.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toupiao_list);
        ButterKnife.bind(this);
        // The layout supplies its own title row (back arrow, centre title, right-hand text), so
        // the action bar is hidden.
        getSupportActionBar().hide();
        roomId=getIntent().getStringExtra("roomId");
        ((TextView)findViewById(R.id.tv_title_center)).setText(getString(R.string.hint194));
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setText(getString(R.string.hint195));
        tvRight.setTextColor(getResources().getColor(R.color.blue2));
        // Read from the launching intent, defaulting to 0. Only roles 1 and 2 show the publish
        // action, and the role is forwarded to the details screen.
        role = getIntent().getIntExtra("role", 0);
        if (role == 2 || role == 1) {
            tvRight.setVisibility(View.VISIBLE);
        }else {
            tvRight.setVisibility(View.GONE);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                i = new Intent(TouPiaoListActivity.this, FaBuTouPiaoActivity.class);
                i.putExtra("roomId", roomId);
                startActivity(i);
            }
        });

        // initView has to run here, because requestData, first called from onResume, uses
        // mRefreshLayout and mAdapter, which initView assigns.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page zero each time the screen comes back to the foreground, including on
        // return from the publish and details screens.
        requestData(true);
    }

    /**
     * Finishes both the refresh and the load-more indicators after 200 ms. Both are finished
     * because the same method ends either kind of request.
     */
    private void refreshComplete() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, 200);
    }

    public void initView() {
        more=true;
        LayoutInflater mInflater = LayoutInflater.from(this);
        mListView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts again from the first page.
        mRefreshLayout.setOnRefreshListener(layout -> {
            pager=0;
            requestData(true);
        });
        // Load-more advances the page before requesting it. onError steps the page back, so a
        // failed page is asked for again next time.
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            pager++;
            requestData(false);
        });

        mAdapter = new TouPiaoListAdapter(this,mList,this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * b true marks a fresh load: paging state and the no-more-data flag are reset before fetching.
     * Since a fresh load sets more to true, the early return below is reached only when b is
     * false.
     */
    private void requestData(boolean b) {
        if (b) {
            messageId = null;
            more = true;
            pager = 0;
            mRefreshLayout.setNoMoreData(false);
        }
        if (!more) {
            mRefreshLayout.setNoMoreData(true);
            refreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageSize", String.valueOf(PAGER_SIZE));
        params.put("pageIndex", "" + pager);
        params.put("roomId", roomId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().TOUPIAOLIST).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<TouPiaoWListBean>(TouPiaoWListBean.class) {
            @Override
            public void onResponse(ObjectResult<TouPiaoWListBean> result) {
                // A result code other than 1, or missing data, leaves mList unchanged and shows an
                // error toast. The indicators are still finished below.
                if (result.getResultCode() == 1 && result.getData() != null) {
                    if (pager == 0) {
                        mList.clear();
                    }

                    mList.addAll(result.getData().getData());
                    // A full page means more may follow. With a page size of 10, a page of 10
                    // items keeps more true; a page of 7 sets it false, so the next load-more
                    // returns early.
                    more = result.getData().getData().size() >= PAGER_SIZE;

                    // The loop covers every item in mList, not only the new page, so earlier pages
                    // are re-marked on each load.
                    for (int i=0;i<mList.size();i++){
                        Log.e("11111",mList.get(i).getEndTime()+"*******"+System.currentTimeMillis());
                        // end time is in seconds; past votes are marked as ended
                        if (Long.valueOf(mList.get(i).getEndTime())<System.currentTimeMillis()/1000){
                            mList.get(i).setStatus(1);
                        }
                        // Clears every option's selected flag, which btnClick reads, so ticks made
                        // before a reload are dropped.
                        for (int j=0;j<mList.get(i).getVoteOption().size();j++){
                            mList.get(i).getVoteOption().get(j).setType(false);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showErrorData(TouPiaoListActivity.this);
                }
                refreshComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only a failed load-more rolls back the page counter, and only while it is above
                // zero.
                if (!b && pager > 0) {
                    pager--;
                }
                if (TouPiaoListActivity.this != null) {
                    ToastUtil.showNetError(TouPiaoListActivity.this);
                    refreshComplete();
                }
            }
        });
    }

    @Override
    public void listClick(View v, int position) {
        Intent intent =new Intent(TouPiaoListActivity.this,TouPiaoDetailsActivity.class);
        intent.putExtra("voteId",mList.get(position).getId());
        intent.putExtra("roomId",roomId);
        intent.putExtra("role", role);
        startActivity(intent);
    }

    @Override
    public void itemListClick(View v, int position, int observer_position) {
    }

    @Override
    public void btnClick(View v, int position) {
        // A vote is cast from the list only when the user has not voted (isVote 0) and the vote is
        // still open (status 0). The list load sets status to 1 once endTime has passed. Any other
        // case opens the details screen, the same as listClick.
        if (mList.get(position).getIsVote()==0 && mList.get(position).getStatus()==0){
            this.position = position;
            String toupiaoNum = "";
            String toupiao_ids = "";
            // Builds two strings from the pressed vote's selected options. Option indexes are
            // concatenated with no separator, and ids are comma-joined. Selecting options 0 and 2
            // gives "02" and "idA,idC".
            int i = position;
            for (int j=0;j<mList.get(i).getVoteOption().size();j++){
                if (mList.get(i).getVoteOption().get(j).getType()){
                    if ("".equals(toupiao_ids)){
                        toupiaoNum = "" + j;
                        toupiao_ids = mList.get(i).getVoteOption().get(j).getId();
                    }else {
                        toupiaoNum = toupiaoNum + j;
                        toupiao_ids =  toupiao_ids + "," + mList.get(i).getVoteOption().get(j).getId() ;
                    }

                }
            }
            // If no option is ticked, a hint toast is shown and no request is sent.
            if (TextUtils.isEmpty(toupiao_ids)){
                ToastUtil.showToast(this, getString(R.string.hint329));
            }else {
                toTouPiao(mList.get(position).getId(),toupiao_ids,toupiaoNum);
            }
        }else {
            Intent intent =new Intent(TouPiaoListActivity.this,TouPiaoDetailsActivity.class);
            intent.putExtra("voteId",mList.get(position).getId());
            intent.putExtra("roomId",roomId);
            intent.putExtra("role", role);
            startActivity(intent);
        }


    }

    /**
     * Submits the ticked option ids and their concatenated indexes for one vote. Result code 1
     * reloads the list from page zero so the new state shows; any other code shows the server's
     * message.
     */
    public void toTouPiao(String id, String optionIds,String toupiaoNum) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("voteId", id);
        params.put("num", toupiaoNum);
        params.put("pageIndex", "" + pager);
        params.put("optionIds", optionIds);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().TOUPIAO).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<UpdateTouPiaoBean>(UpdateTouPiaoBean.class) {
            @Override
            public void onResponse(ObjectResult<UpdateTouPiaoBean> result) {
                if (result.getResultCode() == 1) {
                    requestData(true);
                }else {
                    ToastUtil.showToast(TouPiaoListActivity.this,result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // On a network failure, a toast is shown and any running refresh indicator is
                // stopped.
                if (TouPiaoListActivity.this != null) {
                    ToastUtil.showNetError(TouPiaoListActivity.this);
                    refreshComplete();
                }
            }
        });
    }

}
