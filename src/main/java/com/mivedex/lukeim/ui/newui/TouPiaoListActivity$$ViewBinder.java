/*
 * Connects TouPiaoListActivity's tv_fabu and fl_empty fields to views found in the bound layout,
 * and clears them again. Each lookup is required, so a layout missing either id fails binding with
 * the quoted field name in the message.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class TouPiaoListActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.newui.TouPiaoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fabu, "field 'tv_fabu'");
    target.tv_fabu = finder.castView(view, R.id.tv_fabu, "field 'tv_fabu'");
    view = finder.findRequiredView(source, R.id.fl_empty, "field 'fl_empty'");
    target.fl_empty = finder.castView(view, R.id.fl_empty, "field 'fl_empty'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are nulled so the activity no longer holds its views after unbinding.
    target.tv_fabu = null;
    target.fl_empty = null;
  }
}
