/*
 * Connects the vote-publishing layout to its activity. bind looks up each required view in the
 * source and casts it into the matching activity field. It also attaches debounced click listeners
 * that forward to the activity's handler methods. Every lookup is required, so the layout must
 * already be set and must contain every id, or binding fails. unbind clears the six view fields
 * again.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.suke.widget.SwitchButton;

/**
 * Generic over the activity type so bind can write the activity's package-visible view fields
 * directly.
 */
public class FaBuTouPiaoActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.newui.FaBuTouPiaoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addHotelNameView, "field 'addHotelNameView'");
        target.addHotelNameView = finder.castView(view, R.id.addHotelNameView, "field 'addHotelNameView'");
        view = finder.findRequiredView(source, R.id.sb_niming, "field 'sb_niming'");
        target.sb_niming = finder.castView(view, R.id.sb_niming, "field 'sb_niming'");
        view = finder.findRequiredView(source, R.id.tv_danshuang, "field 'tv_danshuang'");
        target.tv_danshuang = finder.castView(view, R.id.tv_danshuang, "field 'tv_danshuang'");
        view = finder.findRequiredView(source, R.id.tv_shijian, "field 'tv_shijian'");
        target.tv_shijian = finder.castView(view, R.id.tv_shijian, "field 'tv_shijian'");
        // The iv_img view is used twice from one lookup: it is stored as avatar_img and also wired
        // to toSelect.
        view = finder.findRequiredView(source, R.id.iv_img, "field 'avatar_img' and method 'toSelect'");
        target.avatar_img = finder.castView(view, R.id.iv_img, "field 'avatar_img'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap opens the
        // image chooser once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toSelect();
            }
        });
        view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
        // The last four views only get click listeners and no field holds them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_danshuang, "method 'toDanShuang'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toDanShuang();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_right, "method 'toFaBu'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toFaBu();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_shijian, "method 'toShiJian'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toShiJian();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add, "method 'toAdd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toAdd();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.addHotelNameView = null;
        target.sb_niming = null;
        target.tv_danshuang = null;
        target.tv_shijian = null;
        target.avatar_img = null;
        target.et_title = null;
    }
}
