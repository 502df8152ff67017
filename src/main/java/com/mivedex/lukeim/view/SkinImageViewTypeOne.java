package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title-bar icon (back arrow) of the card screens.
 */
public class SkinImageViewTypeOne extends SkinImageView {

    public SkinImageViewTypeOne(Context context) {
        super(context);
    }

    public SkinImageViewTypeOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
