/*
 * Binds HelpImgActivity's title text, image view and divider line, and sends clicks on both the
 * left and right title icons to its single onClick method. The unbind method clears only the three
 * fields, and the listeners stay on their views.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinTextView;

public class HelpImgActivity$$ViewBinder<T extends HelpImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (SubsamplingScaleImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'mLine'");
    // The divider needs no cast because its field is a plain View.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows a handled one before the UI thread
    // re-enables clicks, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.imageView = null;
    target.mLine = null;
  }
}
