/*
 * Connects the views of NumberInfoActivity to its annotated fields and wires its back icon, using
 * the ButterKnife Finder passed in. bind looks up each view by id in source, casts it to the
 * field's type and stores it on the target. unbind later clears those same fields.
 */
package com.mivedex.lukeim.ui.number;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class NumberInfoActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.number.NumberInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error that names the quoted field when the layout lacks the
    // id. So each id here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.number_tv_value, "field 'numberTvValue'");
    target.numberTvValue = finder.castView(view, R.id.number_tv_value, "field 'numberTvValue'");
    view = finder.findRequiredView(source, R.id.name_tv_value, "field 'nameTvValue'");
    target.nameTvValue = finder.castView(view, R.id.name_tv_value, "field 'nameTvValue'");
    view = finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'");
    target.detailTv = finder.castView(view, R.id.detail_tv, "field 'detailTv'");
    // The debouncing listener lets one tap through and drops rapid repeats. It hands the tapped
    // view to target.onClick, which picks its action by switching on the view's id.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the five view fields are reset, so the activity stops holding the views. The click
   * listener set in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.head = null;
    target.numberTvValue = null;
    target.nameTvValue = null;
    target.detailTv = null;
  }
}
