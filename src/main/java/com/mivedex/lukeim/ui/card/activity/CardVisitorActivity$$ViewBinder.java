/*
 * Binds the back icon, title text and visitor list of CardVisitorActivity to their layout ids, and
 * unbind clears all three fields so the activity keeps no views after teardown.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CardVisitorActivity$$ViewBinder<T extends CardVisitorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A lookup fails when an id is missing from the layout or its view has another type; the quoted
   * names label such failures.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.rv_visitor, "field 'rvVisitor'");
    target.rvVisitor = (SwipeRecyclerView) finder.castView(view, R.id.rv_visitor, "field 'rvVisitor'");
  }

  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.rvVisitor = null;
  }
}
