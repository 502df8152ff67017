package com.mivedex.lukeim.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.mivedex.lukeim.R;

/**
 * Countdown on a "send code" button: while running the button is disabled and shows the
 * remaining seconds; at the end it is enabled again with its original text and the orange
 * background of an active send button.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mOriginalText;

    /**
     * @param textView          the button; its text at this moment comes back at the end
     * @param millisInFuture    total time in ms, e.g. 60000
     * @param countDownInterval tick interval in ms
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mOriginalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // A tick arrives a few ms early, so 59 985 ms still reads as 60.
        long seconds = (millisUntilFinished + 15) / 1000;
        mTextView.setText(mTextView.getContext().getString(R.string.view_countdown_resend, seconds));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mOriginalText);
        mTextView.setEnabled(true);
        mTextView.setBackgroundResource(R.drawable.shape_orange_solid);
    }
}
