package com.mivedex.lukeim.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivedex.lukeim.R;

/**
 * Input for a verification code: a row of boxes, one digit each, filled from a hidden EditText
 * that covers them. When the last box is filled the listener's inputComplete() runs; deleting a
 * digit calls deleteContent(true). The number of boxes is android:maxLength from the layout,
 * 6 if not set.
 */
public class SecurityCodeView extends FrameLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_CODE_LENGTH = 6;

    private int mCodeLength = DEFAULT_CODE_LENGTH;
    private EditText mEditText;
    private TextView[] mBoxes;
    private InputCompleteListener mInputCompleteListener;

    public SecurityCodeView(Context context) {
        super(context);
        init(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int length = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_CODE_LENGTH);
            if (length > 0) {
                mCodeLength = length;
            }
        }

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        mBoxes = new TextView[mCodeLength];
        int boxHeight = dp(48);
        int gap = dp(8);
        for (int i = 0; i < mCodeLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(context.getResources().getColor(R.color.view_code_text));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxHeight, 1);
            if (i > 0) {
                params.leftMargin = gap;
            }
            row.addView(box, params);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setLongClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (mInputCompleteListener == null) {
                    return;
                }
                if (s.length() < lengthBefore) {
                    mInputCompleteListener.deleteContent(true);
                } else if (s.length() == mCodeLength && lengthBefore < mCodeLength) {
                    mInputCompleteListener.inputComplete();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));

        // A tap anywhere on the boxes goes to the input.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.requestFocus();
            }
        });
        showCode("");
    }

    /**
     * Puts one digit in each box and outlines the box the next digit goes to.
     */
    @SuppressWarnings("deprecation")
    private void showCode(String code) {
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boolean current = i == Math.min(code.length(), mBoxes.length - 1);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setStroke(dp(1), getResources().getColor(
                    current ? R.color.view_code_box_active : R.color.view_code_box_border));
            mBoxes[i].setBackground(background);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The digits typed so far, "" if none.
     */
    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.mInputCompleteListener = inputCompleteListener;
    }

    /**
     * Told when all boxes are filled and when a digit is deleted.
     */
    public interface InputCompleteListener {

        /**
         * All boxes are filled; read the code with getEditContent().
         */
        void inputComplete();

        /**
         * A digit was deleted.
         *
         * @param isDelete always true
         */
        void deleteContent(boolean isDelete);
    }
}
