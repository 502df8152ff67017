/*
 * Connects the login screen's layout to its activity: bind looks up each view by resource id,
 * casts it to the field's type and stores it straight into the activity's package-private fields.
 * For eleven of those views it also attaches a click listener that forwards to the activity's
 * single onClick. unbind clears the same twenty-one fields so the activity stops holding those
 * views. bind has to run after the layout is set, because every lookup is required and a missing
 * id stops binding with an exception. The fields and click ids here match the @Bind and @OnClick
 * annotations on LoginNewActivity.
 */
package com.mivedex.lukeim.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.LastInputEditText;

/**
 * The bound T lets one binder serve LoginNewActivity or a subclass, and the direct field writes
 * compile because this class sits in the activity's package.
 */
public class LoginNewActivity$$ViewBinder<T extends LoginNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs both a field and a listener, so each
        // listener goes onto the view that was just looked up.
        View view;
        // The description string only feeds ButterKnife's error message; if the id is absent from
        // the source, findRequiredView throws instead of returning null, so no field is left
        // silently unset.
        view = (View) finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
        // castView does the cast inside ButterKnife, so a layout whose view has a different class
        // fails with a message naming the field rather than a bare ClassCastException.
        target.tvChange = (Button) finder.castView(view, R.id.tv_change, "field 'tvChange'");
        // The debouncing listener drops a click that arrives before the reset posted by the
        // previously accepted click has run, which keeps a rapid double tap from starting two
        // logins or two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix' and method 'onClick'");
        target.tvPrefix = (TextView) finder.castView(view, R.id.tv_prefix, "field 'tvPrefix'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are looked up and cast in one expression, since no listener
        // needs the view afterwards.
        target.phoneNumerEdit = (LastInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_numer_edit, "field 'phoneNumerEdit'"), R.id.phone_numer_edit, "field 'phoneNumerEdit'");
        target.passwordEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'"), R.id.password_edit, "field 'passwordEdit'");
        target.tbEye = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.tbEye, "field 'tbEye'"), R.id.tbEye, "field 'tbEye'");
        view = (View) finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = (Button) finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
        target.registerBtn = (Button) finder.castView(view, R.id.register_btn, "field 'registerBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.forget_password_btn, "field 'forgetPasswordBtn' and method 'onClick'");
        target.forgetPasswordBtn = (Button) finder.castView(view, R.id.forget_password_btn, "field 'forgetPasswordBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'"), R.id.rl_btn, "field 'rlBtn'");
        view = (View) finder.findRequiredView(source, R.id.wx_login_btn, "field 'wxLoginBtn' and method 'onClick'");
        target.wxLoginBtn = (ImageView) finder.castView(view, R.id.wx_login_btn, "field 'wxLoginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.qq_login_btn, "field 'qqLoginBtn' and method 'onClick'");
        target.qqLoginBtn = (ImageView) finder.castView(view, R.id.qq_login_btn, "field 'qqLoginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbTy = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_ty, "field 'cbTy'"), R.id.cb_ty, "field 'cbTy'");
        view = (View) finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
        target.tvXieyi = (TextView) finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tiaokuan, "field 'tvTiaokuan' and method 'onClick'");
        target.tvTiaokuan = (TextView) finder.castView(view, R.id.tv_tiaokuan, "field 'tvTiaokuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The root content layout forwards its clicks too; the activity uses that tap to hide the
        // soft keyboard.
        view = (View) finder.findRequiredView(source, R.id.main_content, "field 'mainContent' and method 'onClick'");
        target.mainContent = (LinearLayout) finder.castView(view, R.id.main_content, "field 'mainContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These layouts and labels, together with rlBtn, are the ones the activity's tv_change
        // handler shows or hides when it switches between password and code login.
        target.mRlCode = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_code, "field 'mRlCode'"), R.id.rl_code, "field 'mRlCode'");
        target.tvPass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_password, "field 'tvPass'"), R.id.tv_password, "field 'tvPass'");
        target.llPass = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_password, "field 'llPass'"), R.id.ll_password, "field 'llPass'");
        target.mTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'mTip'"), R.id.tv_tip, "field 'mTip'");
        view = (View) finder.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onClick'");
        target.mSendCode = (Button) finder.castView(view, R.id.send_code, "field 'mSendCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEditCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'"), R.id.edit_code, "field 'mEditCode'");

    }

    /**
     * Only the field references are cleared; listeners set in bind stay attached to their views
     * and still point at the target.
     */
    @Override
    public void unbind(T target) {
        target.tvChange = null;
        target.tvPrefix = null;
        target.phoneNumerEdit = null;
        target.passwordEdit = null;
        target.tbEye = null;
        target.loginBtn = null;
        target.registerBtn = null;
        target.forgetPasswordBtn = null;
        target.rlBtn = null;
        target.wxLoginBtn = null;
        target.qqLoginBtn = null;
        target.cbTy = null;
        target.tvXieyi = null;
        target.tvTiaokuan = null;
        target.mainContent = null;
        target.mRlCode = null;
        target.tvPass = null;
        target.llPass = null;
        target.mTip = null;
        target.mSendCode = null;
        target.mEditCode = null;
    }
}
