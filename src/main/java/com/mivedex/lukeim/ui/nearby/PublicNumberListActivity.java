/*
 * start passes the keyword as an extra, and onCreate sets up an empty list and calls search once.
 * search asks PUBLIC_SEARCH for the first page of up to 50 accounts. Each response replaces both
 * parallel lists before the adapter is notified, and a tap opens ServiceNumberActivity with the
 * account's id and nickname.
 */
package com.mivedex.lukeim.ui.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.number.ServiceNumberActivity;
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
 * 公众号搜索结果：名称含关键字的公众号（PUBLIC_SEARCH），点一个进入它的服务号页面
 */
public class PublicNumberListActivity extends BaseActivity {
    /**
     * Parallel to mNames, which backs mAdapter, so a tapped position indexes both lists.
     */
    private final List<User> mUsers = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void start(Context ctx, String keyWord) {
        Intent intent = new Intent(ctx, PublicNumberListActivity.class);
        intent.putExtra("keyWord", keyWord);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_number_list);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.search_public_number);
        ListView list = findViewById(R.id.lv_content);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ServiceNumberActivity.class);
            intent.putExtra("ChatObjectId", mUsers.get(position).getUserId());
            intent.putExtra("name", mUsers.get(position).getNickName());
            startActivity(intent);
        });
        search(getIntent().getStringExtra("keyWord"));
    }

    private void search(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        // page is 0 and limit is 50, so at most the first 50 matches appear, and no later page is
        // requested.
        params.put("page", "0");
        params.put("limit", "50");
        params.put("keyWorld", keyWord);
        HttpUtils.get().url(coreManager.getConfig().PUBLIC_SEARCH).params(params).build()
                .execute(new ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        // Clearing first means a repeated response replaces the lists instead of
                        // appending duplicates.
                        mUsers.clear();
                        mNames.clear();
                        // Null data counts as no results, which leads to the toast below; the
                        // result code is not checked.
                        if (result.getData() != null) {
                            mUsers.addAll(result.getData());
                        }
                        for (User user : mUsers) {
                            mNames.add(user.getNickName());
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mUsers.isEmpty()) {
                            ToastUtil.showToast(PublicNumberListActivity.this, R.string.no_public_number);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the lists keep what they held, which is nothing on
                        // the first load.
                        ToastUtil.showErrorNet(PublicNumberListActivity.this);
                    }
                });
    }
}
