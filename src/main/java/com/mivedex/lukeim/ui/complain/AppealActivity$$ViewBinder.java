/*
 * Connects AppealActivity's fields to the views in its layout and sends taps on the three ID-card
 * image views to its click method. bind looks up each view by resource id in the given source,
 * casts it to the field's type and stores it on the target. findRequiredView gets a description
 * naming the field, so a missing view is reported against that field. The three card views each
 * get their own debounced listener, and each one forwards the tapped view so click can tell them
 * apart by id. unbind sets the same eight fields back to null.
 */
package com.mivedex.lukeim.ui.complain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

public class AppealActivity$$ViewBinder<T extends AppealActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = (SkinImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        // Each card view is both stored in a field and given a click listener, so it is looked up
        // once and reused through the local variable.
        View view = (View) finder.findRequiredView(source, R.id.iv_idcard_f, "field 'mIvFace' and method 'click'");
        target.mIvFace = (ImageView) finder.castView(view, R.id.iv_idcard_f, "field 'mIvFace'");
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, so a double tap does not open the camera/album choice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_idcard_b, "field 'mIvBack' and method 'click'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_idcard_b, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_idcard_t, "field 'mIvTake' and method 'click'");
        target.mIvTake = (ImageView) finder.castView(view, R.id.iv_idcard_t, "field 'mIvTake'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.mTvImgNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_img_num, "field 'mTvImgNum'"), R.id.tv_img_num, "field 'mTvImgNum'");
        target.mSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmit'"), R.id.submit_btn, "field 'mSubmit'");
        target.mGridView = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'"), R.id.grid_view, "field 'mGridView'");
    }

    /**
     * Reached from onDestroy through ButterKnife.unbind. Clearing the fields drops the activity's
     * references to its views, and any later use of a field fails with a null.
     */
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.mIvFace = null;
        target.mIvBack = null;
        target.mIvTake = null;
        target.mTvImgNum = null;
        target.mSubmit = null;
        target.mGridView = null;
    }
}
