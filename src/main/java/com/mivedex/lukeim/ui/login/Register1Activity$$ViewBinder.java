/*
 * Binds the registration screen's views into Register1Activity. bind looks up nine views by id and
 * stores each one in a field of the activity. Seven of them also get a listener that passes the
 * clicked view to onViewClicked, which dispatches on the view's id. The phone edit text and the
 * checkbox are only stored, with no listener, and unbind nulls all nine fields again.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.LastInputEditText;

public class Register1Activity$$ViewBinder<T extends com.mivedex.lukeim.ui.login.Register1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails at bind time if the layout lacks this id; the quoted text names both the
    // field and the method in that error.
    view = finder.findRequiredView(source, R.id.register_account_btn, "field 'registerAccountBtn' and method 'onViewClicked'");
    // The view from the lookup is both cast into the field and given the listener, so field and
    // listener always refer to the same view.
    target.registerAccountBtn = finder.castView(view, R.id.register_account_btn, "field 'registerAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked tell the seven click sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix' and method 'onViewClicked'");
    target.tvPrefix = finder.castView(view, R.id.tv_prefix, "field 'tvPrefix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_numer_edit, "field 'phoneNumerEdit'");
    // The cast targets the field's declared type, so the layout's view must be a LastInputEditText
    // here and a CheckBox for cb_ty.
    target.phoneNumerEdit = finder.castView(view, R.id.phone_numer_edit, "field 'phoneNumerEdit'");
    view = finder.findRequiredView(source, R.id.cb_ty, "field 'cbTy'");
    target.cbTy = finder.castView(view, R.id.cb_ty, "field 'cbTy'");
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tiaokuan, "field 'tvTiaokuan' and method 'onViewClicked'");
    target.tvTiaokuan = finder.castView(view, R.id.tv_tiaokuan, "field 'tvTiaokuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // Debounced like the others; Register1Activity also applies its own timed click check to this
    // button before sending a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yaoqing, "field 'tvYaoqing' and method 'onViewClicked'");
    target.tvYaoqing = finder.castView(view, R.id.tv_yaoqing, "field 'tvYaoqing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent' and method 'onViewClicked'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All nine fields are cleared, but the listeners set in bind stay on their views.
    target.registerAccountBtn = null;
    target.tvPrefix = null;
    target.phoneNumerEdit = null;
    target.cbTy = null;
    target.tvXieyi = null;
    target.tvTiaokuan = null;
    target.loginBtn = null;
    target.tvYaoqing = null;
    target.mainContent = null;
  }
}
