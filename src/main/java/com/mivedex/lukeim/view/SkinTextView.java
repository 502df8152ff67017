/*
 * Plain TextView subclass that adds no behaviour; the three constructors pass straight through, so
 * it can be built in code or inflated from XML, with or without a style.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used for titles and title-bar actions.
 */
public class SkinTextView extends TextView {

    public SkinTextView(Context context) {
        super(context);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
