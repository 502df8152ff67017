/*
 * Attaches seven TextViews from the source layout to the matching fields of an
 * XianXiaZhangHaoActivity and routes taps on rows rl1, rl2 and rl3 to toYinHangKa, toZhiFuBao and
 * toWeiXin. The bind step runs once after the layout exists. The unbind step nulls the same seven
 * fields.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class XianXiaZhangHaoActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.me.redpacket.XianXiaZhangHaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when an id is absent from
    // source, and the quoted text names the field or method in that error, so a layout missing any
    // of these ten ids fails at bind time rather than later.
    View view;
    view = finder.findRequiredView(source, R.id.tv_weixinhao, "field 'tv_weixinhao'");
    target.tv_weixinhao = finder.castView(view, R.id.tv_weixinhao, "field 'tv_weixinhao'");
    view = finder.findRequiredView(source, R.id.tv_weixin_name, "field 'tv_weixin_name'");
    target.tv_weixin_name = finder.castView(view, R.id.tv_weixin_name, "field 'tv_weixin_name'");
    view = finder.findRequiredView(source, R.id.tv_yinhang, "field 'tv_yinhang'");
    target.tv_yinhang = finder.castView(view, R.id.tv_yinhang, "field 'tv_yinhang'");
    view = finder.findRequiredView(source, R.id.tv_kahao, "field 'tv_kahao'");
    target.tv_kahao = finder.castView(view, R.id.tv_kahao, "field 'tv_kahao'");
    view = finder.findRequiredView(source, R.id.tv_yinhang_name, "field 'tv_yinhang_name'");
    target.tv_yinhang_name = finder.castView(view, R.id.tv_yinhang_name, "field 'tv_yinhang_name'");
    view = finder.findRequiredView(source, R.id.tv_zhifubaohao, "field 'tv_zhifubaohao'");
    target.tv_zhifubaohao = finder.castView(view, R.id.tv_zhifubaohao, "field 'tv_zhifubaohao'");
    view = finder.findRequiredView(source, R.id.tv_zhifubao_name, "field 'tv_zhifubao_name'");
    target.tv_zhifubao_name = finder.castView(view, R.id.tv_zhifubao_name, "field 'tv_zhifubao_name'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled. A quick double tap on a row therefore starts only one screen.
    view = finder.findRequiredView(source, R.id.rl1, "method 'toYinHangKa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toYinHangKa();
      }
    });
    view = finder.findRequiredView(source, R.id.rl2, "method 'toZhiFuBao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toZhiFuBao();
      }
    });
    view = finder.findRequiredView(source, R.id.rl3, "method 'toWeiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toWeiXin();
      }
    });
  }

  /**
   * Only the seven field references are cleared here; the three click listeners set in bind remain
   * on their views.
   */
  @Override
  public void unbind(T target) {
    target.tv_weixinhao = null;
    target.tv_weixin_name = null;
    target.tv_yinhang = null;
    target.tv_kahao = null;
    target.tv_yinhang_name = null;
    target.tv_zhifubaohao = null;
    target.tv_zhifubao_name = null;
  }
}
