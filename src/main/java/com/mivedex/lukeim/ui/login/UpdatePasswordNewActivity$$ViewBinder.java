/*
 * Connects the views of an UpdatePasswordNewActivity to its fields and its single click handler.
 * bind looks up each required view by id in source and casts it into the matching target field. It
 * also attaches a debouncing click listener to six views, and all six forward to
 * target.onViewClicked, which branches on the view id. unbind sets the fields back to null.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.view.ClearEditText;

/**
 * T lets the same binder serve UpdatePasswordNewActivity or any subclass, so bind writes straight
 * into the activity's package-visible fields.
 */
public class UpdatePasswordNewActivity$$ViewBinder<T extends UpdatePasswordNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent from the layout;
        // castView then puts the view into the field's declared type, and the same description
        // identifies the field if that fails.
        target.mTitle = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_title_center, "field 'mTitle'"), R.id.tv_title_center, "field 'mTitle'");
        target.phoneNumerEdit = finder.castView((LastInputEditText) finder.findRequiredView(source, R.id.phone_numer_edit, "field 'phoneNumerEdit'"), R.id.phone_numer_edit, "field 'phoneNumerEdit'");
        target.passwordEdit = finder.castView((ClearEditText) finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'"), R.id.password_edit, "field 'passwordEdit'");
        target.confirmPasswordEdit = finder.castView((ClearEditText) finder.findRequiredView(source, R.id.confirm_password_edit, "field 'confirmPasswordEdit'"), R.id.confirm_password_edit, "field 'confirmPasswordEdit'");
        // send_code both fills mSendCode and receives a listener, so it is looked up once and the
        // same View is used for both steps.
        View sendCodeView = finder.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
        target.mSendCode = finder.castView(sendCodeView, R.id.send_code, "field 'mSendCode'");
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling
        // doClick, which passes the clicked view on so onViewClicked can switch on its id.
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEditCode = finder.castView((EditText) finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'"), R.id.edit_code, "field 'mEditCode'");
        View loginBtnView = finder.findRequiredView(source, R.id.login_btn, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = finder.castView(loginBtnView, R.id.login_btn, "field 'mSubmit'");
        loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back arrow, both eye toggles and the root layout need no field, only the shared
        // click handler, so their views are not kept.
        finder.<View>findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.tbEye, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.tbEyeConfirm, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.main_content, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the seven view fields are cleared; the listeners set in bind are not removed from the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.phoneNumerEdit = null;
        target.passwordEdit = null;
        target.confirmPasswordEdit = null;
        target.mSendCode = null;
        target.mEditCode = null;
        target.mSubmit = null;
    }
}
