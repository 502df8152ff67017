/*
 * Connects ConfirmPhoneActivity's seven @Bind view fields to the views of its layout and
 * disconnects them again. ButterKnife.bind(this) in the activity's onCreate leads to bind, and
 * ButterKnife.unbind in onDestroy leads to unbind, so the fields are non-null only between those
 * two calls.
 */
package com.mivedex.lukeim.ui.complain;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class ConfirmPhoneActivity$$ViewBinder<T extends ConfirmPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two steps: findRequiredView fails with the quoted field description
        // when the layout lacks the id, and castView converts the found view to the field's
        // declared type.
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.send_code, "field 'mSendCode'");
        target.mSendCode = finder.castView(view, R.id.send_code, "field 'mSendCode'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
        target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
        view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassWord'");
        target.mEditPassWord = finder.castView(view, R.id.edit_password, "field 'mEditPassWord'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'mNextBtn'");
        target.mNextBtn = finder.castView(view, R.id.submit_btn, "field 'mNextBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all seven fields drops the activity's references to its views, so code running
        // after onDestroy sees null here.
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.mSendCode = null;
        target.mEditPhone = null;
        target.mEditPassWord = null;
        target.mTvPhone = null;
        target.mNextBtn = null;
    }
}
