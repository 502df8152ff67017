/*
 * Wires the first password-recovery screen's views into UpdatePasswordActivity: bind finds each of
 * nine views in source by id, assigns it to target's field, and for the six clickable ones (finish
 * button, prefix label, both eye toggles, submit button and root layout) installs a debouncing
 * listener that forwards to target.onViewClicked, which branches on the id. The three text fields
 * get no listener. unbind nulls all nine fields.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
      ) {
    View view;
    // A missing id makes findRequiredView fail with the quoted text, so the layout must define
    // every id used below.
    view = finder.findRequiredView(source, R.id.register_account_btn, "field 'registerAccountBtn' and method 'onViewClicked'");
    target.registerAccountBtn = finder.castView(view, R.id.register_account_btn, "field 'registerAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix' and method 'onViewClicked'");
    target.tvPrefix = finder.castView(view, R.id.tv_prefix, "field 'tvPrefix'");
    // The prefix label forwards every click, but onViewClicked ignores it unless the phone field
    // was made editable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_numer_edit, "field 'phoneNumerEdit'");
    target.phoneNumerEdit = finder.castView(view, R.id.phone_numer_edit, "field 'phoneNumerEdit'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    // The eye toggles also reach onViewClicked, which has no case for them; their pairing with the
    // password fields is set up by PasswordHelper.bindPasswordEye in onCreate.
    view = finder.findRequiredView(source, R.id.tbEye, "field 'tbEye' and method 'onViewClicked'");
    target.tbEye = finder.castView(view, R.id.tbEye, "field 'tbEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_password_edit, "field 'confirmPasswordEdit'");
    target.confirmPasswordEdit = finder.castView(view, R.id.confirm_password_edit, "field 'confirmPasswordEdit'");
    view = finder.findRequiredView(source, R.id.tbEyeConfirm, "field 'tbEyeConfirm' and method 'onViewClicked'");
    target.tbEyeConfirm = finder.castView(view, R.id.tbEyeConfirm, "field 'tbEyeConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the root layout are forwarded too; onViewClicked uses them to hide the soft
    // keyboard.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent' and method 'onViewClicked'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the view references so target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.registerAccountBtn = null;
    target.tvPrefix = null;
    target.phoneNumerEdit = null;
    target.passwordEdit = null;
    target.tbEye = null;
    target.confirmPasswordEdit = null;
    target.tbEyeConfirm = null;
    target.loginBtn = null;
    target.mainContent = null;
  }
}
