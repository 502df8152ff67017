/*
 * Generated ButterKnife binder for FCompanyPublicityFragment. bind looks up the publicity
 * RecyclerView and assigns it to mPublicity, and unbind clears that field again.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class FCompanyPublicityFragment$$ViewBinder<T extends com.mivedex.lukeim.ui.card.fragment.FCompanyPublicityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_publicity, "field 'mPublicity'");
    target.mPublicity = finder.castView(view, R.id.rcv_publicity, "field 'mPublicity'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView, after which mPublicity is null.
   */
  @Override
  public void unbind(T target) {
    target.mPublicity = null;
  }
}
