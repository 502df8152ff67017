/*
 * Lets the user pick card labels across four swipeable pages and shows the current picks in a
 * grid. Each LabelFragment is handed mOnLabelSelect, which adds or removes the reported bean in
 * selectLabelList, refreshes the grid adapter built on that list and rewrites the activity result.
 * Because the result is set on every change rather than on exit, leaving by the back arrow still
 * returns the latest picks under EXTRA_LABELS.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.MyFragmentPagerAdapter;
import com.mivedex.lukeim.bean.SelectLabelBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.SelectSocialLabelAdapter;
import com.mivedex.lukeim.ui.card.fragment.LabelFragment;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.PointIndicatorView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择名片标签页
 */
public class SelectLabelActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.vp_pager)
    ViewPager vpView;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.indicator_view)
    PointIndicatorView indicatorView;
    /**
     * The picks in the order they were made; handed to the grid adapter and read by returnLabels.
     */
    private List<SelectLabelBean> selectLabelList = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>(4);
    /**
     * Built at field initialization, but only called by the label pages after initView, when
     * mAdapter is already assigned. A label page that the system recreates takes it from here.
     */
    public onLabelSelect mOnLabelSelect = new onLabelSelect() {
        @Override
        public void onSelectLabel(SelectLabelBean tag) {
            // remove matches by equals, so a deselect must report a bean equal to the one that was
            // added.
            if (tag.isSelect()) {
                selectLabelList.add(tag);
            } else {
                selectLabelList.remove(tag);
            }
            mAdapter.notifyDataSetChanged();
            returnLabels();
        }
    };
    private SelectSocialLabelAdapter mAdapter;
    /** The labels picked, joined by "、", in the result */
    public static final String EXTRA_LABELS = "labels";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_select_social_label);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(getString(R.string.hint98));
        // A delete reported by the grid only rebuilds the result here from selectLabelList; a
        // click on an item does nothing.
        mAdapter = new SelectSocialLabelAdapter(this, selectLabelList, new SelectSocialLabelAdapter.onLabelClickListener() {
            @Override
            public void deleteClick(int position) {
                returnLabels();
            }

            @Override
            public void itemClick(int position) {

            }
        }, true, false);
        gridView.setNumColumns(3);
        gridView.setAdapter(mAdapter);

        // Each page gets its index, 0 to 3, and the shared callback.
        mFragments.add(new LabelFragment(0, mOnLabelSelect));
        mFragments.add(new LabelFragment(1, mOnLabelSelect));
        mFragments.add(new LabelFragment(2, mOnLabelSelect));
        mFragments.add(new LabelFragment(3, mOnLabelSelect));
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        vpView.setAdapter(adapter);
        // With four pages the limit is 3, so every page stays alive while swiping and keeps its
        // state.
        vpView.setOffscreenPageLimit(mFragments.size() - 1);
        indicatorView.setViewPager(vpView);
        indicatorView.setPointScrollView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The labels picked, joined by "、", go back to the screen that opened this one.
     */
    private void returnLabels() {
        // With picks a then b, the extra is a、b; with none, it is an empty string, still sent with
        // RESULT_OK.
        StringBuilder labels = new StringBuilder();
        for (SelectLabelBean bean : selectLabelList) {
            labels.append(labels.length() > 0 ? "、" : "").append(bean.getLabel());
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LABELS, labels.toString()));
    }

    /**
     * Implemented by mOnLabelSelect, which the label pages receive; it is called with a bean whose
     * isSelect tells whether to add or remove it.
     */
    public interface onLabelSelect {
        void onSelectLabel(SelectLabelBean tag);
    }
}
