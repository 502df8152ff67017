/*
 * Lists cards in a SwipeRecyclerView inside a SmartRefreshLayout, with an ll_add row that opens
 * AddYinHangKaActivity. A list of strings, shared by the activity and its inner adapter, starts
 * with three empty entries that become three item_card rows. A long press asks for confirmation
 * through WinDialog and removes that row's entry. Pulling to refresh calls getMyCardList, which
 * requests Collection_LIST_OTHER, empties the shared list and stops the refresh indicator.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.YinHangKaListAdapter;
import com.mivedex.lukeim.bean.collection.CollectionEvery;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class YinHangKaListActivity extends BaseActivity implements YinHangKaListAdapter.CardListener {

    /**
     * The adapter holds this same instance, so every removal or clear here changes its row count.
     * That is why each change is followed by notifyDataSetChanged.
     */
    List<String> list = new ArrayList<>();

    private SwipeRecyclerView mPullToRefreshListView;
    private SmartRefreshLayout mRefreshLayout;
    YinHangKaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinhangka_list);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title_center)).setText(getResources().getText(R.string.hint117));

        initView();
    }

    /**
     * Runs from onCreate after setContentView, since every lookup here uses findViewById on the
     * inflated layout.
     */
    private void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mPullToRefreshListView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        mPullToRefreshListView.setLayoutManager(new LinearLayoutManager(this));

        // Three empty placeholder rows
        for (int i = 0; i < 3; i++) {
            list.add("");
        }

        // The constructor keeps the passed list as is (it substitutes an empty one only for null),
        // so the three entries just added become the adapter's three rows.
        adapter = new YinHangKaAdapter(list);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getMyCardList();
        });

        mPullToRefreshListView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int adapterPosition) {
                WinDialog.DeleteTXBtn(YinHangKaListActivity.this, getString(R.string.hint151), "",
                        new WinDialog.OnDeleteTXDiaClick() {
                            @Override
                            public void onDeleteTXClick() {
                                list.remove(adapterPosition);
                                // notifyDataSetChanged redraws all rows rather than animating the
                                // single removal.
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        mPullToRefreshListView.setAdapter(adapter);

    }

    @OnClick(R.id.ll_add)
    public void toAdd(){
        startActivity(new Intent(this, AddYinHangKaActivity.class));
    }

    /**
     * Called by the pull-to-refresh listener. It sends the session's access_token and userId as
     * GET parameters.
     */
    public void getMyCardList() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().Collection_LIST_OTHER)
                .params(params)
                .build()
                .execute(new ListCallback<CollectionEvery>(CollectionEvery.class) {
                    @Override
                    public void onResponse(ArrayResult<CollectionEvery> result) {
                        // Both callbacks dismiss the progress dialog and call finishRefresh, so
                        // the pull indicator stops whether the request succeeds or fails.
                        DialogHelper.dismissProgressDialog();
                        // The list is emptied before the result code is checked, so any response,
                        // including one with a code other than 1, leaves zero rows.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        if (result.getResultCode() == 1) {
                            result.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        mRefreshLayout.finishRefresh();
                        ToastUtil.showErrorNet(mContext);
                    }
                });
    }

    /**
     * The row count comes from the list passed in. onBindViewHolder writes nothing, so each row
     * shows item_card exactly as inflated.
     */
    class YinHangKaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> list;

        public YinHangKaAdapter(List<String> list) {
            this.list = list;
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new YinHangKaHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_card, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder u, int i) {

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Keeps the four TextViews of item_card so they are looked up once per inflated row instead of
     * on each bind.
     */
    class YinHangKaHolder extends RecyclerView.ViewHolder {

        private TextView tv_yinhang;
        private TextView tv_kahao;
        private TextView tv_renzheng;
        private TextView tv_leixing;

        public YinHangKaHolder(@NonNull View itemView) {
            super(itemView);
            tv_yinhang = (TextView) itemView.findViewById(R.id.tv_yinhang);
            tv_kahao = (TextView) itemView.findViewById(R.id.tv_kahao);
            tv_renzheng = (TextView) itemView.findViewById(R.id.tv_renzheng);
            tv_leixing = (TextView) itemView.findViewById(R.id.tv_leixing);
        }
    }

    /**
     * This is the YinHangKaListAdapter.CardListener callback, and its body is empty.
     */
    @Override
    public void itemList(int position) {

    }
}
