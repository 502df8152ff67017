/*
 * Binds GetQwgjActivity's title bar and three text views, and sends clicks on the rl_go view to
 * the activity's onClick. Every lookup is required, so a missing id throws during bind, with the
 * field or method named in the message.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class GetQwgjActivity$$ViewBinder<T extends GetQwgjActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the rl_go view only long enough to attach its listener; no field keeps a reference
        // to it.
        View view;
        target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvEditTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_title, "field 'tvEditTitle'"), R.id.tv_edit_title, "field 'tvEditTitle'");
        target.tvEditDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_des, "field 'tvEditDes'"), R.id.tv_edit_des, "field 'tvEditDes'");
        target.tvGoDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_go_des, "field 'tvGoDes'"), R.id.tv_go_des, "field 'tvGoDes'");
        view = (View) finder.findRequiredView(source, R.id.rl_go, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a fast
        // double tap calls onClick once and starts one AuthorizationActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the five fields are cleared; the click listener attached in bind is not removed here.
     */
    @Override public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tvEditTitle = null;
        target.tvEditDes = null;
        target.tvGoDes = null;
    }
}
