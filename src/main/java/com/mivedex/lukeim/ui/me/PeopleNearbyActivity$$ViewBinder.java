/*
 * Wires the views of PeopleNearbyActivity to its fields and sends taps on the two title icons to
 * its onViewClicked method, while unbind clears those same fields again. bind looks each view up
 * by id in source through the finder, casts it to the field's declared type and stores it on
 * target. Because of this it has to run after the activity's layout is set and before any bound
 * field is read.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public  class PeopleNearbyActivity$$ViewBinder<T extends PeopleNearbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string names the field and method, so the failure points at the binding that
    // broke.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so each accepted
    // tap reaches onViewClicked with the tapped view, whose id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleLeft = finder.castView(finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
    target.pbTitleCenter = finder.castView(finder.findRequiredView(source, R.id.pb_title_center, "field 'pbTitleCenter'"), R.id.pb_title_center, "field 'pbTitleCenter'");
    // The same view variable is reused for the right icon; after the listener is attached, only
    // the field and the listener keep a reference to the view.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleRightRight = finder.castView(finder.findRequiredView(source, R.id.iv_title_right_right, "field 'ivTitleRightRight'"), R.id.iv_title_right_right, "field 'ivTitleRightRight'");
    target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.rlContent = finder.castView(finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    target.srfContent = finder.castView(finder.findRequiredView(source, R.id.srf_content, "field 'srfContent'"), R.id.srf_content, "field 'srfContent'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here so the activity stops holding views after teardown;
    // the click listeners stay on the views themselves.
    target.ivTitleLeft = null;
    target.tvTitleLeft = null;
    target.tvTitleCenter = null;
    target.pbTitleCenter = null;
    target.ivTitleRight = null;
    target.ivTitleRightRight = null;
    target.tvTitleRight = null;
    target.rlContent = null;
    target.srfContent = null;
  }
}
