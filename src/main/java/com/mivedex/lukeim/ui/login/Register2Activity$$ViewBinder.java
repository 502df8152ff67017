/*
 * Wires three views of Register2Activity to its fields, routes taps on the code-request text to
 * toGetMiao, and clears those fields again on unbind.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.SecurityCodeView;

public class Register2Activity$$ViewBinder<T extends com.mivedex.lukeim.ui.login.Register2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from the inflated
    // layout, so activity_register_2 must contain every id bound here.
    view = finder.findRequiredView(source, R.id.scv_edittext, "field 'editText'");
    target.editText = (SecurityCodeView) finder.castView(view, R.id.scv_edittext, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_getmiao, "field 'tv_getmiao' and method 'toGetMiao'");
    target.tv_getmiao = (TextView) finder.castView(view, R.id.tv_getmiao, "field 'tv_getmiao'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so one burst
    // of taps sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetMiao();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the target no longer holds these views after unbind.
    target.editText = null;
    target.tv_getmiao = null;
    target.tv_phone = null;
  }
}
