/*
 * Wires the seven view fields of ReportActivity to their layout views and clears them again. bind
 * looks up each view by resource ID in the given source and casts it to the field's declared type.
 * unbind nulls the same seven fields, so it belongs after the views are no longer used.
 */
package com.mivedex.lukeim.ui.complain;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an ID is absent from the
     * source, so a layout missing any of these views stops binding with an error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tv_img_num, "field 'mTvImgNum'");
        target.mTvImgNum = finder.castView(view, R.id.tv_img_num, "field 'mTvImgNum'");
        view = finder.findRequiredView(source, R.id.tv_text_num, "field 'mTvTxtNum'");
        target.mTvTxtNum = finder.castView(view, R.id.tv_text_num, "field 'mTvTxtNum'");
        view = finder.findRequiredView(source, R.id.text_edit, "field 'mEdit'");
        target.mEdit = finder.castView(view, R.id.text_edit, "field 'mEdit'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.submit_btn, "field 'mSubmit'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    }

    /**
     * Leaves the views themselves untouched and only drops the activity's references to them.
     */
    @Override public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.mTvImgNum = null;
        target.mTvTxtNum = null;
        target.mEdit = null;
        target.mSubmit = null;
        target.mGridView = null;
    }
}
