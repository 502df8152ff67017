/*
 * Binds the password field, invite-code field and submit button of Register3Activity, sends button
 * taps to toJieShu, and clears the three fields on unbind.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class Register3Activity$$ViewBinder<T extends com.mivedex.lukeim.ui.login.Register3Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is missing, so activity_register_3 must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.password_edit, "field 'mPassEdit'");
    target.mPassEdit = (EditText) finder.castView(view, R.id.password_edit, "field 'mPassEdit'");
    view = finder.findRequiredView(source, R.id.et_yaoqingma, "field 'et_yaoqingma'");
    target.et_yaoqingma = (EditText) finder.castView(view, R.id.et_yaoqingma, "field 'et_yaoqingma'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'toJieShu'");
    target.login_btn = (Button) finder.castView(view, R.id.login_btn, "field 'login_btn'");
    // Repeat taps in quick succession are ignored here, and toJieShu adds its own 5-second
    // throttle on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJieShu();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity no longer references these views.
    target.mPassEdit = null;
    target.et_yaoqingma = null;
    target.login_btn = null;
  }
}
