/*
 * Connects UpdatePayPasswordActivity to its layout. bind fills four required view fields and
 * attaches debouncing click listeners: one calls toGuanBi for the main content area and one calls
 * toLogin for the submit button. unbind clears only the four fields.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class UpdatePayPasswordActivity$$ViewBinder<T extends UpdatePayPasswordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Resource -> TextView
    target.mPhoneNumberEdit = finder.castView((View) finder.findRequiredView(source, R.id.phone_numer_edit, "field 'mPhoneNumberEdit'"), R.id.phone_numer_edit, "field 'mPhoneNumberEdit'");
    // Resource -> TextView
    target.tv_prefix = finder.castView((View) finder.findRequiredView(source, R.id.tv_prefix, "field 'tv_prefix'"), R.id.tv_prefix, "field 'tv_prefix'");
    // Resource -> EditText
    target.mPasswordEdit = finder.castView((View) finder.findRequiredView(source, R.id.password_edit, "field 'mPasswordEdit'"), R.id.password_edit, "field 'mPasswordEdit'");
    // Resource -> EditText
    target.mConfigPasswordEdit = finder.castView((View) finder.findRequiredView(source, R.id.confirm_password_edit, "field 'mConfigPasswordEdit'"), R.id.confirm_password_edit, "field 'mConfigPasswordEdit'");
    // Resource -> View
    android.view.View view;
    // The same local view variable is reused for each listener. These two views get no field, so
    // unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.main_content, "method 'toGuanBi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toGuanBi();
      }
    });
    // Resource -> View
    view = (View) finder.findRequiredView(source, R.id.login_btn, "method 'toLogin'");
    // The debouncing listener drops a repeat tap that arrives right after the first, so a double
    // tap on the submit button does not launch the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toLogin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhoneNumberEdit = null;
    target.tv_prefix = null;
    target.mPasswordEdit = null;
    target.mConfigPasswordEdit = null;
  }
}
