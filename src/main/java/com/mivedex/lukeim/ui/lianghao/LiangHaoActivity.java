/*
 * Shows a grid of items fetched from the LIANGHAOLIST endpoint, filtered by a type chosen with
 * four radio buttons. getData() is the one loader. It runs on create, on every radio change and
 * when the pay screen returns result code 999, and it refills the shared list in place. Tapping an
 * item opens LiangHaoPayActivity, and either search control opens SearchLiangHaoActivity.
 */
package com.mivedex.lukeim.ui.lianghao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.LiangHaoItemAdapter;
import com.mivedex.lukeim.bean.LiangHaoListBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.MyGridView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LiangHaoActivity extends BaseActivity {
    @Bind(R.id.gridView)
    MyGridView gridView;
    @Bind(R.id.radio)
    RadioGroup radio;
    LiangHaoItemAdapter adapter;
    /**
     * The adapter is built on this same list object. The list must be refilled, not reassigned,
     * for notifyDataSetChanged() to show the new items.
     */
    List<LiangHaoListBean.DataBean> list = new ArrayList<>();
    /**
     * Sent as the type parameter. It starts at "1", so the first load in onCreate, which runs
     * before any radio change, requests that type.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianghao);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new LiangHaoItemAdapter(this, list);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LiangHaoActivity.this, LiangHaoPayActivity.class);
                // The values are made into strings with + "" because LiangHaoPayActivity reads
                // them with getStringExtra, which returns null for extras of any other type.
                intent.putExtra("prettyNo", list.get(position).getAccount() + "");
                intent.putExtra("prettyId", list.get(position).getId() + "");
                intent.putExtra("money", list.get(position).getNowPrice() + "");
                startActivityForResult(intent, 999);
            }
        });

        getData();

        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb1:
                        type = "1";
                        break;
                    case R.id.rb2:
                        type = "2";
                        break;
                    case R.id.rb3:
                        type = "3";
                        break;
                    case R.id.rb4:
                        // The fourth button sends "999", not "4". A checkedId outside these four
                        // cases keeps the previous type but still reloads.
                        type = "999";
                        break;
                }
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the 999 request code. LiangHaoPayActivity sets 999
        // after a purchase once the profile is refreshed, so the list reloads after each such
        // purchase.
        if (resultCode == 999) {
            getData();
        }
    }

    @OnClick({R.id.ll_search, R.id.tv_search})
    public void toSearch() {
        startActivity(new Intent(this, SearchLiangHaoActivity.class));
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().LIANGHAOLIST).params(params)
                .build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<LiangHaoListBean>(LiangHaoListBean.class) {
            @Override
            public void onResponse(ObjectResult<LiangHaoListBean> result) {
                // On a code other than 1, or on null data, the old items stay on screen and only
                // an error toast appears.
                if (result.getResultCode() == 1 && result.getData() != null) {
                    list.clear();
                    list.addAll(result.getData().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showErrorData(LiangHaoActivity.this);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(LiangHaoActivity.this);
            }
        });
    }

}
