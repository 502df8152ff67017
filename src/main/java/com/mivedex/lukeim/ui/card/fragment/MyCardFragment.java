/*
 * Fragment that lists MyCardAdapter items in a vertical RecyclerView and turns taps on views
 * inside an item into navigation. The adapter reports the clicked view, and onClick branches on
 * that view's id. One id opens CardInfoActivity and another opens CardVisitorActivity. The more
 * button opens a popup menu anchored to itself, and the menu's info entry opens DIYCardActivity.
 * onCreateView binds the views before onActivityCreated builds the list, and onDestroyView undoes
 * the binding.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.card.activity.CardVisitorActivity;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.adapter.MyCardAdapter;
import com.mivedex.lukeim.view.MenuPopupWindow;

public class MyCardFragment extends EasyFragment {

    private MyCardAdapter myCardAdapter;
    private View mFooterView;
    private Button mBtnAdd;
    /**
     * Kept in a field so that the popup's own click listener can dismiss it; each tap on the more
     * button replaces it with a new popup.
     */
    private MenuPopupWindow cardPopupWindow;

    @Bind(R.id.rv_card)
    RecyclerView mRVCard;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_my_card;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean createView) {
        if(createView){
            initView();
        }
    }

    private void initView(){
        myCardAdapter = new MyCardAdapter(getContext());
        myCardAdapter.setOnItemClickListener(new MyCardAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the clicked view on so that onClick can branch on its id.
                onClick(view, position);
            }
        });
        mRVCard.setLayoutManager(new LinearLayoutManager(getContext()));
        mRVCard.setAdapter(myCardAdapter);
    }

    public void onClick(View v, final int position){
        switch (v.getId()){
            case R.id.rl_card:
                startActivity(new Intent(getActivity(), CardInfoActivity.class));
                break;
            case R.id.iv_more:
                cardPopupWindow = new MenuPopupWindow(getActivity(), R.layout.popu_card, 1.0f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before the id is checked, so tapping any entry
                        // closes it, including entries with no action.
                        cardPopupWindow.dismiss();
                        switch (view.getId()){
                            case R.id.tv_info:
                                startActivity(new Intent(getActivity(), DIYCardActivity.class));
                                break;
                        }
                    }
                }, null);
                //先测量，才能拿到弹窗宽度
                cardPopupWindow.getContentView().measure(0, 0);
                // Worked example: with the content measured at 300 px and a 48 px anchor, the x
                // offset is -(300 - 24 - 40) = -236, so the popup's right edge ends 40 px to the
                // right of the anchor's centre.
                cardPopupWindow.showAsDropDown(v, -(cardPopupWindow.getContentView().getMeasuredWidth() - v.getWidth() / 2 - 40), 0);
                break;
            case R.id.tv_visitor:
                startActivity(new Intent(getActivity(), CardVisitorActivity.class));
                break;
        }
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
        ButterKnife.unbind(this);

    }
}
