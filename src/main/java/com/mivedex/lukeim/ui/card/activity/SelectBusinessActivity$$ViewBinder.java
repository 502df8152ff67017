/*
 * Copies each view the SelectBusinessActivity layout declares for its annotated fields into the
 * target, and clears them again on unbind. For every field, bind asks the finder for the view with
 * that id in source, which ButterKnife treats as required, then casts it to the field's type. The
 * quoted field description is what ButterKnife puts in its error when the view is missing or has
 * the wrong type. unbind sets the same seven fields to null, so the activity must not read them
 * after it runs.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.PointIndicatorView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class SelectBusinessActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.card.activity.SelectBusinessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvRight = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvRight'"), R.id.tv_title_right, "field 'tvRight'");
        target.rvLeft = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_left, "field 'rvLeft'"), R.id.rv_left, "field 'rvLeft'");
        target.rvRight = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_right, "field 'rvRight'"), R.id.rv_right, "field 'rvRight'");
        target.vpView = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_pager, "field 'vpView'"), R.id.vp_pager, "field 'vpView'");
        target.indicatorView = (PointIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'"), R.id.indicator_view, "field 'indicatorView'");
    }

    @Override
    public void unbind(T target) {
        // Runs from the activity's onDestroy; a listener that reads these fields after that sees
        // null.
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tvRight = null;
        target.rvLeft = null;
        target.rvRight = null;
        target.vpView = null;
        target.indicatorView = null;
    }
}
