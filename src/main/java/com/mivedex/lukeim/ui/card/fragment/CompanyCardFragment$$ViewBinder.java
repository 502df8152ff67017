/*
 * Connects a CompanyCardFragment to the views of an inflated layout and routes its taps. bind
 * looks up each required view by id, casts it into the matching fragment field and attaches a
 * debouncing click listener to eleven ids, all of which forward to the fragment's click handler.
 * unbind clears the twelve view fields again. The fragment calls bind in onCreateView and unbind
 * in onDestroyView, so the fields are usable only between those two calls.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.StickyScrollView;
import com.mivedex.lukeim.view.expandableText.SpannableFoldTextView;

/**
 * T is bounded by CompanyCardFragment so the binder can write the fragment's package-private view
 * fields and call its onClick methods directly.
 */
public class CompanyCardFragment$$ViewBinder<T extends CompanyCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the member in that error message.
    view = finder.findRequiredView(source, R.id.rl_none, "field 'rlNone'");
    // castView converts the found view to the field's declared type, for example StickyScrollView
    // for ssInfo, and fails with the same description if the view is of another type.
    target.rlNone = finder.castView(view, R.id.rl_none, "field 'rlNone'");
    view = finder.findRequiredView(source, R.id.rl_select_company, "field 'rlSelectCompany'");
    target.rlSelectCompany = finder.castView(view, R.id.rl_select_company, "field 'rlSelectCompany'");
    view = finder.findRequiredView(source, R.id.ss_info, "field 'ssInfo'");
    target.ssInfo = finder.castView(view, R.id.ss_info, "field 'ssInfo'");
    view = finder.findRequiredView(source, R.id.rcv_company, "field 'rcvCompany'");
    target.rcvCompany = finder.castView(view, R.id.rcv_company, "field 'rcvCompany'");
    view = finder.findRequiredView(source, R.id.rcv_member, "field 'rcvMember'");
    target.rcvMember = finder.castView(view, R.id.rcv_member, "field 'rcvMember'");
    view = finder.findRequiredView(source, R.id.rcv_develop, "field 'rcvDevelop'");
    target.rcvDevelop = finder.castView(view, R.id.rcv_develop, "field 'rcvDevelop'");
    view = finder.findRequiredView(source, R.id.rcv_dynamic, "field 'rcvDynamic'");
    target.rcvDynamic = finder.castView(view, R.id.rcv_dynamic, "field 'rcvDynamic'");
    view = finder.findRequiredView(source, R.id.rcv_news, "field 'rcvNews'");
    target.rcvNews = finder.castView(view, R.id.rcv_news, "field 'rcvNews'");
    // The field name does not follow the id name here, so the description string uses the field
    // name mGridLabel while the id stays gridView_label.
    view = finder.findRequiredView(source, R.id.gridView_label, "field 'mGridLabel'");
    target.mGridLabel = finder.castView(view, R.id.gridView_label, "field 'mGridLabel'");
    view = finder.findRequiredView(source, R.id.tv_company_intro, "field 'tvCompanyIntro'");
    target.tvCompanyIntro = finder.castView(view, R.id.tv_company_intro, "field 'tvCompanyIntro'");
    view = finder.findRequiredView(source, R.id.rcv_publicity, "field 'rcvPublicity'");
    target.rcvPublicity = finder.castView(view, R.id.rcv_publicity, "field 'rcvPublicity'");
    view = finder.findRequiredView(source, R.id.ss_publicity, "field 'ssPublicity'");
    target.ssPublicity = finder.castView(view, R.id.ss_publicity, "field 'ssPublicity'");
    // From here on, ids are bound to a method rather than a field, so no reference is kept and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive in quick succession across bound views, and
    // only then calls doClick, which hands the tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_none_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_into, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_intro, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_develop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_dynamic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_news, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is declared for both onClick methods of the fragment, so one listener serves both.
    view = finder.findRequiredView(source, R.id.tv_add_publicity, "method 'onClick' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on tv_add_publicity first runs the view-based handler and then the no-argument
        // one, always in this order.
        target.onClick(p0);
target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlNone = null;
    target.rlSelectCompany = null;
    target.ssInfo = null;
    target.rcvCompany = null;
    target.rcvMember = null;
    target.rcvDevelop = null;
    target.rcvDynamic = null;
    target.rcvNews = null;
    target.mGridLabel = null;
    target.tvCompanyIntro = null;
    target.rcvPublicity = null;
    target.ssPublicity = null;
  }
}
