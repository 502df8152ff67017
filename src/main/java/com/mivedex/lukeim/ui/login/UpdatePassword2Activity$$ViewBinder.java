/*
 * Wires the verification-code screen's views into UpdatePassword2Activity: bind looks up each view
 * in source by id, stores it in the matching field of target, and hooks the resend label and the
 * finish button to target.onViewClicked through debouncing listeners, so both clicks reach one
 * method that switches on the view id. unbind clears the same four fields.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class UpdatePassword2Activity$$ViewBinder<T extends UpdatePassword2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
      ) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.scv_edittext, "field 'editText'");
    target.editText = finder.castView(view, R.id.scv_edittext, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_getmiao, "field 'tv_getmiao' and method 'onViewClicked'");
    target.tv_getmiao = finder.castView(view, R.id.tv_getmiao, "field 'tv_getmiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.register_account_btn, "field 'registerAccountBtn' and method 'onViewClicked'");
    target.registerAccountBtn = finder.castView(view, R.id.register_account_btn, "field 'registerAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.tv_getmiao = null;
    target.tv_phone = null;
    target.registerAccountBtn = null;
  }
}
