/*
 * Wires the fragment's layout to its fields and click handling. bind looks up each required view
 * by id in source, casts it to the field's type and stores it on target. The seven clickable views
 * also get a debounced listener that forwards to target.onClick, so the fragment's single switch
 * handles every tap. unbind clears the same 21 fields so the fragment drops its view references
 * once its view is destroyed.
 */
package com.mivedex.lukeim.ui.yun.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.CountNumberView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * The type bound T admits YunFragment or a subclass, so the same binder can write the
 * package-visible fields on either.
 */
public class YunFragment$$ViewBinder<T extends YunFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if no view with this id exists in source. The quoted description
        // only names the field in that error message. castView then checks the view against the
        // field's type.
        target.mTitleBack = (SkinImageViewTypeOne) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_title_left, "field 'mTitleBack'"), R.id.iv_title_left, "field 'mTitleBack'");
        target.mTitleName = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'mTitleName'"),
                R.id.tv_title_center, "field 'mTitleName'");

        // The view is looked up once and reused for both the field and the listener. That is why
        // its description names the field and the onClick method together.
        View viewTitleRight = (View) finder.findRequiredView(source, R.id.tv_title_right, "field 'mTitleRight' and method 'onClick'");

        target.mTitleRight = (SkinTextView) finder.castView(viewTitleRight, R.id.tv_title_right, "field 'mTitleRight'");
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a double tap opens one screen, not two. doClick receives the tapped view,
        // which onClick switches on by id.
        viewTitleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // mLine is declared as a plain View, so no castView step is needed.
        target.mLine = (View) finder.findRequiredView(source, R.id.v_line, "field 'mLine'");
        target.tvNumber = (CountNumberView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvIdcardValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_idcard_value, "field 'tvIdcardValue'"), R.id.tv_idcard_value, "field 'tvIdcardValue'");
        target.tvCredit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_credit, "field 'tvCredit'"), R.id.tv_credit, "field 'tvCredit'");

        // The same lookup, cast and listener pattern repeats for rl_already, rl_negative, rl_add,
        // rl_receive and rl_send. Each listener forwards to the same target.onClick, which tells
        // them apart by getId.
        View viewAlready = (View) finder.findRequiredView(source, R.id.rl_already, "field 'rlAlready' and method 'onClick'");

        target.rlAlready = (RelativeLayout) finder.castView(viewAlready, R.id.rl_already, "field 'rlAlready'");
        viewAlready.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvNegativeValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_negative_value, "field 'tvNegativeValue'"), R.id.tv_negative_value, "field 'tvNegativeValue'");

        View viewNegative = (View) finder.findRequiredView(source, R.id.rl_negative, "field 'rlNegative' and method 'onClick'");

        target.rlNegative = (RelativeLayout) finder.castView(viewNegative, R.id.rl_negative, "field 'rlNegative'");
        viewNegative.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvWaitValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_value, "field 'tvWaitValue'"), R.id.tv_wait_value, "field 'tvWaitValue'");

        View viewAdd = (View) finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");

        target.rlAdd = (RelativeLayout) finder.castView(viewAdd, R.id.rl_add, "field 'rlAdd'");
        viewAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvDisposeValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dispose_value, "field 'tvDisposeValue'"), R.id.tv_dispose_value, "field 'tvDisposeValue'");

        View viewReceive = (View) finder.findRequiredView(source, R.id.rl_receive, "field 'rlReceive' and method 'onClick'");

        target.rlReceive = (RelativeLayout) finder.castView(viewReceive, R.id.rl_receive, "field 'rlReceive'");
        viewReceive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvConfirmValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm_value, "field 'tvConfirmValue'"), R.id.tv_confirm_value, "field 'tvConfirmValue'");

        View viewSend = (View) finder.findRequiredView(source, R.id.rl_send, "field 'rlSend' and method 'onClick'");

        target.rlSend = (RelativeLayout) finder.castView(viewSend, R.id.rl_send, "field 'rlSend'");
        viewSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The ids start with ll_ but are cast to RelativeLayout. If the layout uses another
        // container type there, castView fails while binding instead of later.
        target.rlInfo1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_info1, "field 'rlInfo1'"), R.id.ll_info1, "field 'rlInfo1'");
        target.rlInfo2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_info2, "field 'rlInfo2'"), R.id.ll_info2, "field 'rlInfo2'");
        target.tvNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'"), R.id.tv_nick, "field 'tvNick'");

        // tv_realname is both a bound TextView and a click target. Tapping it reaches the
        // CertificationActivity branch of onClick.
        View viewRealName = (View) finder.findRequiredView(source, R.id.tv_realname, "field 'tvRealName' and method 'onClick'");
        target.tvRealName = (TextView) finder.castView(viewRealName, R.id.tv_realname, "field 'tvRealName'");
        viewRealName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the fields are nulled. The listeners stay on the views, which are released along with
     * the view hierarchy. Async callbacks in the fragment test these fields for null to detect
     * that unbind has run.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleRight = null;
        target.mLine = null;
        target.tvNumber = null;
        target.tvName = null;
        target.tvIdcardValue = null;
        target.tvCredit = null;
        target.rlAlready = null;
        target.tvNegativeValue = null;
        target.rlNegative = null;
        target.tvWaitValue = null;
        target.rlAdd = null;
        target.tvDisposeValue = null;
        target.rlReceive = null;
        target.tvConfirmValue = null;
        target.rlSend = null;
        target.rlInfo1 = null;
        target.rlInfo2 = null;
        target.tvNick = null;
        target.tvRealName = null;
    }
}
