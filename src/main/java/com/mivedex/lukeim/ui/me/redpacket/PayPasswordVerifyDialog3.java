/*
 * Same payment-password dialog as the grid-input variant, with two differences: a fixed
 * payment-method heading and a close notification. Values set through the setters are stored,
 * applied in initView and pushed to the views once they exist. Completing the password or tapping
 * the select row dismisses the dialog first and then calls the listener. A dismiss listener
 * reports onClose on every dismissal, whatever caused it.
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

public class PayPasswordVerifyDialog3 extends Dialog {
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
     * This close icon's click only dismisses the dialog, but the dismiss listener still reports it
     * through onClose.
     */
    ImageView iv_guanbi;
    /**
     * The heading is set in code, so it replaces whatever text the layout gives it.
     */
    TextView tv1;

    public PayPasswordVerifyDialog3(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public PayPasswordVerifyDialog3(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    protected PayPasswordVerifyDialog3(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_password_verify_dialog3);
        // Outside touches are ignored, so the dialog closes only through the icon, back or one of
        // the dismissing callbacks.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvAction = (TextView) findViewById(R.id.tvAction);
        tv_name = (TextView) findViewById(R.id.tv_name);
      ll_select = (LinearLayout) findViewById(R.id.ll_select);
        iv_guanbi = (ImageView) findViewById(R.id.iv_guanbi);
        tv1=(TextView) findViewById(R.id.tv1);
        // The heading text is fixed here as the payment-method label and does not go through
        // string resources.
        tv1.setText("支付方式");
        iv_guanbi.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
        });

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
                // This dismiss also triggers the dismiss listener, so the caller receives onClose
                // as well as the password.
                dismiss();
                if (onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(psw);
                }
            }
        });

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // As with the password path, the listener is called after dismiss, and it must
                // already be set because this call is unchecked.
                onInputFinishListener.onSelectType();
            }
        });
        // Every dismissal ends up here: the close icon, back, password completion and type
        // selection. A listener must therefore be set before the dialog can be dismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onInputFinishListener.onClose();
            }
        });
        Window window = getWindow();
        // The width is 60 less than the width ScreenUtil reports, for example 1080 gives 1020.
        window.getAttributes().width = ScreenUtil.getScreenWidth(getContext()) - 60;
        // The soft keyboard stays open so the grid can take input as soon as the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        getWindow().setWindowAnimations(R.style.ActionSheetDialogStyle2);
    }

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
     * onClose comes with every dismissal, including those that also deliver onInputFinish or
     * onSelectType, so callers must not treat it as a plain cancel.
     */
    public interface OnInputFinishListener {
        void onInputFinish(String psw);

        void onSelectType();

        void onClose();
    }
}
