/*
 * Wires NewAddFriendActivity's views and clicks from its inflated layout. bind looks up four views
 * by id, casts them into the activity's fields, and attaches a click listener to each of three
 * rows that forwards to the activity's shared onClick. unbind clears only the four fields; the
 * click listeners stay on their views.
 */
package com.mivedex.lukeim.ui.nearby;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class NewAddFriendActivity$$ViewBinder<T extends NewAddFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails during bind if the id is absent from source, and the quoted text
        // names the field it was for. A layout missing any of these ids therefore breaks the
        // screen as it is created.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.<SkinImageViewTypeOne>castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.<SkinTextView>castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tb_view, "field 'tbView'");
        target.tbView = finder.<TabLayout>castView(view, R.id.tb_view, "field 'tbView'");
        view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
        target.vpView = finder.<ViewPager>castView(view, R.id.vp_view, "field 'vpView'");
        view = finder.findRequiredView(source, R.id.rl_label, "method 'onClick'");
        // The debouncing listener suppresses a repeated click that arrives before the main thread
        // has moved on, so a quick double tap is less likely to open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_map, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here, which leaves the activity holding no references
        // to views after unbind.
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tbView = null;
        target.vpView = null;
    }
}
