package com.mivedex.lukeim.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivedex.lukeim.R;

/**
 * 温馨提示: shows a tip text with one confirm button; the button closes the dialog and then
 * reports through the optional listener.
 */
public class WarmingTipDialog extends Dialog {
    private String mTipString;
    private TextView mTipTv;
    private TextView mConfirm;
    private OnConfirmListener mOnConfirmListener;

    public WarmingTipDialog(Context context, String tip) {
        super(context, R.style.WarmingTipDialogStyle);
        mTipString = tip;
    }

    public interface OnConfirmListener {
        void confirm();
    }

    /**
     * Read at click time, so it can be set before or after show().
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warming_tip_dialog);
        initView();
    }

    private void initView() {
        mTipTv = (TextView) findViewById(R.id.warming_tip_tv);
        mConfirm = (TextView) findViewById(R.id.warming_tip_confirm);
        mTipTv.setText(mTipString);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // 80% of the screen width
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            getWindow().setAttributes(params);
        }
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.confirm();
                }
            }
        });
    }
}
