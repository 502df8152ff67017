/*
 * Binds a LiangHaoPayActivity to its layout. The required tv_price and tv_no views are looked up
 * and cast into the activity's fields. Clicks on tv_pay call toPay() through a debouncing
 * listener, so a quick double tap opens a single payment dialog. unbind nulls the two text fields
 * but leaves the tv_pay listener in place.
 */
package com.mivedex.lukeim.ui.lianghao;

import android.view.View;

import com.mivedex.lukeim.R;

public class LiangHaoPayActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.lianghao.LiangHaoPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
        target.tv_no = finder.castView(view, R.id.tv_no, "field 'tv_no'");
        view = finder.findRequiredView(source, R.id.tv_pay, "method 'toPay'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.toPay();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_price = null;
        target.tv_no = null;
    }
}
