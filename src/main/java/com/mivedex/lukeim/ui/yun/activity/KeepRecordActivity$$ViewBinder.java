/*
 * Binds KeepRecordActivity's title text, divider line, record-count text and record list, and
 * routes clicks on the left title icon to onClick. Every lookup is required, so the layout must
 * contain each listed id. The unbind method nulls the four fields when the activity is destroyed.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinTextView;

public class KeepRecordActivity$$ViewBinder<T extends KeepRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    // The list view is cast to RecyclerView, so any other view type under rcv_list fails here with
    // the field description in the message.
    target.rcvList = (RecyclerView) finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    // The listener holds the final target, so each click calls straight back into the bound
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.mLine = null;
    target.tvNumber = null;
    target.rcvList = null;
  }
}
