/*
 * Fills the five annotated view fields of SelectLabelActivity from the views found by id in
 * source, each required and cast to its field type. The field description goes into ButterKnife's
 * error when a view is missing or mistyped. unbind nulls all five, so nothing may read them once
 * the activity has unbound.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.PointIndicatorView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class SelectLabelActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.card.activity.SelectLabelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.vpView = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_pager, "field 'vpView'"), R.id.vp_pager, "field 'vpView'");
        // The grid that shows the labels picked so far.
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.indicatorView = (PointIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'"), R.id.indicator_view, "field 'indicatorView'");
    }

    @Override
    public void unbind(T target) {
        // Called from the activity's onDestroy.
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.vpView = null;
        target.gridView = null;
        target.indicatorView = null;
    }
}
