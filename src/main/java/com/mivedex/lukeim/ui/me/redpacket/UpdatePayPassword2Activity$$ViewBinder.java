/*
 * Connects UpdatePayPassword2Activity to its layout. bind looks up three required views in source,
 * casts them into the activity's fields, and sends clicks on tv_getmiao to toGetMiao through a
 * debouncing listener. unbind clears the same three fields.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class UpdatePayPassword2Activity$$ViewBinder<T extends UpdatePayPassword2Activity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Resource -> SecurityCodeView
    target.editText = finder.castView((View) finder.findRequiredView(source, R.id.scv_edittext, "field 'editText'"), R.id.scv_edittext, "field 'editText'");
    // Resource -> TextView
    android.view.View view;
    // One lookup serves both the field and the click listener, so its description names both. A
    // missing view fails here, before either of the pair is set.
    view = (View) finder.findRequiredView(source, R.id.tv_getmiao, "field 'tv_getmiao' and method 'toGetMiao'");
    target.tv_getmiao = finder.castView(view, R.id.tv_getmiao, "field 'tv_getmiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toGetMiao();
      }
    });
    // Resource -> TextView
    target.tv_phone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
    target.tv_getmiao = null;
    target.tv_phone = null;
  }
}
