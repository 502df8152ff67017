/*
 * Connects JobLabelActivity's four view fields to the views in its content view and clears them
 * again. bind asks the finder for each id with findRequiredView, which fails with the quoted field
 * description if the id is absent, then castView converts the view to the field's declared type;
 * unbind nulls the same four fields.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class JobLabelActivity$$ViewBinder<T extends JobLabelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tb_view, "field 'tbView'");
        target.tbView = finder.castView(view, R.id.tb_view, "field 'tbView'");
        view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
        target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
    }

    /**
     * Reached through ButterKnife.unbind in the activity's onDestroy; the fields stay null
     * afterwards, so the views must not be touched after that point.
     */
    @Override
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tbView = null;
        target.vpView = null;
    }
}
