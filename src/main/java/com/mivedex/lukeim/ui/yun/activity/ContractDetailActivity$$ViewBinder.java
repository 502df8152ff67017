/*
 * Connects ContractDetailActivity's view fields to views found by id in the bound source, and
 * routes clicks from six views to the activity's single onClick method. bind looks up each
 * required view, casts it to the field's type and stores it. Where a view also takes clicks, bind
 * attaches a debouncing listener to it. unbind later clears the same sixteen fields, so bind must
 * run before the activity reads any of them.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class ContractDetailActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each setOnClickListener call lands on the view
    // found just before it.
    View view;
    // A required lookup fails with the given description when the id is missing from the source,
    // so a layout lacking any of these ids stops binding there.
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_serial, "field 'tvSerial'");
    target.tvSerial = finder.castView(view, R.id.tv_serial, "field 'tvSerial'");
    view = finder.findRequiredView(source, R.id.tv_initiator, "field 'tvInitiator'");
    target.tvInitiator = finder.castView(view, R.id.tv_initiator, "field 'tvInitiator'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_content_value, "field 'tvContentValue'");
    target.tvContentValue = finder.castView(view, R.id.tv_content_value, "field 'tvContentValue'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'");
    target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_confirm_time, "field 'tvConfirmTime'");
    target.tvConfirmTime = finder.castView(view, R.id.tv_confirm_time, "field 'tvConfirmTime'");
    // This description names both the field and the method because the same view is stored as
    // btnConfirm and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // ButterKnife's debouncing listener drops a click that follows another too quickly, and hands
    // the rest to doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // All six listeners forward to the same target.onClick, which tells the buttons apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_break, "field 'btnBreak' and method 'onClick'");
    target.btnBreak = finder.castView(view, R.id.btn_break, "field 'btnBreak'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back view is looked up only for its listener and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds these views after unbinding;
   * the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.tvSerial = null;
    target.tvInitiator = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEndTime = null;
    target.tvContentValue = null;
    target.tvCountdown = null;
    target.tvState = null;
    target.tvCreateTime = null;
    target.tvConfirmTime = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.btnComplete = null;
    target.btnBreak = null;
    target.btnSend = null;
  }
}
