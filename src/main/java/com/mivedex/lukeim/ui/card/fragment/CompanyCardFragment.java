/*
 * Shows one of four company-card sections in a single layout, chosen by an integer type: 0 the
 * empty state, 1 a company list, 2 an info page with intro, labels and member, develop, dynamic
 * and news lists, 3 a publicity list. The type travels in the arguments bundle and onCreateView
 * reads it back before binding views through the generated binder. onActivityCreated runs initView
 * only when the base reports a rebuild, so views must already be bound by then. onClick uses the
 * same type: taps under types 0 and 1 take no action here, while other types open
 * EditCompanyInfoActivity with a number telling which part to edit.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.SelectIdentityAdapter;
import com.mivedex.lukeim.bean.SelectLabelBean;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.card.activity.EditCompanyInfoActivity;
import com.mivedex.lukeim.ui.card.adapter.CompanyDevelopAdapter;
import com.mivedex.lukeim.ui.card.adapter.CompanyMemberAdapter;
import com.mivedex.lukeim.ui.card.adapter.CompanyNewsAdapter;
import com.mivedex.lukeim.ui.card.adapter.PublicityAdapter;
import com.mivedex.lukeim.ui.card.adapter.SelectSocialLabelAdapter;
import com.mivedex.lukeim.view.StickyScrollView;
import com.mivedex.lukeim.view.expandableText.SpannableFoldTextView;

import java.util.ArrayList;
import java.util.List;

public class CompanyCardFragment extends EasyFragment {
    @Bind(R.id.rl_none)
    RelativeLayout rlNone;
    @Bind(R.id.rl_select_company)
    RelativeLayout rlSelectCompany;
    @Bind(R.id.ss_info)
    StickyScrollView ssInfo;
    @Bind(R.id.rcv_company)
    RecyclerView rcvCompany;
    @Bind(R.id.rcv_member)
    RecyclerView rcvMember;
    @Bind(R.id.rcv_develop)
    RecyclerView rcvDevelop;
    @Bind(R.id.rcv_dynamic)
    RecyclerView rcvDynamic;
    @Bind(R.id.rcv_news)
    RecyclerView rcvNews;
    @Bind(R.id.gridView_label)
    GridView mGridLabel;
    @Bind(R.id.tv_company_intro)
    SpannableFoldTextView tvCompanyIntro;
    @Bind(R.id.rcv_publicity)
    RecyclerView rcvPublicity;
    @Bind(R.id.ss_publicity)
    StickyScrollView ssPublicity;
    /**
     * The adapters below are created only by the initView branch for their type, so under other
     * types they stay null.
     */
    private SelectIdentityAdapter mCompanyAdapter;
    private CompanyMemberAdapter mMemberAdapter;
    private CompanyDevelopAdapter mDevelopAdapter;
    private CompanyNewsAdapter mNewsAdapter;
    private SelectSocialLabelAdapter mLabelAdapter;
    /**
     * initView fills this list for type 2 and hands it to the label adapter, which shows it in the
     * grid.
     */
    private List<SelectLabelBean> selectLabelList = new ArrayList<>();
    private PublicityAdapter mPublicutyAdapter;
    /**
     * Expected range is 0 to 3; any other value reveals no section in initView and takes the
     * editing branch in onClick.
     */
    private int type = 0;

    /**
     * The type arrives through this constructor and is kept in the arguments, from which a page
     * that the system recreates takes it back. It is the only state that decides both which
     * section initView reveals and how onClick routes taps.
     */
    @SuppressLint("ValidFragment")
    public CompanyCardFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; onCreateView reads the arguments without a null
     * check, so an instance must carry a type in its arguments before its view is made.
     */
    public CompanyCardFragment() {
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean rebuild) {
        // The rebuild flag comes from EasyFragment; when it is false the sections are not set up
        // again here.
        if (rebuild) {
            initView();
        }
    }

    public void initView() {
        // Only the section for the current type is made visible and wired with an adapter.
        switch (type) {
            case 0:
                rlNone.setVisibility(View.VISIBLE);
                break;
            case 1:
                rlSelectCompany.setVisibility(View.VISIBLE);
                mCompanyAdapter = new SelectIdentityAdapter(getContext(), false, new SelectIdentityAdapter.OnItemClickLisenter() {
                    @Override
                    public void onItemClick() {

                    }
                });
                rcvCompany.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvCompany.setAdapter(mCompanyAdapter);
                break;
            case 2:
                ssInfo.setVisibility(View.VISIBLE);
                tvCompanyIntro.setText("在全球，随着Flutter被越来越多的知名公司应用在自己的商业APP中，Flutter这门新技术也逐渐进入了移动开发者的视野，尤其是当Google在2018年IO大会上发布了第一个Preview版本后，国内刮起来一股学习Flutter的热潮。为了更好的方便帮助中国开发者了解这门新技术，我们，Flutter中文网，前后发起了Flutter翻译计划、Flutter开源计划，前者主要的任务是翻译Flutter官方文档，后者则主要是开发一些常用的包来丰富Flutter生态，帮助开发者提高开发效率。而时至今日，这两件事取得的效果还都不错！");
                // Six label entries with the same text are appended to the list before it reaches
                // the adapter.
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
                    public void itemClick(int postion) {

                    }
                }, false, false);
                mGridLabel.setAdapter(mLabelAdapter);
                // The member row scrolls sideways, unlike the other lists, which use the default
                // vertical layout manager.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mMemberAdapter = new CompanyMemberAdapter(getContext());
                rcvMember.setLayoutManager(linearLayoutManager);
                rcvMember.setAdapter(mMemberAdapter);

                mDevelopAdapter = new CompanyDevelopAdapter(getContext(), new CompanyDevelopAdapter.onClickItem() {
                    @Override
                    public void itemClick(int position) {

                    }
                });
                rcvDevelop.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvDevelop.setAdapter(mDevelopAdapter);

                mNewsAdapter = new CompanyNewsAdapter(getContext(), new CompanyNewsAdapter.onClickItem() {
                    @Override
                    public void itemClick(int position) {

                    }
                });
                rcvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvDynamic.setAdapter(mNewsAdapter);
                // rcvDynamic and rcvNews receive the same adapter instance, so both lists display
                // that adapter's data.
                rcvNews.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvNews.setAdapter(mNewsAdapter);
                break;
            case 3:
                ssPublicity.setVisibility(View.VISIBLE);
                mPublicutyAdapter = new PublicityAdapter(getContext());
                rcvPublicity.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvPublicity.setAdapter(mPublicutyAdapter);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taking the type from the arguments restores it after recreation, when the field starts
        // again at 0.
        type = getArguments().getInt("type");
        // The base builds the view, and only after that does bind fill the @Bind fields, which
        // initView relies on.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields after the base teardown keeps the fragment from holding views
        // of a destroyed layout.
        ButterKnife.unbind(this);
    }

    @Override
    protected int inflateLayoutId() {
        // This layout has to contain every id used by the binder, or binding fails on the first
        // missing one.
        return R.layout.fragment_edit_company;
    }

    @OnClick({R.id.btn_into, R.id.btn_add, R.id.btn_none_add,
            R.id.iv_edit_info, R.id.iv_edit_intro,
            R.id.tv_add_member, R.id.tv_add_develop, R.id.tv_add_pic, R.id.tv_add_dynamic, R.id.tv_add_news, R.id.tv_add_publicity})
    @Override
    public void onClick(View v) {
        // Routing depends on the fragment type first and the tapped id second.
        switch (type) {
            case 0:
            case 1:
                switch (v.getId()) {
                    case R.id.btn_add:
                        break;
                }
                break;
            // Covers types 2 and 3 as well as any value outside 0 to 3.
            default:
                Intent intent = new Intent(getActivity(), EditCompanyInfoActivity.class);
                // Ids not listed below, such as btn_add or btn_into, keep the value 0 and thus
                // open the same editor part as iv_edit_info.
                int number = 0;
                switch (v.getId()) {
                    case R.id.iv_edit_info:
                        number = 0;
                        break;
                    case R.id.iv_edit_intro:
                        number = 2;
                        break;
                    case R.id.tv_add_develop:
                        number = 3;
                        break;
                    case R.id.tv_add_member:
                        number = 1;
                        break;
                    case R.id.tv_add_pic:
                        number = 4;
                        break;
                    case R.id.tv_add_dynamic:
                        number = 5;
                        break;
                    case R.id.tv_add_news:
                        number = 6;
                        break;
                    case R.id.tv_add_publicity:
                        number = 8;
                        break;
                }
                // The extra key "type" carries the section number, not this fragment's type; for
                // example, under type 2 a tap on tv_add_news sends 6.
                intent.putExtra("type", number);
                startActivity(intent);
                break;
        }
    }

    /**
     * The binder calls this right after onClick(View) for tv_add_publicity, so its body runs on
     * every tap of that view.
     */
    @OnClick(R.id.tv_add_publicity)
    public void onClick() {

    }
}
