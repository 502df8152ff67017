/*
 * Looks up each required view by id in the given source, casts it and stores it in the activity's
 * three view fields. It also attaches debouncing click listeners that forward taps to toSelect,
 * toGuanBi and toLogin. bind must run before the activity reads those fields. unbind clears only
 * the three fields, and the listeners stay on their views.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SquareCenterImageView;

public class AddZhiFuBaoActivity$$ViewBinder<T extends AddZhiFuBaoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.et_kahao = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_kahao, "field 'et_kahao'"), R.id.et_kahao, "field 'et_kahao'");
        // A single lookup serves both the iv_img field and the listener that calls toSelect.
        View view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'toSelect'");
        target.iv_img = (SquareCenterImageView) finder.castView(view, R.id.iv_img, "field 'iv_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.toSelect();
            }
        });
        target.et_zhanghuming = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_zhanghuming, "field 'et_zhanghuming'"), R.id.et_zhanghuming, "field 'et_zhanghuming'");
        ((View) finder.findRequiredView(source, R.id.main_content, "method 'toGuanBi'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.toGuanBi();
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_btn, "method 'toLogin'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.toLogin();
            }
        });
    }

    /**
     * Nulls the fields so the target no longer holds these views; the click listeners set in bind
     * are not removed here.
     */
    public void unbind(T target) {
        target.et_kahao = null;
        target.iv_img = null;
        target.et_zhanghuming = null;
    }
}
