/*
 * Lets the user find a listed number by typing digits and then open the purchase screen for it. On
 * creation it fetches the type 999 list once into all. Each edit of the search field rebuilds
 * found from all by substring match on the account and refreshes the grid. The grid adapter is
 * built over found, so the click handler reads the clicked entry from found by position.
 */
package com.mivedex.lukeim.ui.lianghao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.LiangHaoItemAdapter;
import com.mivedex.lukeim.bean.LiangHaoListBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.MyGridView;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索靓号：在售的全部靓号（类别 999）中找含输入数字的号码，点一个去购买
 */
public class SearchLiangHaoActivity extends BaseActivity {
    /**
     * Filled only by the list response in onCreate and never cleared here, so every search runs
     * over that one fetch.
     */
    private final List<LiangHaoListBean.DataBean> all = new ArrayList<>();
    /**
     * The current matches, rebuilt from scratch on every edit and read by position in the click
     * handler.
     */
    private final List<LiangHaoListBean.DataBean> found = new ArrayList<>();
    private LiangHaoItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_lianghao);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.lianghao);
        MyGridView gridView = findViewById(R.id.gridView);
        adapter = new LiangHaoItemAdapter(this, found);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LiangHaoPayActivity.class);
            // All three extras come from the same found entry, so together they describe one
            // listing; each is turned into a string by concatenation.
            intent.putExtra("prettyNo", found.get(position).getAccount() + "");
            intent.putExtra("prettyId", found.get(position).getId() + "");
            intent.putExtra("money", found.get(position).getNowPrice() + "");
            startActivity(intent);
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a keyword of only spaces count as empty, which clears the
                // results.
                search(s.toString().trim());
            }
        });
        HttpUtils.get().url(coreManager.getConfig().LIANGHAOLIST)
                .params("type", "999")
                .params("access_token", coreManager.getSelfStatus().accessToken)
                .build()
                .execute(new BaseCallback<LiangHaoListBean>(LiangHaoListBean.class) {
                    @Override
                    public void onResponse(ObjectResult<LiangHaoListBean> result) {
                        // A result code other than 1, or a missing outer or inner data object,
                        // shows the error toast and leaves all empty.
                        if (result.getResultCode() == 1 && result.getData() != null && result.getData().getData() != null) {
                            all.addAll(result.getData().getData());
                        } else {
                            ToastUtil.showErrorData(SearchLiangHaoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(SearchLiangHaoActivity.this);
                    }
                });
    }

    /**
     * Rebuilds found in place, and an empty keyword leaves it empty instead of listing everything.
     * Example: the keyword "88" matches the accounts 1885889 and 88000 but not 8080. Entries whose
     * account is null are skipped.
     */
    private void search(String keyword) {
        found.clear();
        if (!keyword.isEmpty()) {
            for (LiangHaoListBean.DataBean bean : all) {
                if (bean.getAccount() != null && bean.getAccount().contains(keyword)) {
                    found.add(bean);
                }
            }
        }
        // The keyword goes to the adapter before the refresh, so the redrawn cells get the new
        // keyword.
        adapter.setSearchContent(keyword);
        adapter.notifyDataSetChanged();
    }
}
