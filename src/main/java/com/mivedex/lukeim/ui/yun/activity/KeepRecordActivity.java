/*
 * Lists evidence-keeping records in a vertical RecyclerView under a title and a count line.
 * onCreate binds the views, then initView fills the title and count, then initData builds the
 * records and hands them to a KeepRecordAdapter. initData also wires item clicks to open
 * ContractDetailActivity. The adapter and the record list are kept as fields for the life of the
 * activity.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.KeepRecordBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.yun.adapter.KeepRecordAdapter;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 存证记录
 */

public class KeepRecordActivity extends BaseActivity {

    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.v_line)
    View mLine;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;

    private KeepRecordAdapter adapter;
    private List<KeepRecordBean> keepRecordBeanList;
    private KeepRecordBean keepRecordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_yun_keep_record);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        initView();
        // initData runs after binding and after initView, since it sets the layout manager and
        // adapter on the bound list.
        initData();
    }

    public void initView() {
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint776);
        mLine.setVisibility(View.GONE);

        // The count text formats hint779 with the literal "22", so it does not follow the size of
        // the list built in initData.
        tvNumber.setText(getResources().getString(R.string.hint779, "22"));
    }

    public void initData() {
        adapter = new KeepRecordAdapter(this);
        rcvList.setLayoutManager(new LinearLayoutManager(this));

        keepRecordBeanList = new ArrayList<>();
        // Builds ten records that differ only in their first argument, the numbers 1 to 10. Every
        // other field is the same literal.
        for (int i = 0; i < 10; i++) {
            keepRecordBeanList.add(new KeepRecordBean(i+1,"发出给周明的借条",
                    "356456232423","2021-04-05 12:00:00","2021-04-10 12:00:00",
                    "2021-04-15 12:00:00","2021-04-14 12:00:00","刘强",
                    "合同","李华","13800000000","邀请李华参加8月8日示例公司周年庆，承诺参加活动","已完成"));
        }
        // The adapter is attached before setNewData, so the rows appear as soon as the records are
        // supplied.
        rcvList.setAdapter(adapter);
        adapter.setNewData(keepRecordBeanList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens ContractDetailActivity with no extras, so neither the position
                // nor the clicked record is passed on.
                startActivity(new Intent(KeepRecordActivity.this,ContractDetailActivity.class));
            }

        });
    }

    @OnClick({R.id.iv_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
