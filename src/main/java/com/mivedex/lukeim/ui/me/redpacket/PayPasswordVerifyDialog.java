/*
 * Dialog that shows an action label and an amount and collects a payment password from a grid.
 * Callers set the action, the money and the listener before showing it, because onCreate, which
 * runs on the first show, reads the texts once. When the grid is full the dialog closes and passes
 * the entry to the listener, if one is set.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.mivedex.lukeim.R;

/**
 * 输入支付密码：用途与金额，输满6位即交给 OnInputFinishListener
 */
public class PayPasswordVerifyDialog extends Dialog {
    private OnInputFinishListener onInputFinishListener;
    private String action;
    private String money;

    public PayPasswordVerifyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_password_verify_dialog2);
        // The ll_select section of the layout stays hidden in this dialog.
        findViewById(R.id.ll_select).setVisibility(View.GONE);
        findViewById(R.id.iv_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tvAction)).setText(action);
        ((TextView) findViewById(R.id.tvMoney)).setText(money);
        ((GridPasswordView) findViewById(R.id.gpvPassword)).setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Dismisses before calling the listener, so whatever the listener opens next does
                // not appear under this dialog.
                dismiss();
                if (onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(psw);
                }
            }
        });
    }

    /**
     * Must be called before the first show; a later call does not change the text already shown.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }
}
