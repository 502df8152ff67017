/*
 * Wires the close-account screen's views to its activity: bind looks up each required view in
 * source, casts it into the target's field, and routes the clicks of four of the views to
 * target.onViewClicked; unbind later clears those fields.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.LastInputEditText;

public class CloseAccountActivity$$ViewBinder<T extends CloseAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for each lookup, and each cast repeats the id and a label
        // that the finder uses in its error when a view is missing or has the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_center, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_center, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.phone_number_edit, "field 'phoneNumerEdit'");
        target.phoneNumerEdit = (LastInputEditText) finder.castView(view, R.id.phone_number_edit, "field 'phoneNumerEdit'");
        view = (View) finder.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
        target.mSendCode = (Button) finder.castView(view, R.id.send_code, "field 'mSendCode'");
        // The debouncing listener is what turns a tap into a call to onViewClicked, which then
        // tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
        target.mEditCode = (EditText) finder.castView(view, R.id.edit_code, "field 'mEditCode'");
        view = (View) finder.findRequiredView(source, R.id.login_btn, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = (Button) finder.castView(view, R.id.login_btn, "field 'mSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back arrow and the tip text get no field, only a click listener, because the
        // activity never reads them directly.
        view = (View) finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tip, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five bound fields are cleared; the click listeners set in bind are left on
        // their views.
        target.mTitle = null;
        target.phoneNumerEdit = null;
        target.mSendCode = null;
        target.mEditCode = null;
        target.mSubmit = null;
    }
}
