/*
 * Connects a PersonCardFragment to its inflated views through ButterKnife. bind looks up
 * twenty-three ids in source and stores thirteen of them in the fragment's package-visible fields,
 * casting each to the field's type. It also gives twelve views a debouncing click listener that
 * forwards to the fragment's single onClick, and unbind later clears the thirteen fields. The
 * fragment calls bind from onCreateView and unbind from onDestroyView, so the fields are usable
 * only between those two calls.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.StickyScrollView;

public class PersonCardFragment$$ViewBinder<T extends PersonCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, putting the quoted
    // description in its message, so the layout must contain every id looked up here or binding
    // stops at the first absent one.
    view = finder.findRequiredView(source, R.id.rcv_edu, "field 'rcvEdu'");
    // castView converts the found View to the declared type of the target field, so a view of
    // another class with this id fails here, at bind time, rather than at its first use.
    target.rcvEdu = finder.castView(view, R.id.rcv_edu, "field 'rcvEdu'");
    view = finder.findRequiredView(source, R.id.rcv_work, "field 'rcvWork'");
    target.rcvWork = finder.castView(view, R.id.rcv_work, "field 'rcvWork'");
    view = finder.findRequiredView(source, R.id.rcv_achievement, "field 'rcvAchievement'");
    target.rcvAchievement = finder.castView(view, R.id.rcv_achievement, "field 'rcvAchievement'");
    view = finder.findRequiredView(source, R.id.rcv_career, "field 'rcvCareer'");
    target.rcvCareer = finder.castView(view, R.id.rcv_career, "field 'rcvCareer'");
    view = finder.findRequiredView(source, R.id.rcv_asset, "field 'rcvAsset'");
    target.rcvAsset = finder.castView(view, R.id.rcv_asset, "field 'rcvAsset'");
    view = finder.findRequiredView(source, R.id.rcv_car, "field 'rcvCar'");
    target.rcvCar = finder.castView(view, R.id.rcv_car, "field 'rcvCar'");
    view = finder.findRequiredView(source, R.id.rcv_honor, "field 'rcvHonor'");
    target.rcvHonor = finder.castView(view, R.id.rcv_honor, "field 'rcvHonor'");
    view = finder.findRequiredView(source, R.id.ss_info, "field 'ssInfo'");
    target.ssInfo = finder.castView(view, R.id.ss_info, "field 'ssInfo'");
    view = finder.findRequiredView(source, R.id.ss_experience, "field 'ssExperience'");
    target.ssExperience = finder.castView(view, R.id.ss_experience, "field 'ssExperience'");
    view = finder.findRequiredView(source, R.id.ss_honor, "field 'ssHonor'");
    target.ssHonor = finder.castView(view, R.id.ss_honor, "field 'ssHonor'");
    view = finder.findRequiredView(source, R.id.ss_asset, "field 'ssAsset'");
    target.ssAsset = finder.castView(view, R.id.ss_asset, "field 'ssAsset'");
    // This id is both stored in a field and given a click handler, so the description names the
    // field and the method together for any error message.
    view = finder.findRequiredView(source, R.id.tv_add_edu, "field 'tvAddEdu' and method 'onClick'");
    target.tvAddEdu = finder.castView(view, R.id.tv_add_edu, "field 'tvAddEdu'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession and then calls
    // doClick. Every listener in bind passes the clicked view to target.onClick, which tells the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_work, "field 'tvAddWork' and method 'onClick'");
    target.tvAddWork = finder.castView(view, R.id.tv_add_work, "field 'tvAddWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each of the ten ids only receives a click listener and has no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_edit_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_social, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.iv_edit_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_honor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_career, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_achievement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_asset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_car, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rcvEdu = null;
    target.rcvWork = null;
    target.rcvAchievement = null;
    target.rcvCareer = null;
    target.rcvAsset = null;
    target.rcvCar = null;
    target.rcvHonor = null;
    target.ssInfo = null;
    target.ssExperience = null;
    target.ssHonor = null;
    target.ssAsset = null;
    target.tvAddEdu = null;
    target.tvAddWork = null;
  }
}
