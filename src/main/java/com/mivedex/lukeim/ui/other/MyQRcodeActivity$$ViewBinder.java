/*
 * Connects the activity's seven view fields to the views with matching ids and sends clicks on the
 * QR image and the left title icon to the activity's single onViewClicked handler. bind finds each
 * required view, casts it to the field's type and assigns it. unbind clears the same seven fields,
 * so the two lists must be kept in step. The quoted descriptions name the field or method in the
 * error Butterknife raises when a required view is absent.
 */
package com.mivedex.lukeim.ui.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

public class MyQRcodeActivity$$ViewBinder<T extends MyQRcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached before the
    // next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ll_all, "field 'mLlauoyt'");
    target.mLlauoyt = finder.castView(view, R.id.ll_all, "field 'mLlauoyt'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.iv_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.tv_hint, "field 'mHint'");
    // This id feeds both a field and a click binding, so one lookup serves both and the
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_erweima, "field 'mQrcode' and method 'onViewClicked'");
    target.mQrcode = finder.castView(view, R.id.iv_erweima, "field 'mQrcode'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the click to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mRightimg'");
    target.mRightimg = finder.castView(view, R.id.iv_title_right, "field 'mRightimg'");
    // The left title icon has only a click binding and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners stay attached to their views.
    target.mLlauoyt = null;
    target.mHead = null;
    target.mName = null;
    target.mHint = null;
    target.mQrcode = null;
    target.mTitle = null;
    target.mRightimg = null;
  }
}
