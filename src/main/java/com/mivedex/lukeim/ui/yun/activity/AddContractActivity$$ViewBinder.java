/*
 * Generated ButterKnife binder for AddContractActivity. bind finds each required view in the
 * source and casts it into the matching field. It attaches debouncing click listeners that all
 * call the activity's single onClick(View), which tells the views apart by id. tv_end_time and
 * btn_send get both a field and a listener, while iv_title_left and btn_save get only a listener.
 * unbind nulls the ten fields but leaves the listeners attached to the views.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class AddContractActivity$$ViewBinder<T extends AddContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view does not
    // fit the field's type; the quoted text names the member in that error.
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.initiator_edit, "field 'initiatorEdit'");
    target.initiatorEdit = finder.castView(view, R.id.initiator_edit, "field 'initiatorEdit'");
    view = finder.findRequiredView(source, R.id.tv_name_edit, "field 'tvNameEdit'");
    target.tvNameEdit = finder.castView(view, R.id.tv_name_edit, "field 'tvNameEdit'");
    view = finder.findRequiredView(source, R.id.tv_phone_edit, "field 'tvPhoneEdit'");
    target.tvPhoneEdit = finder.castView(view, R.id.tv_phone_edit, "field 'tvPhoneEdit'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content_edit, "field 'tvContentEdit'");
    target.tvContentEdit = finder.castView(view, R.id.tv_content_edit, "field 'tvContentEdit'");
    view = finder.findRequiredView(source, R.id.tv_serial, "field 'tvSerial'");
    target.tvSerial = finder.castView(view, R.id.tv_serial, "field 'tvSerial'");
    view = finder.findRequiredView(source, R.id.rl_number, "field 'rlNumber'");
    target.rlNumber = finder.castView(view, R.id.rl_number, "field 'rlNumber'");
    view = finder.findRequiredView(source, R.id.v_number_line, "field 'vNumberLine'");
    // There is no cast here because the field is declared as a plain View.
    target.vNumberLine = view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This listener is bound without a field, so the activity holds no reference to the back
    // arrow.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called from the activity's onDestroy. Afterwards every bound field is null, so nothing may
   * read these fields after that point.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.initiatorEdit = null;
    target.tvNameEdit = null;
    target.tvPhoneEdit = null;
    target.tvEndTime = null;
    target.tvContentEdit = null;
    target.tvSerial = null;
    target.rlNumber = null;
    target.vNumberLine = null;
    target.btnSend = null;
  }
}
