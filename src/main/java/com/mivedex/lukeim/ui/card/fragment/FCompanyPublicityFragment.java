/*
 * Shows a publicity list inside a lazily loaded fragment. onCreateView inflates the layout and
 * binds the RecyclerView. The adapter and item spacing are attached only when the base class
 * reports the first visibility. onDestroyView unbinds the view, so initView depends on running
 * between those two calls.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseLazyFragment;
import com.mivedex.lukeim.ui.card.adapter.FriendPublicityAdapter;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.view.SpaceItemDecoration;

/**
 * 朋友宣传
 */

public class FCompanyPublicityFragment extends BaseLazyFragment {
    @Bind(R.id.rcv_publicity)
    RecyclerView mPublicity;

    private FriendPublicityAdapter mPublicityAdapter;
    private ViewPager mVP;
    private int mPosition;

    /**
     * Only this constructor sets the pager and index; framework recreation goes through the
     * no-argument constructor and leaves them null and 0.
     */
    public FCompanyPublicityFragment(int position, ViewPager viewPager) {
        mVP = viewPager;
        mPosition = position;
    }

    public FCompanyPublicityFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_publicity, container, false);
        // Binding here fills mPublicity, which initView later uses without a null check.
        ButterKnife.bind(this, view);
        return view;
    }

    public void initView() {
        mPublicityAdapter = new FriendPublicityAdapter(getContext());
        // The 5 dp spacing is turned into pixels for the current screen before it reaches the
        // decoration, so the gap looks the same on every display density.
        mPublicity.addItemDecoration(new SpaceItemDecoration(ViewPiexlUtil.dp2px(getContext(), 5), 2));
        mPublicity.setAdapter(mPublicityAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

    }

    /**
     * Adapter setup waits for the first visibility instead of running in onCreateView.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView();
    }
}
