/*
 * Wires the invite screen's views to its activity: bind looks up three views as fields (QR image,
 * referrer name, poster container) and sends clicks from five other views to target.onClick;
 * unbind clears the three fields.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given label if the layout lacks the id, and castView
        // does the same if the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.qr_code_iv, "field 'qrCodeIv'");
        target.qrCodeIv = (ImageView) finder.castView(view, R.id.qr_code_iv, "field 'qrCodeIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_referrer_name, "field 'tvReferrerName'");
        target.tvReferrerName = (TextView) finder.castView(view, R.id.tv_referrer_name, "field 'tvReferrerName'");
        view = (View) finder.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'");
        target.mRlBg = (RelativeLayout) finder.castView(view, R.id.rl_bg, "field 'mRlBg'");
        // The same debouncing listener pattern is repeated for each of the five clickable views;
        // onClick tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.btn_share_link, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_share_pic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title-right view is given a click listener only and no field.
        view = (View) finder.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared here; the click listeners stay set on their views.
        target.qrCodeIv = null;
        target.tvReferrerName = null;
        target.mRlBg = null;
    }
}
