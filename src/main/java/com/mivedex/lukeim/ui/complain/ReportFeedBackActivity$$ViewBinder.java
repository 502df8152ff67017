/*
 * Connects the feedback screen's seven annotated view fields to their views by resource id, and
 * clears them again. bind runs when the activity calls ButterKnife.bind after setContentView, so
 * the layout must already be inflated; unbind runs from the activity's onDestroy through
 * ButterKnife.unbind.
 */
package com.mivedex.lukeim.ui.complain;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

public class ReportFeedBackActivity$$ViewBinder<T extends ReportFeedBackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up as a required view and then cast to the field's type. The quoted
     * field name goes into the error raised when an id is absent from the layout or the view has
     * another type, so a layout change surfaces at bind time rather than later.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivTitleLeft = (SkinImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.mTvImgNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_img_num, "field 'mTvImgNum'"), R.id.tv_img_num, "field 'mTvImgNum'");
        target.mTvTxtNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text_num, "field 'mTvTxtNum'"), R.id.tv_text_num, "field 'mTvTxtNum'");
        target.mEdit = (LastInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.text_edit, "field 'mEdit'"), R.id.text_edit, "field 'mEdit'");
        target.mSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmit'"), R.id.submit_btn, "field 'mSubmit'");
        target.mGridView = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'"), R.id.grid_view, "field 'mGridView'");
    }

    /**
     * Sets every bound field back to null so the destroyed activity no longer holds its views.
     */
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.mTvImgNum = null;
        target.mTvTxtNum = null;
        target.mEdit = null;
        target.mSubmit = null;
        target.mGridView = null;
    }
}
