/*
 * ButterKnife generated binding for the bank account form: it assigns the two text fields and the
 * image view, and adds debouncing click listeners that call toSelect on the image, toGuanBi on
 * main_content and toLogin on login_btn. Each lookup uses findRequiredView, so a layout missing
 * any of these ids fails at bind time instead of at first use.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SquareCenterImageView;

public class AddWeiXinActivity$$ViewBinder<T extends AddWeiXinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_kahao, "field 'et_kahao'");
    target.et_kahao = finder.castView(view, R.id.et_kahao, "field 'et_kahao'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'toSelect'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.et_zhanghuming, "field 'et_zhanghuming'");
    target.et_zhanghuming = finder.castView(view, R.id.et_zhanghuming, "field 'et_zhanghuming'");
    // main_content is looked up only to attach its click handler, so no field keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.main_content, "method 'toGuanBi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toGuanBi();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toLogin();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.et_kahao = null;
    target.iv_img = null;
    target.et_zhanghuming = null;
  }
}
