/*
 * ButterKnife binder for the prize-draw publishing screen. bind() looks up five views in the
 * source and stores them in the target's fields, then wires the release button and the time row to
 * target methods; unbind() clears those fields.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class FaBuChouJiangActivity$$ViewBinder<T extends FaBuChouJiangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the source, so the layout must contain all
   * seven ids. The quoted text names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.et_guize, "field 'et_guize'");
    target.et_guize = finder.castView(view, R.id.et_guize, "field 'et_guize'");
    view = finder.findRequiredView(source, R.id.et_sandengjiang, "field 'et_sandengjiang'");
    target.et_sandengjiang = finder.castView(view, R.id.et_sandengjiang, "field 'et_sandengjiang'");
    view = finder.findRequiredView(source, R.id.et_erdengjiang, "field 'et_erdengjiang'");
    target.et_erdengjiang = finder.castView(view, R.id.et_erdengjiang, "field 'et_erdengjiang'");
    view = finder.findRequiredView(source, R.id.et_yidengjiang, "field 'et_yidengjiang'");
    target.et_yidengjiang = finder.castView(view, R.id.et_yidengjiang, "field 'et_yidengjiang'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'toChouJiang'");
    // DebouncingOnClickListener drops a second click posted in the same frame; the activity adds
    // its own five-second throttle on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toChouJiang();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time, "method 'toTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toTime();
      }
    });
  }

  /**
   * Only the five view fields are nulled; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.et_guize = null;
    target.et_sandengjiang = null;
    target.et_erdengjiang = null;
    target.et_yidengjiang = null;
  }
}
