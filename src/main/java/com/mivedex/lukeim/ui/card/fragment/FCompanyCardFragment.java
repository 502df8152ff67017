/*
 * Shows a company card page inside a lazily loaded fragment. onCreateView inflates the layout and
 * binds the view fields through ButterKnife. The list and label setup in initView waits until the
 * base class reports that the fragment is visible for the first time. initView fills a label grid
 * and attaches adapters to a horizontal member list and two vertical lists, and a click on the
 * develop row opens LineDevelopActivity. The bound fields hold views only between onCreateView and
 * onDestroyView, where unbind clears them.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.SelectLabelBean;
import com.mivedex.lukeim.ui.base.BaseLazyFragment;
import com.mivedex.lukeim.ui.card.activity.LineDevelopActivity;
import com.mivedex.lukeim.ui.card.adapter.CompanyDevelopAdapter;
import com.mivedex.lukeim.ui.card.adapter.CompanyMemberAdapter;
import com.mivedex.lukeim.ui.card.adapter.CompanyNewsAdapter;
import com.mivedex.lukeim.ui.card.adapter.SelectSocialLabelAdapter;
import com.mivedex.lukeim.view.expandableText.SpannableFoldTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司名片界面
 */

public class FCompanyCardFragment extends BaseLazyFragment {

    /**
     * Package-private so the generated ViewBinder can assign them directly; a private field here
     * would break binding.
     */
    @Bind(R.id.rcv_member)
    RecyclerView rcvMember;
    @Bind(R.id.rcv_dynamic)
    RecyclerView rcvDynamic;
    @Bind(R.id.rcv_news)
    RecyclerView rcvNews;
    @Bind(R.id.gridView_label)
    GridView mGridLabel;
    @Bind(R.id.tv_company_intro)
    SpannableFoldTextView tvCompanyIntro;

    private CompanyMemberAdapter mMemberAdapter;
    private CompanyDevelopAdapter mDevelopAdapter;
    private CompanyNewsAdapter mNewsAdapter;
    private SelectSocialLabelAdapter mLabelAdapter;
    private ViewPager mVP;
    private int mPosition;

    /**
     * Backing list handed to the label adapter by reference; it is never cleared, so each call to
     * initView appends six more entries.
     */
    private List<SelectLabelBean> selectLabelList = new ArrayList<>();

    /**
     * Keeps the pager and index, but only this constructor sets them: when Android recreates the
     * fragment it uses the no-argument one, which leaves mVP null and mPosition 0.
     */
    public FCompanyCardFragment(int position, ViewPager viewPager) {
        mVP = viewPager;
        mPosition = position;
    }

    /**
     * Required so the framework can re-instantiate the fragment after process death or a
     * configuration change.
     */
    public FCompanyCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_company, container, false);
        // Must run before initView, because initView dereferences every bound field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so initView must not run again until onCreateView
        // has bound a new view.
        ButterKnife.unbind(this);
    }

    /**
     * Six identical label beans are added before the grid adapter is built, so the grid shows six
     * cells.
     */
    public void initView() {
        tvCompanyIntro.setText("在全球，随着Flutter被越来越多的知名公司应用在自己的商业APP中，Flutter这门新技术也逐渐进入了移动开发者的视野，尤其是当Google在2018年IO大会上发布了第一个Preview版本后，国内刮起来一股学习Flutter的热潮。为了更好的方便帮助中国开发者了解这门新技术，我们，Flutter中文网，前后发起了Flutter翻译计划、Flutter开源计划，前者主要的任务是翻译Flutter官方文档，后者则主要是开发一些常用的包来丰富Flutter生态，帮助开发者提高开发效率。而时至今日，这两件事取得的效果还都不错！");
        for (int i = 0; i < 6; i++) {
            SelectLabelBean selectLabelBean = new SelectLabelBean();
            selectLabelBean.setLabel("A乐观开朗");
            selectLabelList.add(selectLabelBean);
        }
        mLabelAdapter = new SelectSocialLabelAdapter(getContext(), selectLabelList, new SelectSocialLabelAdapter.onLabelClickListener() {
            @Override
            public void deleteClick(int position) {

            }

            @Override
            public void itemClick(int position) {

            }
        }, false, false);
        mGridLabel.setAdapter(mLabelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Members scroll sideways, while the two lists set up below use the default vertical
        // orientation.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMemberAdapter = new CompanyMemberAdapter(getContext());
        rcvMember.setLayoutManager(linearLayoutManager);
        rcvMember.setAdapter(mMemberAdapter);

        mNewsAdapter = new CompanyNewsAdapter(getContext(), new CompanyNewsAdapter.onClickItem() {
            @Override
            public void itemClick(int position) {

            }
        });
        rcvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvDynamic.setAdapter(mNewsAdapter);
        rcvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same news adapter instance backs both the dynamic list and the news list.
        rcvNews.setAdapter(mNewsAdapter);
    }

    @OnClick({R.id.rl_develop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_develop:
                Intent mIntent=new Intent(getContext(), LineDevelopActivity.class);
                // Passes type 0 to LineDevelopActivity under the extra key "type".
                mIntent.putExtra("type",0);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

    }

    /**
     * Setup is deferred to this hook rather than onCreateView, so it relies on the views already
     * being bound when the base class calls it.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView();
    }

}
