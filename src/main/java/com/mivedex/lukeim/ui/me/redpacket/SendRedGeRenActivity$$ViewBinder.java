/*
 * Wires the views of SendRedGeRenActivity for ButterKnife: bind looks up each required view by id
 * in the source, casts it into the matching activity field and hooks the send button to toSend,
 * while unbind clears those same fields so the activity stops holding the views.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class SendRedGeRenActivity$$ViewBinder<T extends SendRedGeRenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.editTextPt = finder.castView((View) finder.findRequiredView(source, R.id.edit_money, "field 'editTextPt'"), R.id.edit_money, "field 'editTextPt'");
        target.editTextGre = finder.castView((View) finder.findRequiredView(source, R.id.edit_blessing, "field 'editTextGre'"), R.id.edit_blessing, "field 'editTextGre'");
        target.tv_top = finder.castView((View) finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'"), R.id.tv_top, "field 'tv_top'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_sendRed, "field 'mSendRed' and method 'toSend'");
        target.mSendRed = finder.castView(view, R.id.btn_sendRed, "field 'mSendRed'");
        // A debouncing listener drops a rapid repeat tap, so a quick double tap on the send button
        // does not call toSend twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSend();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here, so a field added to bind needs a matching line.
        target.editTextPt = null;
        target.editTextGre = null;
        target.tv_top = null;
        target.mSendRed = null;
    }
}
