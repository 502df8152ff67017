/*
 * Generated ButterKnife binder for ChongZhiActivity. bind looks up each required view in source by
 * id, casts it and stores it in the activity's package-visible fields, then attaches click
 * listeners to four views that call the activity's three payment-choice methods and its submit
 * method. unbind clears only the four stored field references. Because the fields and handler
 * methods are reached directly, their names and visibility in the activity must stay in step with
 * this class.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.ClearEditText;

public class ChongZhiActivity$$ViewBinder<T extends ChongZhiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not found in source,
        // so a layout change that drops cb1 breaks binding at startup rather than later at first
        // use.
        view = (View) finder.findRequiredView(source, R.id.cb1, "field 'cb1'");
        target.cb1 = (CheckBox) finder.castView(view, R.id.cb1, "field 'cb1'");
        view = (View) finder.findRequiredView(source, R.id.cb2, "field 'cb2'");
        target.cb2 = (CheckBox) finder.castView(view, R.id.cb2, "field 'cb2'");
        view = (View) finder.findRequiredView(source, R.id.cb3, "field 'cb3'");
        target.cb3 = (CheckBox) finder.castView(view, R.id.cb3, "field 'cb3'");
        view = (View) finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
        target.et_price = (ClearEditText) finder.castView(view, R.id.et_price, "field 'et_price'");
        view = (View) finder.findRequiredView(source, R.id.ll1, "method 'toZFB'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a row
        // or on the submit button runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toZFB();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll2, "method 'toWX'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWX();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll3, "method 'toXX'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toXX();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.chongzhi_btn, "method 'toChongZhi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChongZhi();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners attached in bind stay on the
        // views.
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.et_price = null;
    }
}
