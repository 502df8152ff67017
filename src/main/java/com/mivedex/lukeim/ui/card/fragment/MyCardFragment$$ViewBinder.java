/*
 * Binds the required rv_card view from the source into the fragment's mRVCard field, and on unbind
 * sets that field to null so the fragment no longer holds the view.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class MyCardFragment$$ViewBinder<T extends com.mivedex.lukeim.ui.card.fragment.MyCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_card, "field 'mRVCard'");
    target.mRVCard = finder.castView(view, R.id.rv_card, "field 'mRVCard'");
  }

  @Override
  public void unbind(T target) {
    target.mRVCard = null;
  }
}
