/*
 * Connects PromoteActivity's title bar, web view, share panel and five share buttons to their
 * fields, and sends clicks to the activity's handlers. The back icon calls onViewClicked. The
 * WeChat, Moments, QQ, face-to-face and copy items all call sayHi with the clicked view, which
 * then switches on its id. unbind sets every bound field to null so the activity drops its view
 * references.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

public class PromoteActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.tuiguang.PromoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from source, so a layout
    // without the view breaks binding at once.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = (SkinImageView) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // A DebouncingOnClickListener wraps the handler so that quick repeat taps are not each passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = (WebView) finder.castView(view, R.id.wv_content, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'mshare_layout'");
    target.mshare_layout = (LinearLayout) finder.castView(view, R.id.share_layout, "field 'mshare_layout'");
    // The five share items have their own fields but share one handler, which tells them apart
    // only by the clicked view's id.
    view = finder.findRequiredView(source, R.id.sy_wx, "field 'msy_wx' and method 'sayHi'");
    target.msy_wx = (LinearLayout) finder.castView(view, R.id.sy_wx, "field 'msy_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sy_py, "field 'msy_py' and method 'sayHi'");
    target.msy_py = (LinearLayout) finder.castView(view, R.id.sy_py, "field 'msy_py'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sy_qq, "field 'msy_qq' and method 'sayHi'");
    target.msy_qq = (LinearLayout) finder.castView(view, R.id.sy_qq, "field 'msy_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sy_mdm, "field 'msy_mdm' and method 'sayHi'");
    target.msy_mdm = (LinearLayout) finder.castView(view, R.id.sy_mdm, "field 'msy_mdm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sy_fz, "field 'msy_fz' and method 'sayHi'");
    target.msy_fz = (LinearLayout) finder.castView(view, R.id.sy_fz, "field 'msy_fz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHi(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.wvContent = null;
    target.mshare_layout = null;
    target.msy_wx = null;
    target.msy_py = null;
    target.msy_qq = null;
    target.msy_mdm = null;
    target.msy_fz = null;
  }
}
