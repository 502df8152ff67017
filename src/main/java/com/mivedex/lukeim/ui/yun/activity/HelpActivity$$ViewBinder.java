/*
 * Wires HelpActivity's title text, search field and question list into its fields, and fails with
 * the quoted field name if a layout id is missing. Clicks on both title icons go through debounced
 * listeners to target.onClick. unbind nulls the three fields; the listeners stay on the views.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.ClearEditText;
import com.mivedex.lukeim.view.SkinTextView;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.rcv_question, "field 'rcvQuestion'");
    target.rcvQuestion = finder.castView(view, R.id.rcv_question, "field 'rcvQuestion'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right icon gets a listener but no field, so onClick tells it apart only by view id.
    view = finder.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.searchEdit = null;
    target.rcvQuestion = null;
  }
}
