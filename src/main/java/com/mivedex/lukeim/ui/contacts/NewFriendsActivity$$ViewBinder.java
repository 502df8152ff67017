/*
 * Connects the new-friends screen's layout to its fields. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind clears the same
 * nine fields. Only the top-left title image also gets a click handler, which forwards to the
 * activity's onViewClicked.
 */
package com.mivedex.lukeim.ui.contacts;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Works with NewFriendsActivity and its subclasses, and writes their package-private view fields
 * directly, which is why it sits in the same package.
 */
public class NewFriendsActivity$$ViewBinder<T extends NewFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // iv_title_left和method 'onViewClicked'
        View view;
        // When the id is absent, findRequiredView fails with the given description instead of
        // returning null, so every field below is non-null once bind returns.
        view = (View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = (SkinImageView) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // The debouncing listener ignores rapid repeat taps, so a double tap calls onViewClicked,
        // and thus finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = (SkinTextView) finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");

        view = (View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");

        view = (View) finder.findRequiredView(source, R.id.pb_title_center, "field 'pbTitleCenter'");
        target.pbTitleCenter = (ProgressBar) finder.castView(view, R.id.pb_title_center, "field 'pbTitleCenter'");

        view = (View) finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
        target.ivTitleRight = (SkinImageView) finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");

        view = (View) finder.findRequiredView(source, R.id.iv_title_right_right, "field 'ivTitleRightRight'");
        target.ivTitleRightRight = (SkinImageView) finder.castView(view, R.id.iv_title_right_right, "field 'ivTitleRightRight'");

        view = (View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = (SkinTextView) finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");

        view = (View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
        target.lvContent = (ListView) finder.castView(view, R.id.lv_content, "field 'lvContent'");

        view = (View) finder.findRequiredView(source, R.id.srf_content, "field 'srfContent'");
        target.srfContent = (SmartRefreshLayout) finder.castView(view, R.id.srf_content, "field 'srfContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound view so the target keeps no references to the layout after unbind; the
        // click listener set on the title image stays on the view itself.
        target.ivTitleLeft = null;
        target.tvTitleLeft = null;
        target.tvTitleCenter = null;
        target.pbTitleCenter = null;
        target.ivTitleRight = null;
        target.ivTitleRightRight = null;
        target.tvTitleRight = null;
        target.lvContent = null;
        target.srfContent = null;
    }
}
