/*
 * Connects the blocked-website screen's six annotated view fields to their views by resource id,
 * and clears them again. bind runs from ButterKnife.bind in onCreate after the layout is set, and
 * unbind runs from onDestroy.
 */
package com.mivedex.lukeim.ui.complain;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

public class WebBlackActivity$$ViewBinder<T extends WebBlackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required and cast to its field's type; the quoted field name labels the error
     * raised when the id is missing or the type differs.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivTitleLeft = (SkinImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.mBtnBack = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'"), R.id.btn_back, "field 'mBtnBack'");
        target.mWebUrl = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_web, "field 'mWebUrl'"), R.id.tv_web, "field 'mWebUrl'");
        target.mContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mContent'"), R.id.tv_content, "field 'mContent'");
        target.mBtnConfirm = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'");
    }

    /**
     * Resets every bound field to null so the finished activity no longer refers to its views.
     */
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.mBtnBack = null;
        target.mWebUrl = null;
        target.mContent = null;
        target.mBtnConfirm = null;
    }
}
