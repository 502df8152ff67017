/*
 * Fragment that shows one page of twelve labels in a grid and hands a tapped label to a
 * SelectLabelActivity.onLabelSelect callback. The page index comes from the arguments, and the
 * callback comes from the constructor or else from the hosting SelectLabelActivity. While its view
 * exists, the fragment is subscribed on the EventBus, and each EventDeleteLabel clears the
 * selected flag of the matching label and refreshes the grid.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventDeleteLabel;
import com.mivedex.lukeim.bean.SelectLabelBean;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.card.activity.SelectLabelActivity;
import com.mivedex.lukeim.ui.card.adapter.SelectSocialLabelAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class LabelFragment extends EasyFragment {

    @Bind(R.id.gridView)
    GridView gridView;

    private int position;
    private SelectSocialLabelAdapter mAdapter;
    private List<SelectLabelBean> selectLabelList = new ArrayList<>();
    private SelectLabelActivity.onLabelSelect mOnLabelSelect;

    /**
     * position is also written into the arguments so that onActivityCreated can read it back after
     * the framework recreates the fragment; the callback is kept only in the field.
     */
    public LabelFragment(int position, SelectLabelActivity.onLabelSelect mOnLabelSelect){
        this.position = position;
        this.mOnLabelSelect = mOnLabelSelect;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public LabelFragment() {
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_label;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean createView) {
        position = getArguments().getInt("position");
        // When the callback did not come through the constructor, it is taken from the host
        // activity, which must then be a SelectLabelActivity or the cast throws.
        if (mOnLabelSelect == null) {
            mOnLabelSelect = ((SelectLabelActivity) getActivity()).mOnLabelSelect;
        }
        if(createView){
            initView();
        }
    }

    public void initView(){
        // 12 labels per page, ids start at position * 12 + 1
        for(int i = position * 12 + 1; i <= position * 12 + 12; i++){
            // For example, page 2 yields ids 25 through 36; every label gets the same fixed text.
            SelectLabelBean bean = new SelectLabelBean();
            bean.setLabel("乐观开朗");
            bean.setId(i);
            selectLabelList.add(bean);
        }

        mAdapter = new SelectSocialLabelAdapter(getContext(), selectLabelList, new SelectSocialLabelAdapter.onLabelClickListener() {
            @Override
            public void itemClick(int position) {
                // This position is the tapped grid index and shadows the page field; it indexes
                // selectLabelList, whose order matches the grid.
                mOnLabelSelect.onSelectLabel(selectLabelList.get(position));
            }

            @Override
            public void deleteClick(int position) {

            }
        }, false,true);
        gridView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container,
                savedInstanceState);
        // Registering here and unregistering in onDestroyView means events are delivered only
        // while the view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventDeleteLabel message) {
        for(int i = 0; i < selectLabelList.size(); i++){
            // The match is by id, and ids differ between pages, so a label from another page
            // matches nothing here.
            if(selectLabelList.get(i).getId() == message.getLabelId()){
                selectLabelList.get(i).setSelect(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
