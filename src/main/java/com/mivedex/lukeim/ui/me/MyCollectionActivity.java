/*
 * Lists the logged-in user's saved items in a vertical RecyclerView. On creation it sends one
 * Collection_LIST_OTHER request with the access token and the user's own id. It appends the
 * returned items to the list given to CollectionAdapter and refreshes the adapter. onDestroy asks
 * the adapter to stop voice playback.
 */
package com.mivedex.lukeim.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.CollectionAdapter;
import com.mivedex.lukeim.bean.collection.CollectionEvery;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的收藏：登录用户收藏的内容（Collection_LIST_OTHER），每条一行（CollectionAdapter：删除、举报、分享、预览）
 */
public class MyCollectionActivity extends BaseActivity {
    /**
     * Starts empty and is filled only by that single response; rows appear after
     * notifyDataSetChanged.
     */
    private final List<CollectionEvery> mCollections = new ArrayList<>();
    private CollectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.my_collection);
        RecyclerView recyclerView = findViewById(R.id.rv_collections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionAdapter(this, coreManager, mCollections);
        recyclerView.setAdapter(mAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        HttpUtils.get().url(coreManager.getConfig().Collection_LIST_OTHER).params(params).build()
                .execute(new ListCallback<CollectionEvery>(CollectionEvery.class) {
                    @Override
                    public void onResponse(ArrayResult<CollectionEvery> result) {
                        // A result code other than 1, or null data, leaves the list empty without
                        // any message; only a network failure shows a toast.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            mCollections.addAll(result.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(MyCollectionActivity.this);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the adapter's voice playback is stopped while the screen
        // is being torn down.
        mAdapter.stopVoice();
        super.onDestroy();
    }
}
