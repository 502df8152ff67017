/*
 * Lets the user pick industries from a two-pane list and hands the picks back to the caller. The
 * left list holds two categories, and the right list shows the items of whichever category was
 * tapped last. mLeftSelectPosition records that category, so a tap on the right marks the bean in
 * the matching list. Picks are stored on the beans, so picks made under one category still count
 * at save after switching to the other.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.BusinessLeftBean;
import com.mivedex.lukeim.bean.BusinessRightBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.BusinessLeftAdapter;
import com.mivedex.lukeim.ui.card.adapter.BusinessRightAdapter;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.PointIndicatorView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectBusinessActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    SkinTextView tvRight;
    @Bind(R.id.rv_left)
    RecyclerView rvLeft;
    @Bind(R.id.rv_right)
    RecyclerView rvRight;
    @Bind(R.id.vp_pager)
    ViewPager vpView;
    @Bind(R.id.indicator_view)
    PointIndicatorView indicatorView;
    /**
     * Categories for the left pane; rightBeanList1 and rightBeanList2 hold the items of the first
     * and second category.
     */
    private List<BusinessLeftBean> leftBeanList;
    private List<BusinessRightBean> rightBeanList1;
    private List<BusinessRightBean> rightBeanList2;
    private List<BusinessRightBean> mSelectList;
    private BusinessLeftAdapter mLeftAdapter;
    private BusinessRightAdapter mRightAdapter;
    /**
     * Index of the category last tapped on the left. It starts at 0 to match the first category's
     * items shown at start, and the right-pane click handler uses it to choose which list to
     * update.
     */
    private int mLeftSelectPosition = 0;
    /** The industries picked, joined by "、", in the result */
    public static final String EXTRA_BUSINESS = "business";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_select_business);
        // Must come before initView, which reads the bound view fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText(getString(R.string.save));
        // 保存：选中的行业交回打开本页的界面
        tvRight.setOnClickListener(v -> {
            // Cleared first so that pressing save twice does not collect the same beans twice.
            mSelectList.clear();
            StringBuilder business = new StringBuilder();
            // First-category items always come before second-category ones, whatever the tap
            // order: with one item picked in each, the result is the first's content, "、", then
            // the second's. With nothing picked, the extra is an empty string, still sent with
            // RESULT_OK.
            for (List<BusinessRightBean> list : Arrays.asList(rightBeanList1, rightBeanList2)) {
                for (BusinessRightBean bean : list) {
                    if (bean.isSelect()) {
                        mSelectList.add(bean);
                        business.append(business.length() > 0 ? "、" : "").append(bean.getContent());
                    }
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_BUSINESS, business.toString()));
            finish();
        });
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(getString(R.string.hint654));
        leftBeanList = new ArrayList<>();
        mSelectList  = new ArrayList<>();
        rightBeanList1 = new ArrayList<>();
        rightBeanList2 = new ArrayList<>();

        // Builds two categories with ids i+1, so 1 and 2; only the first gets the extra true
        // argument.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                leftBeanList.add(new BusinessLeftBean(i+1, "互联网/IT", true));
            } else {
                leftBeanList.add(new BusinessLeftBean(i+1, "农牧产业"));
            }
        }

        // Eight items for the first category, ids 1 to 8, each tagged with that category's id 1
        // through setFakePosition.
        for (int i = 0; i < 8; i++) {
            BusinessRightBean rightBean = new BusinessRightBean();
            rightBean.setId(i+1);
            rightBean.setContent("软件开发" + i);
            rightBean.setFakePosition(leftBeanList.get(0).getId());
            rightBeanList1.add(rightBean);
        }

        // Starts at 7, so this gives nine items with ids 8 to 16, each tagged with the second
        // category's id 2.
        for (int i = 7; i < 16; i++) {
            BusinessRightBean rightBean = new BusinessRightBean();
            rightBean.setId(i+1);
            rightBean.setContent("鸡牛羊养殖" + i);
            rightBean.setFakePosition(leftBeanList.get(1).getId());
            rightBeanList2.add(rightBean);
        }

        mLeftAdapter = new BusinessLeftAdapter(this);
        mLeftAdapter.addData(leftBeanList);
        mLeftAdapter.setOnItemClickListener(new BusinessLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                rvLeft.smoothScrollToPosition(position);
                mLeftAdapter.notifyGlobal(position);
                mLeftSelectPosition = position;
                if (position == 0) {
                    mRightAdapter.addData(rightBeanList1);
                } else {
                    mRightAdapter.addData(rightBeanList2);
                }
            }
        });
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvLeft.setAdapter(mLeftAdapter);

        rvRight.setLayoutManager(new LinearLayoutManager(this));
        mRightAdapter = new BusinessRightAdapter(this);
        mRightAdapter.addData(rightBeanList1);
        mRightAdapter.setOnItemClickListener(new BusinessRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isSelect) {
                if (mLeftSelectPosition == 0) {
                    rightBeanList1.get(position).setSelect(isSelect);
                } else {
                    rightBeanList2.get(position).setSelect(isSelect);
                }
            }
        });

        rvRight.setAdapter(mRightAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
