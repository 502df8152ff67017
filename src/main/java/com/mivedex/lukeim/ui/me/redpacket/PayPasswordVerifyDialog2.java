/*
 * Modal dialog that collects a payment password on a grid input, with action, amount and name
 * labels above it. The setters store their value in a field and also update the view if it exists.
 * The callers can therefore set values before the dialog is created, and initView then applies
 * them, or after, when the view changes at once. Filling the grid dismisses the dialog and passes
 * the password to the listener. Tapping the select row dismisses it and asks the listener to
 * choose a type. Touching outside does not close it, but the close icon does.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jungly.gridpasswordview.GridPasswordView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.ScreenUtil;

public class PayPasswordVerifyDialog2 extends Dialog {
    private OnInputFinishListener onInputFinishListener;
    private String action;
    private GridPasswordView gpvPassword;
    private TextView tvAction;
    private String money;
    private TextView tvMoney;
    private TextView tv_name;
    private String name;
    private LinearLayout ll_select;

  /**
   * This close icon only dismisses the dialog and notifies no listener.
   */
  ImageView iv_guanbi;

    public PayPasswordVerifyDialog2(@NonNull Context context) {
        // This constructor uses the MyDialog theme; the others leave the theme to the caller.
        super(context, R.style.MyDialog);
    }

    public PayPasswordVerifyDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayPasswordVerifyDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_password_verify_dialog2);
        // An outside touch could end password entry by accident, so only the close icon, back or a
        // callback closes the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvAction = (TextView) findViewById(R.id.tvAction);
        tv_name = (TextView) findViewById(R.id.tv_name);
      ll_select = (LinearLayout) findViewById(R.id.ll_select);
      iv_guanbi = (ImageView) findViewById(R.id.iv_guanbi);
      iv_guanbi.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismiss();
        }
      });

        // Applies an action text that was set before the views existed; later changes go through
        // setAction.
        if (action != null) {
            tvAction.setText(action);
        }

        tvMoney = (TextView) findViewById(R.id.tvMoney);
        if (money != null) {
            tvMoney.setText(money);
        }

        if (name != null) {
            tv_name.setText(name);
        }
        gpvPassword = (GridPasswordView) findViewById(R.id.gpvPassword);
        gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String password) {
            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog is dismissed before the password is passed on, so the listener can
                // open another screen or dialog without this one still on top.
                dismiss();
                // Without a listener, a finished password is simply dropped once the dialog
                // closes.
                if (onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(psw);
                }
            }
        });

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // This call has no null check, so the listener must be set before the user can tap
                // the select row.
                onInputFinishListener.onSelectType();
            }
        });

        Window window = getWindow();
        // The width is 60 less than the width ScreenUtil reports, so a reported width of 1080
        // gives a dialog 1020 wide.
        window.getAttributes().width = ScreenUtil.getScreenWidth(getContext()) - 60;
        // The keyboard is forced open so the user can type into the grid right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        getWindow().setWindowAnimations(R.style.ActionSheetDialogStyle2);
    }

    /**
     * Safe to call before show: the text waits in the field until initView applies it.
     */
    public void setAction(String action) {
        this.action = action;
        if (tvAction != null) {
            tvAction.setText(action);
        }
    }

    public void setMoney(String money) {
        this.money = money;
        if (tvMoney != null) {
            tvMoney.setText(money);
        }
    }

    public void setName(String name) {
        this.name = name;
        if (tv_name != null) {
            tv_name.setText(name);
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    /**
     * The caller gets either the finished password or a request to change the payment type, and in
     * both cases the dialog has already been dismissed.
     */
    public interface OnInputFinishListener {
        void onInputFinish(String psw);

        void onSelectType();
    }
}
