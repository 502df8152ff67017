/*
 * Finds eleven views of the honor-editing screen by id and stores each in the matching field of an
 * EditHonorActivity. No click handlers are attached here. Each lookup is required, so a missing id
 * or a wrong view type stops binding with that field's description. unbind nulls the same eleven
 * fields.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * T only has to extend EditHonorActivity, so a subclass of the activity can also be filled.
 */
public class EditHonorActivity$$ViewBinder<T extends EditHonorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after setContentView, because the lookups search source, which is the activity passed
   * to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_edit_title, "field 'tvEditTitle'");
    target.tvEditTitle = finder.castView(view, R.id.tv_edit_title, "field 'tvEditTitle'");
    view = finder.findRequiredView(source, R.id.tv_edit_des, "field 'tvEditDes'");
    target.tvEditDes = finder.castView(view, R.id.tv_edit_des, "field 'tvEditDes'");
    view = finder.findRequiredView(source, R.id.tv_name_des, "field 'tvNameDes'");
    target.tvNameDes = finder.castView(view, R.id.tv_name_des, "field 'tvNameDes'");
    view = finder.findRequiredView(source, R.id.tv_time_des, "field 'tvTimeDes'");
    target.tvTimeDes = finder.castView(view, R.id.tv_time_des, "field 'tvTimeDes'");
    // tv_time is only stored. Unlike on the experience screen, no listener is set on it here, so a
    // tap on it reaches no handler through this binder.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.tv_photo_des, "field 'tvPhotoDes'");
    target.tvPhotoDes = finder.castView(view, R.id.tv_photo_des, "field 'tvPhotoDes'");
    view = finder.findRequiredView(source, R.id.rl_achievement, "field 'rlAchievement'");
    target.rlAchievement = finder.castView(view, R.id.rl_achievement, "field 'rlAchievement'");
  }

  /**
   * Clears every field bind assigned so the activity stops referencing its views. The view objects
   * themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvEditTitle = null;
    target.tvEditDes = null;
    target.tvNameDes = null;
    target.tvTimeDes = null;
    target.tvTime = null;
    target.rlName = null;
    target.rlTime = null;
    target.tvPhotoDes = null;
    target.rlAchievement = null;
  }
}
