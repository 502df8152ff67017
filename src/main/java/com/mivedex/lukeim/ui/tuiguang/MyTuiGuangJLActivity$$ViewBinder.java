/*
 * Binds MyTuiGuangJLActivity's tv_content view: bind finds the required view in source and casts
 * it into the target's field, and unbind sets that field back to null so the activity no longer
 * holds the view.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class MyTuiGuangJLActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.tuiguang.MyTuiGuangJLActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    target.tv_content = null;
  }
}
