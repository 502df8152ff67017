/*
 * Links each view field of SendRedQunBeiFenActivity to its view in the given source and sends
 * clicks on the type label and the send button to toType and toSend. unbind clears the same eight
 * fields that bind sets.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class SendRedQunBeiFenActivity$$ViewBinder<T extends SendRedQunBeiFenActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent. castView then
        // checks the view against the field's type, so swapping a widget class in the layout
        // breaks binding here.
        View edit_money = (View) finder.findRequiredView(source, R.id.edit_money, "field 'editTextPt'");
        target.editTextPt = (EditText) finder.castView(edit_money, R.id.edit_money, "field 'editTextPt'");

        View edit_blessing = (View) finder.findRequiredView(source, R.id.edit_blessing, "field 'editTextGre'");
        target.editTextGre = (EditText) finder.castView(edit_blessing, R.id.edit_blessing, "field 'editTextGre'");

        View tv_type = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'toType'");
        target.tv_type = (TextView) finder.castView(tv_type, R.id.tv_type, "field 'tv_type'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // which keeps a double tap from switching the mode twice.
        tv_type.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toType();
            }

        });

        View iv_circle = (View) finder.findRequiredView(source, R.id.iv_circle, "field 'iv_circle'");
        target.iv_circle = (TextView) finder.castView(iv_circle, R.id.iv_circle, "field 'iv_circle'");

        View ll1 = (View) finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = (LinearLayout) finder.castView(ll1, R.id.ll1, "field 'll1'");

        View edit_redcount = (View) finder.findRequiredView(source, R.id.edit_redcount, "field 'edit_redcount'");
        target.edit_redcount = (EditText) finder.castView(edit_redcount, R.id.edit_redcount, "field 'edit_redcount'");

        View tv_name = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(tv_name, R.id.tv_name, "field 'tv_name'");

        View btn_sendRed = (View) finder.findRequiredView(source, R.id.btn_sendRed, "field 'mSendRed' and method 'toSend'");
        target.mSendRed = (Button) finder.castView(btn_sendRed, R.id.btn_sendRed, "field 'mSendRed'");
        // The send button gets the same debouncing; toSend also disables the button, which limits
        // duplicate send attempts.
        btn_sendRed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSend();
            }

        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views the activity holds once it is unbound.
        target.editTextPt = null;
        target.editTextGre = null;
        target.tv_type = null;
        target.iv_circle = null;
        target.ll1 = null;
        target.edit_redcount = null;
        target.tv_name = null;
        target.mSendRed = null;
    }
}
