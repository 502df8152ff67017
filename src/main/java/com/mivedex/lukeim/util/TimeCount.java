package com.mivedex.lukeim.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mivedex.lukeim.R;

/**
 * Countdown on a "get code again" text or button: while running it cannot be clicked and shows
 * the remaining seconds; at the end it is clickable again with its original text.
 */
public class TimeCount extends CountDownTimer {

    private final Context mContext;
    private final TextView mView;
    private final CharSequence mOriginalText;

    /**
     * @param context           for the countdown text
     * @param millisInFuture    total time in ms, e.g. 60000
     * @param countDownInterval tick interval in ms, e.g. 1000
     * @param view              the text or button; its text at this moment comes back at the end
     */
    public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.mView = view;
        this.mOriginalText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // A tick arrives a few ms early, so 59 985 ms still reads as 60.
        long seconds = (millisUntilFinished + 15) / 1000;
        mView.setText(mContext.getString(R.string.view_countdown_resend, seconds));
    }

    @Override
    public void onFinish() {
        mView.setText(mOriginalText);
        mView.setEnabled(true);
    }
}
