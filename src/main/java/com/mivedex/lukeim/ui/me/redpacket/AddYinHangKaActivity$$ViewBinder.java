/*
 * Connects AddYinHangKaActivity's layout to its fields and click handlers. Five views are looked
 * up as required, cast and assigned, and five ids get ButterKnife debouncing click listeners.
 * tv_kaihuhang and ll_kaihuhang both call toKaiHuHang, tv_prefix calls toSelectQuHao, main_content
 * calls toGuanBi and login_btn calls toLogin. unbind clears the five fields but leaves the
 * listeners on the views.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class AddYinHangKaActivity$$ViewBinder<T extends AddYinHangKaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.et_kahao = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_kahao, "field 'et_kahao'"), R.id.et_kahao, "field 'et_kahao'");
        View view;
        // One lookup serves both the tv_kaihuhang field and its click listener.
        view = (View)finder.findRequiredView(source, R.id.tv_kaihuhang, "field 'tv_kaihuhang' and method 'toKaiHuHang'");
        target.tv_kaihuhang = (TextView) finder.castView(view, R.id.tv_kaihuhang, "field 'tv_kaihuhang'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap runs toKaiHuHang once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toKaiHuHang();
            }
        });
        target.et_kaihuren = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_kaihuren, "field 'et_kaihuren'"), R.id.et_kaihuren, "field 'et_kaihuren'");
        target.et_phone = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        view = (View)finder.findRequiredView(source, R.id.tv_prefix, "field 'tv_prefix' and method 'toSelectQuHao'");
        target.tv_prefix = (TextView) finder.castView(view, R.id.tv_prefix, "field 'tv_prefix'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectQuHao();
            }
        });
        // main_content is bound only for its click, with no field, so tapping the background can
        // hide the keyboard.
        view = (View)finder.findRequiredView(source, R.id.main_content, "method 'toGuanBi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toGuanBi();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_kaihuhang, "method 'toKaiHuHang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toKaiHuHang();
            }
        });
        // login_btn has no field either; its click runs the checks in toLogin.
        view = (View)finder.findRequiredView(source, R.id.login_btn, "method 'toLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_kahao = null;
        target.tv_kaihuhang = null;
        target.et_kaihuren = null;
        target.et_phone = null;
        target.tv_prefix = null;
    }
}
