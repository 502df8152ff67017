/*
 * Generated ButterKnife binder that connects two views of a TuiGuangActivity to its toFenXiang and
 * toJiLu methods through DebouncingOnClickListener.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class TuiGuangActivity$$ViewBinder<T extends TuiGuangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // member that needed the view.
    view = finder.findRequiredView(source, R.id.iv_fenxiang, "method 'toFenXiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFenXiang();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jilu, "method 'toJiLu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJiLu();
      }
    });
  }

  /**
   * Nothing to clear, because bind sets only listeners and no fields.
   */
  @Override
  public void unbind(T target) {
  }
}
