/*
 * Binds the title icon, title text, tab bar and page view of DIYCardActivity to their layout ids,
 * and clears all four fields on unbind.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class DIYCardActivity$$ViewBinder<T extends DIYCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist in the inflated layout with the cast type, or binding fails with the
   * quoted field name in its message. tbView and vpView must both be bound before the activity
   * links the tabs to the pages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tb_view, "field 'tbView'");
    target.tbView = (TabLayout) finder.castView(view, R.id.tb_view, "field 'tbView'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = (ViewPager) finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.tbView = null;
    target.vpView = null;
  }
}
