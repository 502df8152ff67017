/*
 * Fragment that shows one of two states of the card screen, chosen by the type passed to its
 * constructor. After onCreateView binds the views, onActivityCreated takes one of two paths. In
 * the first, it hides the empty-state layout and sets the header to one string. In the second, it
 * shows the empty-state layout, hides the card row and its button, and sets another string. Clicks
 * on the bound views reach onClick: the more button opens a popup menu whose info entry opens
 * DIYCardActivity, and the card button opens FriendCardActivity.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.activity.FriendCardActivity;
import com.mivedex.lukeim.view.MenuPopupWindow;
import com.mivedex.lukeim.view.NiceImageView;

public class MyCardFragment2 extends EasyFragment {
    @Bind(R.id.tv_person)
    TextView tvType;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.ll_none_card)
    LinearLayout llNoneCard;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_head)
    NiceImageView ivHead;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_post_name)
    TextView tvPostName;
    @Bind(R.id.tv_send_card)
    TextView tvSendCard;
    @Bind(R.id.rl_card)
    RelativeLayout rlCard;
    @Bind(R.id.btn_card)
    Button btnCard;
    /**
     * 0 selects the card state and any other value selects the empty state; the no-argument
     * constructor leaves it at 0.
     */
    private int type;
    private MenuPopupWindow cardPopupWindow;

    public MyCardFragment2(int type) {
        this.type = type;
    }

    public MyCardFragment2() {
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_my_card;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean createView) {
        if (createView) {
            // Relies on the bound fields, which onCreateView filled in before this callback runs.
            if (type == 0) {
                llNoneCard.setVisibility(View.GONE);
                tvType.setText(getContext().getString(R.string.hint463));
            } else {
                llNoneCard.setVisibility(View.VISIBLE);
                btnCard.setVisibility(View.GONE);
                rlCard.setVisibility(View.GONE);
                tvType.setText(getContext().getString(R.string.s_video));
            }
        }
    }


    @Override
    @OnClick({R.id.tv_send_card, R.id.btn_card, R.id.rl_card, R.id.iv_more, R.id.btn_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                cardPopupWindow = new MenuPopupWindow(getActivity(), R.layout.popu_card, 1.0f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before the entry id is checked, so tapping any
                        // entry closes it.
                        cardPopupWindow.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_info:
                                startActivity(new Intent(getActivity(), DIYCardActivity.class));
                                break;
                        }
                    }
                }, null);
                //先测量，才能拿到弹窗宽度
                cardPopupWindow.getContentView().measure(0, 0);
                // Worked example: with the content measured at 240 px and a 60 px icon, the offset
                // is -(240 - 30 - 40) = -170, which puts the popup's right edge 40 px to the right
                // of the icon's centre.
                cardPopupWindow.showAsDropDown(v, -(cardPopupWindow.getContentView().getMeasuredWidth() - v.getWidth() / 2 - 40), 0);
                break;
            case R.id.btn_card:
                startActivity(new Intent(getActivity(), FriendCardActivity.class));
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
