/*
 * Wires the three views of AddYinHangKa1Activity from its layout into its fields, looking each up
 * with findRequiredView and casting it to the field's type. unbind clears the same three fields,
 * so the activity holds no view references after it runs.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.SecurityCodeView;

public class AddYinHangKa1Activity$$ViewBinder<T extends AddYinHangKa1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.editText = (SecurityCodeView) finder.castView((View)finder.findRequiredView(source, R.id.scv_edittext, "field 'editText'"), R.id.scv_edittext, "field 'editText'");
        target.tv_getmiao = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_getmiao, "field 'tv_getmiao'"), R.id.tv_getmiao, "field 'tv_getmiao'");
        target.tv_phone = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind assigned, one for one; the fields must not be used after
        // unbind.
        target.editText = null;
        target.tv_getmiao = null;
        target.tv_phone = null;
    }
}
