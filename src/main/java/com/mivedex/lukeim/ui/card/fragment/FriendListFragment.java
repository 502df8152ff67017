/*
 * Fragment that shows the items of a FriendListAdapter in a vertical RecyclerView. onCreateView
 * inflates the layout through the base class and binds mRVFriend, onActivityCreated then attaches
 * the layout manager and adapter, and onDestroyView unbinds the view field again.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.card.adapter.FriendListAdapter;

public class FriendListFragment extends EasyFragment {

    @Bind(R.id.rv_friend)
    RecyclerView mRVFriend;
    private int position;
    private FriendListAdapter mAdapter;

    public FriendListFragment(){
    }

    public FriendListFragment(int position){
        this.position = position;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean createView) {
        if(createView){
            initView();
        }
    }

    public void initView(){
        // Needs mRVFriend to be bound already, which holds because onCreateView runs before
        // onActivityCreated; each call builds a new adapter and replaces the previous one.
        mRVFriend.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FriendListAdapter(getContext());
        mRVFriend.setAdapter(mAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container,
                savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears mRVFriend, so the fragment keeps no reference to the
        // destroyed view hierarchy.
        ButterKnife.unbind(this);

    }
}
