/*
 * Generated ButterKnife binder that wires FCompanyCardFragment's view fields and its develop-row
 * click handler. bind looks up each required view in the inflated layout and casts it into the
 * matching field. It also attaches a click listener that forwards to the fragment's onClick.
 * unbind, reached through ButterKnife.unbind in onDestroyView, clears those fields again.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class FCompanyCardFragment$$ViewBinder<T extends com.mivedex.lukeim.ui.card.fragment.FCompanyCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; findRequiredView fails with the quoted field description if an id is
    // missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.rcv_member, "field 'rcvMember'");
    target.rcvMember = finder.castView(view, R.id.rcv_member, "field 'rcvMember'");
    view = finder.findRequiredView(source, R.id.rcv_dynamic, "field 'rcvDynamic'");
    target.rcvDynamic = finder.castView(view, R.id.rcv_dynamic, "field 'rcvDynamic'");
    view = finder.findRequiredView(source, R.id.rcv_news, "field 'rcvNews'");
    target.rcvNews = finder.castView(view, R.id.rcv_news, "field 'rcvNews'");
    view = finder.findRequiredView(source, R.id.gridView_label, "field 'mGridLabel'");
    target.mGridLabel = finder.castView(view, R.id.gridView_label, "field 'mGridLabel'");
    view = finder.findRequiredView(source, R.id.tv_company_intro, "field 'tvCompanyIntro'");
    target.tvCompanyIntro = finder.castView(view, R.id.tv_company_intro, "field 'tvCompanyIntro'");
    // The develop row is fetched only to attach the listener and is kept in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_develop, "method 'onClick'");
    // ButterKnife's debouncing listener drops further clicks that arrive during the same frame, so
    // a double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be collected while the fragment instance
   * itself survives.
   */
  @Override
  public void unbind(T target) {
    target.rcvMember = null;
    target.rcvDynamic = null;
    target.rcvNews = null;
    target.mGridLabel = null;
    target.tvCompanyIntro = null;
  }
}
