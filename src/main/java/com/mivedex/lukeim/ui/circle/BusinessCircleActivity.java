/*
 * Shows one user's posts as a plain text list. It reads the extras "userId" and "nickName", puts
 * the nickname into the title, and asks CIRCLE_MSG_USER for that user's posts with the access
 * token. The callback appends each post's "text" to mTexts, the adapter's backing list, in the
 * order the server returns. A network error shows a toast and leaves the list empty.
 */
package com.mivedex.lukeim.ui.circle;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivedex.lukeim.R;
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
 * 商务圈：extra "userId" 的用户（"nickName"）发到生活圈的文字（CIRCLE_MSG_USER），新的在前
 */
public class BusinessCircleActivity extends BaseActivity {
    /**
     * The adapter's backing list; it changes only in the response callback, which then calls
     * notifyDataSetChanged.
     */
    private final List<String> mTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_number_list);
        // The layout's own bar, with iv_title_left and tv_title_center, takes the action bar's
        // place.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.business_circle_title,
                getIntent().getStringExtra("nickName")));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTexts);
        ((ListView) findViewById(R.id.lv_content)).setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", getIntent().getStringExtra("userId"));
        HttpUtils.get().url(coreManager.getConfig().CIRCLE_MSG_USER).params(params).build()
                .execute(new ListCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponse(ArrayResult<JSONObject> result) {
                        if (result.getData() != null) {
                            for (JSONObject post : result.getData()) {
                                mTexts.add(post.getString("text"));
                            }
                        }
                        // Runs even when data is null, which leaves the list as it was.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showErrorNet(BusinessCircleActivity.this);
                    }
                });
    }
}
