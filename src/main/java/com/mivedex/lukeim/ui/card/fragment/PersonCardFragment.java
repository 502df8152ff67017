/*
 * Shows one of four sections of a card editor, chosen by an index from 0 to 3 that is passed to
 * the constructor and kept in the fragment's arguments. After onCreateView binds the views,
 * onActivityCreated rereads the index, and when EasyFragment's flag allows, initView reveals that
 * section's StickyScrollView and attaches an adapter to each of its lists. Taps on edit or add
 * buttons reach onClick, which picks an editor activity by the index and a "type" extra by the
 * tapped view's id.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.card.activity.EditAssetActivity;
import com.mivedex.lukeim.ui.card.activity.EditExperienceActivity;
import com.mivedex.lukeim.ui.card.activity.EditHonorActivity;
import com.mivedex.lukeim.ui.card.activity.EditPersonInfoActivity;
import com.mivedex.lukeim.ui.card.activity.GetQwgjActivity;
import com.mivedex.lukeim.ui.card.adapter.EditCardAdapter;
import com.mivedex.lukeim.view.StickyScrollView;

public class PersonCardFragment extends EasyFragment {

    @Bind(R.id.ss_info)
    StickyScrollView ssInfo;
    @Bind(R.id.ss_experience)
    StickyScrollView ssExperience;
    @Bind(R.id.ss_honor)
    StickyScrollView ssHonor;
    @Bind(R.id.ss_asset)
    StickyScrollView ssAsset;
    @Bind(R.id.rcv_edu)
    RecyclerView rcvEdu;
    @Bind(R.id.rcv_work)
    RecyclerView rcvWork;
    @Bind(R.id.rcv_achievement)
    RecyclerView rcvAchievement;
    @Bind(R.id.rcv_career)
    RecyclerView rcvCareer;
    @Bind(R.id.rcv_asset)
    RecyclerView rcvAsset;
    @Bind(R.id.rcv_car)
    RecyclerView rcvCar;
    @Bind(R.id.rcv_honor)
    RecyclerView rcvHonor;
    @Bind(R.id.tv_add_edu)
    TextView tvAddEdu;
    @Bind(R.id.tv_add_work)
    TextView tvAddWork;

    /**
     * Section index: 0 info, 1 experience, 2 honor, 3 asset, matching the views made visible in
     * initView. Any other value matches no case in initView and no branch in onClick, so nothing
     * is set up and no activity starts.
     */
    private int typeView;
    /**
     * initView creates only the adapters for the current section, and the rest stay null.
     * mHomeAdapter backs rcvAsset.
     */
    private EditCardAdapter mEduAdapter, mWorkAdapter, mCareerAdapter, mAchievementAdapter, mHomeAdapter, mCarAdapter, mHonorAdapter;

    /**
     * position is stored as given, with no range check, and kept in the arguments for a page that
     * the system recreates.
     */
    public PersonCardFragment(int position) {
        typeView = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment. typeView then stays 0 until onActivityCreated
     * reads it from the arguments saved by the other constructor.
     */
    public PersonCardFragment() {
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_edit_card;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean isSupportHidden) {
        // Reading the index back from the arguments, rather than relying on the field, keeps the
        // section across recreation. The arguments must be set, and if they lack the key getInt
        // returns 0, which selects the info section.
        typeView = getArguments().getInt("position");
        // initView runs only when the flag passed in by EasyFragment is true; otherwise this call
        // sets up nothing.
        if (isSupportHidden)
            initView();
    }

    /**
     * The second EditCardAdapter argument is a list code numbered 0 to 6 across all sections, one
     * per list: for index 2, honor gets 2, career 3 and achievement 4. Each list gets its own
     * LinearLayoutManager because a layout manager cannot serve two RecyclerViews. initView reads
     * bound fields, so it must run between onCreateView and onDestroyView.
     */
    public void initView() {
        switch (typeView) {
            case 0:
                ssInfo.setVisibility(View.VISIBLE);
                break;
            case 1:
                ssExperience.setVisibility(View.VISIBLE);
                mEduAdapter = new EditCardAdapter(getContext(), 0);
                rcvEdu.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvEdu.setAdapter(mEduAdapter);

                mWorkAdapter = new EditCardAdapter(getContext(), 1);
                rcvWork.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvWork.setAdapter(mWorkAdapter);
                break;
            case 2:
                ssHonor.setVisibility(View.VISIBLE);
                mHonorAdapter = new EditCardAdapter(getContext(), 2);
                rcvHonor.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvHonor.setAdapter(mHonorAdapter);

                mCareerAdapter = new EditCardAdapter(getContext(), 3);
                rcvCareer.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvCareer.setAdapter(mCareerAdapter);

                mAchievementAdapter = new EditCardAdapter(getContext(), 4);
                rcvAchievement.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvAchievement.setAdapter(mAchievementAdapter);
                break;
            case 3:
                ssAsset.setVisibility(View.VISIBLE);
                mHomeAdapter = new EditCardAdapter(getContext(), 5, new EditCardAdapter.onClickItem() {
                    @Override
                    public void itemClick(int position) {
                        Intent intent = new Intent(getActivity(), EditAssetActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                });
                rcvAsset.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvAsset.setAdapter(mHomeAdapter);

                mCarAdapter = new EditCardAdapter(getContext(), 6, new EditCardAdapter.onClickItem() {
                    @Override
                    public void itemClick(int position) {
                        Intent intent = new Intent(getActivity(), EditAssetActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
                rcvCar.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvCar.setAdapter(mCarAdapter);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the @Bind fields and wires the @OnClick handler through the generated
        // ViewBinder, before onActivityCreated calls initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, so nothing may touch them until the next
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }

    /**
     * All twelve ids are wired whatever the section, so onClick branches first on typeView to
     * choose the activity and only then on the id. Example: typeView 2 with tv_add_career gives
     * EditHonorActivity with type 1. An id from another section, such as tv_add_edu while typeView
     * is 0, falls to the default and gives type 0.
     */
    @OnClick({R.id.iv_edit_info, R.id.iv_edit_social, R.id.iv_edit_intro, R.id.iv_edit_home,
            R.id.iv_edit_pic, R.id.tv_add_edu, R.id.tv_add_work, R.id.tv_add_honor, R.id.tv_add_career,
            R.id.tv_add_achievement, R.id.tv_add_asset, R.id.tv_add_car})
    @Override
    public void onClick(View v) {
        if (typeView == 0) {
            Intent intent = new Intent(getActivity(), EditPersonInfoActivity.class);
            switch (v.getId()) {
                case R.id.iv_edit_info:
                    intent.putExtra("type", 0);
                    break;
                case R.id.iv_edit_social:
                    intent.putExtra("type", 1);
                    break;
                case R.id.iv_edit_intro:
                    intent.putExtra("type", 2);
                    break;
                case R.id.iv_edit_home:
                    intent.putExtra("type", 3);
                    break;
                case R.id.iv_edit_pic:
                    intent.putExtra("type", 4);
                    break;
                default:
                    intent.putExtra("type", 0);
                    break;
            }
            startActivity(intent);
        } else if (typeView == 1) {
            Intent intent = new Intent(getActivity(), EditExperienceActivity.class);
            switch (v.getId()) {
                case R.id.tv_add_edu:
                    intent.putExtra("type", 0);
                    break;
                case R.id.tv_add_work:
                    intent.putExtra("type", 1);
                    break;
                default:
                    intent.putExtra("type", 0);
                    break;
            }
            startActivity(intent);
        } else if (typeView == 2) {
            Intent intent = new Intent(getActivity(), EditHonorActivity.class);
            switch (v.getId()) {
                case R.id.tv_add_honor:
                    intent.putExtra("type", 0);
                    break;
                case R.id.tv_add_career:
                    intent.putExtra("type", 1);
                    break;
                case R.id.tv_add_achievement:
                    intent.putExtra("type", 2);
                    break;
                default:
                    intent.putExtra("type", 0);
                    break;
            }
            startActivity(intent);
        } else if (typeView == 3) {
            // Add buttons in the asset section open GetQwgjActivity, while taps on the asset and
            // car list items set up in initView open EditAssetActivity.
            Intent intent = new Intent(getActivity(), GetQwgjActivity.class);
            switch (v.getId()) {
                case R.id.tv_add_asset:
                    intent.putExtra("type", 0);
                    break;
                case R.id.tv_add_car:
                    intent.putExtra("type", 1);
                    break;
                default:
                    intent.putExtra("type", 0);
                    break;
            }
            startActivity(intent);
        }
    }

}
