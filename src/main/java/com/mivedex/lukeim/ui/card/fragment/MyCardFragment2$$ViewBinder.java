/*
 * Binds ten required views of the card layout into MyCardFragment2's fields. It routes clicks from
 * five views, iv_more, tv_send_card, rl_card, btn_card and btn_start, to the fragment's single
 * onClick(View). Each lookup throws if its view is absent, and the description string names the
 * field or method in the error message. unbind clears the same ten fields; btn_start is bound only
 * for its click, so it has no field to clear.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class MyCardFragment2$$ViewBinder<T extends com.mivedex.lukeim.ui.card.fragment.MyCardFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_person, "field 'tvType'");
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the captured final parameter, so the listener keeps calling the fragment
        // instance that was passed to bind.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_post_name, "field 'tvPostName'");
    target.tvPostName = finder.castView(view, R.id.tv_post_name, "field 'tvPostName'");
    view = finder.findRequiredView(source, R.id.tv_send_card, "field 'tvSendCard' and method 'onClick'");
    target.tvSendCard = finder.castView(view, R.id.tv_send_card, "field 'tvSendCard'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onClick'");
    target.rlCard = finder.castView(view, R.id.rl_card, "field 'rlCard'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_card, "field 'btnCard' and method 'onClick'");
    target.btnCard = finder.castView(view, R.id.btn_card, "field 'btnCard'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_none_card, "field 'llNoneCard'");
    target.llNoneCard = finder.castView(view, R.id.ll_none_card, "field 'llNoneCard'");
    view = finder.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners set in bind stay on their
    // views.
    target.tvType = null;
    target.ivMore = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.tvPostName = null;
    target.tvSendCard = null;
    target.rlCard = null;
    target.btnCard = null;
    target.llNoneCard = null;
  }
}
