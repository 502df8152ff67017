/*
 * Binds a LiangHaoActivity to its layout. It looks up the required gridView and radio views by id
 * and casts them into the activity's fields. Clicks on both ll_search and tv_search go to
 * toSearch(). findRequiredView throws if an id is missing from the layout. unbind clears only the
 * two fields; the click listeners stay on their views.
 */
package com.mivedex.lukeim.ui.lianghao;

import android.view.View;

import com.mivedex.lukeim.R;

public class LiangHaoActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.lianghao.LiangHaoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
        target.radio = finder.castView(view, R.id.radio, "field 'radio'");
        view = finder.findRequiredView(source, R.id.ll_search, "method 'toSearch'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap starts the search screen only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.toSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'toSearch'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.toSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.gridView = null;
        target.radio = null;
    }
}
