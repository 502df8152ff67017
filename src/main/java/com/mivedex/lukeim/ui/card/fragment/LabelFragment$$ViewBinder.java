/*
 * Finds the required gridView view in the source and assigns it to the fragment's gridView field;
 * unbind sets that field back to null once the view is gone.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class LabelFragment$$ViewBinder<T extends com.mivedex.lukeim.ui.card.fragment.LabelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
