/*
 * Fills the group red packet screen's view fields by id lookup and cast, and hooks two clicks to
 * its methods. ButterKnife.bind calls bind once the layout is set. unbind clears the same fields,
 * so the layout must hold every listed id.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class SendRedQunActivity$$ViewBinder<T extends SendRedQunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and puts the quoted field name in
    // its message. A layout missing any of these ids therefore fails at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.edit_money, "field 'editTextPt'");
    target.editTextPt = finder.castView(view, R.id.edit_money, "field 'editTextPt'");
    view = finder.findRequiredView(source, R.id.edit_blessing, "field 'editTextGre'");
    target.editTextGre = finder.castView(view, R.id.edit_blessing, "field 'editTextGre'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'toType'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // The debouncing listener filters rapid repeated clicks, so a fast double tap on the type
    // label runs toType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toType();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_circle, "field 'iv_circle'");
    target.iv_circle = finder.castView(view, R.id.iv_circle, "field 'iv_circle'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.edit_redcount, "field 'edit_redcount'");
    target.edit_redcount = finder.castView(view, R.id.edit_redcount, "field 'edit_redcount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_ren, "field 'tv_ren'");
    target.tv_ren = finder.castView(view, R.id.tv_ren, "field 'tv_ren'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'");
    target.tv_top = finder.castView(view, R.id.tv_top, "field 'tv_top'");
    view = finder.findRequiredView(source, R.id.tv_type_txt, "field 'tv_type_txt'");
    target.tv_type_txt = finder.castView(view, R.id.tv_type_txt, "field 'tv_type_txt'");
    view = finder.findRequiredView(source, R.id.btn_sendRed, "field 'mSendRed' and method 'toSend'");
    target.mSendRed = finder.castView(view, R.id.btn_sendRed, "field 'mSendRed'");
    // The same debouncing wrapper guards toSend, which also disables the button itself before the
    // payment dialog appears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay attached to the views.
    target.editTextPt = null;
    target.editTextGre = null;
    target.tv_type = null;
    target.iv_circle = null;
    target.ll1 = null;
    target.edit_redcount = null;
    target.tv_name = null;
    target.tv_ren = null;
    target.tv_top = null;
    target.tv_type_txt = null;
    target.mSendRed = null;
  }
}
