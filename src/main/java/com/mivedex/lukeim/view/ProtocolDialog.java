/*
 * Shows a confirmation dialog asking the user to accept the service agreement and the privacy
 * policy. onCreate inflates the layout and turns off closing by an outside touch. It then finds
 * the views, widens the window, and fills the tip text with two clickable spans that open
 * H5Activity with a title and a URL from AppConfig. Each button dismisses the dialog and then
 * reports the choice to the listener, if one is set.
 */
package com.mivedex.lukeim.view;

import am.widget.multiactiontextview.MultiActionTextView;
import am.widget.multiactiontextview.MultiActionClickableSpan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.login.H5Activity;
import com.mivedex.lukeim.util.ScreenUtil;

public class ProtocolDialog extends Dialog {
    public CoreManager coreManager;
    private String[] permissions;
    private TextView mConfirm;
    private TextView cancel;
    private String mTipString;
    private OnConfirmListener mOnConfirmListener;
    private MultiActionTextView mTipTv;

    public ProtocolDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    /**
     * Receives the user's choice: confirm() for the confirm button, cancel() for the cancel
     * button.
     */
    public interface OnConfirmListener {
        void confirm();

        void cancel();
    }

    /**
     * May be left unset or set to null, in which case both buttons only dismiss the dialog.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog);
        // Only the dialog's own buttons close it from a touch, so a choice is reported whenever a
        // button is used.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void updateUI() {
        // If the layout has no tip_tv view, the tip text and its links are not set.
        if (mTipTv != null) {
            // Clickable spans over the two linked document titles in the tip text
            MultiActionClickableSpan serviceSpan = new MultiActionClickableSpan(74, 80, getContext().getResources().getColor(R.color.blue2), false, false, new MultiActionClickableSpan.OnTextClickedListener() {
                @Override
                public void onTextClicked(View view, MultiActionClickableSpan span) {
                    String url = AppConfig.ServiceUrl;
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("title", "服务协议");
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }
            });
            MultiActionClickableSpan privacySpan = new MultiActionClickableSpan(81, 87, getContext().getResources().getColor(R.color.blue2), false, true, new MultiActionClickableSpan.OnTextClickedListener() {
                @Override
                public void onTextClicked(View view, MultiActionClickableSpan span) {
                    String url = AppConfig.PrivacyUrl;
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }
            });
            // The span offsets above are character positions in this exact string, so any edit to
            // the text must move them to cover the titles again.
            String text = "请您务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供即时通讯服务，我们需要收集您的设备信息并管理您的授权。您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
            mTipTv.setText(text, new MultiActionClickableSpan[]{serviceSpan, privacySpan});
        }
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.cancel);
        mTipTv = (MultiActionTextView) findViewById(R.id.tip_tv);
        mConfirm = (TextView) findViewById(R.id.confirm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Takes 90% of the screen width; for example, a 1080 px wide screen gives 972.
        params.width = (int) ((double) ScreenUtil.getScreenWidth(getContext()) * 0.9);
        updateUI();
        initEvent();
    }

    private void initEvent() {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a screen that the listener
                // starts opens with the dialog already closed.
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.confirm();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the listener's cancel(), not Dialog.cancel(), so any OnCancelListener
                // on the dialog does not run.
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.cancel();
                }
            }
        });
    }
}
