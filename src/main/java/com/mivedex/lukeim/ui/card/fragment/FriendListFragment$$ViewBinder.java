/*
 * Looks up the required rv_friend view in the source and stores it in the fragment's mRVFriend
 * field on bind, then sets that field back to null on unbind so no old view stays referenced.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class FriendListFragment$$ViewBinder<T extends com.mivedex.lukeim.ui.card.fragment.FriendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_friend, "field 'mRVFriend'");
    target.mRVFriend = finder.castView(view, R.id.rv_friend, "field 'mRVFriend'");
  }

  @Override
  public void unbind(T target) {
    target.mRVFriend = null;
  }
}
