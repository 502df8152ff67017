/*
 * Connects the ll_add view of a YinHangKaListActivity to its toAdd method through a debounced
 * click listener. No fields are bound, so unbind has nothing to clear.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class YinHangKaListActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.me.redpacket.YinHangKaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "method 'toAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toAdd();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
