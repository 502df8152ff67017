/*
 * Binds MyPriceActivity to its inflated views through ButterKnife's finder. bind looks up the
 * balance text view and eight clickable views in the given source. It stores the text view on the
 * activity and gives each clickable view a debouncing listener that calls the matching activity
 * method. unbind only clears the text view reference; the listeners stay on their views. Each
 * lookup is required, so a layout that lacks any of these ids fails inside bind rather than at the
 * first click.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

/**
 * The type bound T lets the same binder serve MyPriceActivity and any subclass, writing straight
 * into its package-visible tv_price field.
 */
public class MyPriceActivity$$ViewBinder<T extends MyPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    // castView checks and converts the found view to the field's TextView type before assigning
    // it.
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.ll_lianghao, "method 'toLiangHao'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toLiangHao();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kaitong, "method 'toKaiTong'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toKaiTong();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lishi_zhangdan, "method 'toZhangDan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toZhangDan();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hongbao_jilu, "method 'toHongBao'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toHongBao();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chongzhi, "method 'toChongZhi'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toChongZhi();
      }
    });
    // The ll_take row is the one routed to the withdrawal handler.
    view = finder.findRequiredView(source, R.id.ll_take, "method 'toTiXian'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toTiXian();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xiugai_mima, "method 'toXiuGai'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toXiuGai();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yinhangka, "method 'toYinHangKa'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toYinHangKa();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // tv_price is the only field this binder assigns, so it is the only one to clear.
    target.tv_price = null;
  }
}
