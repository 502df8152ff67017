/*
 * Connects QianDaoActivity's layout to its fields. bind looks up six required views by id and
 * stores each in the matching TextView field of the target. A tap on tv_qiandao calls toQianDao
 * through a debouncing listener, and unbind later clears the six fields.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class QianDaoActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.newui.QianDaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source layout, and the description
    // string names the field and method in that error, so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_qiandao, "field 'tv_qiandao' and method 'toQianDao'");
    target.tv_qiandao = finder.castView(view, R.id.tv_qiandao, "field 'tv_qiandao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toQianDao();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tian, "field 'tv_tian'");
    target.tv_tian = finder.castView(view, R.id.tv_tian, "field 'tv_tian'");
    view = finder.findRequiredView(source, R.id.tv_duanqian, "field 'tv_duanqian'");
    target.tv_duanqian = finder.castView(view, R.id.tv_duanqian, "field 'tv_duanqian'");
    view = finder.findRequiredView(source, R.id.tv_riqi, "field 'tv_riqi'");
    target.tv_riqi = finder.castView(view, R.id.tv_riqi, "field 'tv_riqi'");
    view = finder.findRequiredView(source, R.id.tv_xingqi, "field 'tv_xingqi'");
    target.tv_xingqi = finder.castView(view, R.id.tv_xingqi, "field 'tv_xingqi'");
    view = finder.findRequiredView(source, R.id.tv_ri, "field 'tv_ri'");
    target.tv_ri = finder.castView(view, R.id.tv_ri, "field 'tv_ri'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listener set in bind stays on the view.
    target.tv_qiandao = null;
    target.tv_tian = null;
    target.tv_duanqian = null;
    target.tv_riqi = null;
    target.tv_xingqi = null;
    target.tv_ri = null;
  }
}
