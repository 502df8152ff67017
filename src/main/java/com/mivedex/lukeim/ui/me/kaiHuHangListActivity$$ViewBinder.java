/*
 * ButterKnife generated binding: bind looks up list_view as a required view, so a layout without
 * that id fails at bind time, and casts it into the activity's field; unbind clears the field so
 * the view is no longer held.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class kaiHuHangListActivity$$ViewBinder<T extends kaiHuHangListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
  }

  @Override public void unbind(T target) {
    target.list_view = null;
  }
}
