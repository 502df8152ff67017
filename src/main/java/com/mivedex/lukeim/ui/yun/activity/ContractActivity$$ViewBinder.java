/*
 * Wires ContractActivity's views and clicks. bind looks up each id in source, casts the view to
 * the target field's type and stores it. Clicks on the left and right title icons go through
 * debounced listeners to target.onClick. unbind must follow bind: it nulls the six stored fields
 * but leaves the click listeners on the views.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field or method that needed it, so a renamed layout id fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mIvTitleRight' and method 'onClick'");
    target.mIvTitleRight = finder.castView(view, R.id.iv_title_right, "field 'mIvTitleRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing base class drops clicks that arrive before the main thread re-enables it
        // after the first one, so a fast double tap calls onClick once.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tb_view, "field 'tbView'");
    target.tbView = finder.castView(view, R.id.tb_view, "field 'tbView'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
    // The left icon has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.mIvTitleRight = null;
    target.mLine = null;
    target.tvNumber = null;
    target.tbView = null;
    target.vpView = null;
  }
}
