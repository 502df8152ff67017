/*
 * Binds the login-by-phone screen's views into its activity. bind looks up each view by id, stores
 * the phone edit text and the prefix label in the activity's fields, and attaches click listeners
 * that call the activity's handler methods. The views tv_xieyi, tv_tiaokuan, main_content and
 * login_btn are only given listeners, so they need no field, and unbind clears just the two stored
 * fields.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class LoginPhoneActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.login.LoginPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails at bind time if the inflated layout has no view with that id; the
    // quoted text names the member in the resulting error message.
    view = finder.findRequiredView(source, R.id.phone_numer_edit, "field 'mPhoneNumberEdit'");
    target.mPhoneNumberEdit = finder.castView(view, R.id.phone_numer_edit, "field 'mPhoneNumberEdit'");
    view = finder.findRequiredView(source, R.id.tv_prefix, "field 'tv_prefix' and method 'toSelectQuHao'");
    target.tv_prefix = finder.castView(view, R.id.tv_prefix, "field 'tv_prefix'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectQuHao();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'toXieYi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toXieYi();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tiaokuan, "method 'toTiaoKuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTiaoKuan();
      }
    });
    view = finder.findRequiredView(source, R.id.main_content, "method 'toGuanBi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGuanBi();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'toFaSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFaSong();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two bound fields are cleared; the click listeners stay attached to their views.
    target.mPhoneNumberEdit = null;
    target.tv_prefix = null;
  }
}
