/*
 * Connects the contacts screen's three view fields and its back-arrow click to views found by id,
 * then clears those fields on unbind. bind looks up each view with findRequiredView, which throws,
 * using the given description, when the id is absent from the layout, and casts it to the field's
 * type.
 */
package com.mivedex.lukeim.ui.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfficialAccountsActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.contacts.OfficialAccountsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'srlContent'");
    target.srlContent = (RecyclerView) finder.castView(view, R.id.rl_content, "field 'srlContent'");
    view = finder.findRequiredView(source, R.id.srf_content, "field 'srfContent'");
    target.srfContent = (SmartRefreshLayout) finder.castView(view, R.id.srf_content, "field 'srfContent'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'mTitle'");
    target.mTitle = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    // The debouncing listener drops a second click that comes in right after the first, so a quick
    // double tap on the back arrow calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared here; the click listener stays attached to its view.
    target.srlContent = null;
    target.srfContent = null;
    target.mTitle = null;
  }
}
