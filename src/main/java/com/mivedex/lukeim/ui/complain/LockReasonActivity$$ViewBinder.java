/*
 * Connects LockReasonActivity's eleven @Bind fields to views of the activity_lock_reason layout
 * and clears them again. bind runs from ButterKnife.bind(this) in onCreate, before initView
 * touches any field, and unbind runs from ButterKnife.unbind in onDestroy.
 */
package com.mivedex.lukeim.ui.complain;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class LockReasonActivity$$ViewBinder<T extends LockReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every view is looked up with findRequiredView, which fails with the quoted field
        // description when the layout lacks the id, and then castView converts it to the field's
        // type. No field is optional, so removing any of these ids from the layout stops the
        // screen at bind time.
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
        target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
        view = finder.findRequiredView(source, R.id.tv_id_value, "field 'tv_id_value'");
        target.tv_id_value = finder.castView(view, R.id.tv_id_value, "field 'tv_id_value'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_name_value, "field 'tv_name_value'");
        target.tv_name_value = finder.castView(view, R.id.tv_name_value, "field 'tv_name_value'");
        view = finder.findRequiredView(source, R.id.tv_type_value, "field 'tv_type_value'");
        target.tv_type_value = finder.castView(view, R.id.tv_type_value, "field 'tv_type_value'");
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
        target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
        view = finder.findRequiredView(source, R.id.tv_reason_value, "field 'tv_reason_value'");
        target.tv_reason_value = finder.castView(view, R.id.tv_reason_value, "field 'tv_reason_value'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'mNextBtn'");
        target.mNextBtn = finder.castView(view, R.id.submit_btn, "field 'mNextBtn'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTip'");
        target.mTip = finder.castView(view, R.id.tv_tip, "field 'mTip'");
    }

    @Override
    public void unbind(T target) {
        // PersonRequest's response callback relies on this nulling: it checks tv_id_value for null
        // to tell that the activity was already destroyed, and then skips updating the views.
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tv_id = null;
        target.tv_id_value = null;
        target.tv_name = null;
        target.tv_name_value = null;
        target.tv_type_value = null;
        target.tv_reason = null;
        target.tv_reason_value = null;
        target.mNextBtn = null;
        target.mTip = null;
    }
}
