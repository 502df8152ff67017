/*
 * Binds the four views that CardMapActivity uses to their layout ids, and clears them again on
 * unbind. Binding has to run after the activity's content view is set, because each lookup
 * searches the source for a view that already exists.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinTextView;

public class CardMapActivity$$ViewBinder<T extends CardMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is missing, and each cast fails if the view has another type; the
   * quoted field name labels those failures. Note that the id tv_title_left fills the field
   * tvTitleCenter.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mBack'");
    target.mBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_left, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.map_view_container, "field 'container'");
    target.container = (FrameLayout) finder.castView(view, R.id.map_view_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'mLocation'");
    target.mLocation = (ImageView) finder.castView(view, R.id.iv_location, "field 'mLocation'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.tvTitleCenter = null;
    target.container = null;
    target.mLocation = null;
  }
}
