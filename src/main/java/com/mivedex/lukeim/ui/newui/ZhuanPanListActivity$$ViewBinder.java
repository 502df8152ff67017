/*
 * Binds ZhuanPanListActivity's mListView to the required pull_refresh_list view, failing with the
 * field name if the layout lacks it, and nulls the field on unbind.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.PullToRefreshSlideListView;

public class ZhuanPanListActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.newui.ZhuanPanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mListView'");
    target.mListView = finder.<PullToRefreshSlideListView>castView(view, R.id.pull_refresh_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
