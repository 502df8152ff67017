/*
 * Wires QianDaoRedActivity's clicks: tv_qianbao calls toQianBao and tv_qiandao calls toQianDao,
 * each through a debouncing listener. No fields are assigned, which is why the activity looks its
 * views up itself.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class QianDaoRedActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.newui.QianDaoRedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qianbao, "method 'toQianBao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toQianBao();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qiandao, "method 'toQianDao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toQianDao();
        }
      });
  }

  /**
   * Empty because bind stores no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
