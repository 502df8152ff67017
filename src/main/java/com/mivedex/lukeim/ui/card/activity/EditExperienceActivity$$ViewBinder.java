/*
 * Looks up each view of the experience-editing screen by id and stores it in the matching field of
 * an EditExperienceActivity. It then attaches click handlers to the time, name and position text
 * views. Every lookup is required, so binding stops with the given description if an id is absent
 * or its view has the wrong type. All three listeners forward to the target's single onClick,
 * which tells the views apart by id. unbind undoes the field assignments by nulling them.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * T only has to extend EditExperienceActivity, so a subclass of the activity can be filled by this
 * same binder.
 */
public class EditExperienceActivity$$ViewBinder<T extends EditExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it. source is the root the
   * finder searches, which is the activity itself when the activity calls ButterKnife.bind(this).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_position_des, "field 'tvPositionDes'");
    target.tvPositionDes = finder.castView(view, R.id.tv_position_des, "field 'tvPositionDes'");
    view = finder.findRequiredView(source, R.id.tv_time_des, "field 'tvTimeDes'");
    target.tvTimeDes = finder.castView(view, R.id.tv_time_des, "field 'tvTimeDes'");
    // The description names both the field and the handler, so a missing tv_time reports that both
    // depend on it.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime' and method 'onClick'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    // The listener goes on the looked-up view, which is the same object just stored in mTime. The
    // debouncing base class ignores clicks that arrive before the first one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name_des, "field 'tvNameDes'");
    target.tvNameDes = finder.castView(view, R.id.tv_name_des, "field 'tvNameDes'");
    view = finder.findRequiredView(source, R.id.tv_edit_title, "field 'tvEditTitle'");
    target.tvEditTitle = finder.castView(view, R.id.tv_edit_title, "field 'tvEditTitle'");
    view = finder.findRequiredView(source, R.id.tv_edit_des, "field 'tvEditDes'");
    target.tvEditDes = finder.castView(view, R.id.tv_edit_des, "field 'tvEditDes'");
    // tv_name and, below, tv_position get the same forwarding listener, so all three clickable
    // views share one entry point.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.rl_position, "field 'rlPosition'");
    target.rlPosition = finder.castView(view, R.id.rl_position, "field 'rlPosition'");
    view = finder.findRequiredView(source, R.id.rl_major, "field 'rlMajor'");
    target.rlMajor = finder.castView(view, R.id.rl_major, "field 'rlMajor'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onClick'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same fourteen fields that bind assigned so the target no longer holds its views. The
   * click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvPositionDes = null;
    target.tvTimeDes = null;
    target.mTime = null;
    target.tvNameDes = null;
    target.tvEditTitle = null;
    target.tvEditDes = null;
    target.tvName = null;
    target.rlName = null;
    target.rlPosition = null;
    target.rlMajor = null;
    target.rlPhoto = null;
    target.tvPosition = null;
  }
}
