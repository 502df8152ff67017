/*
 * Rebuilds a horizontal row of orange, framed TextViews, one per label, each time setSonContent is
 * called.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivedex.lukeim.R;

import java.util.ArrayList;

/**
 * A row of labels, one framed text each.
 */
public class CustomLableView extends LinearLayout {

    public CustomLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSonContent(ArrayList<String> labels) {
        // Clearing first makes each call replace the labels instead of appending to them.
        removeAllViews();
        // This is 4dp in pixels, for example 8 px at density 2.0. Each label gets 8dp side
        // padding, 4dp top and bottom padding, and an 8dp right margin.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        for (String label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setTextColor(getResources().getColor(R.color.orage));
            view.setBackgroundResource(R.drawable.shape_orange_line2);
            view.setPadding(padding * 2, padding, padding * 2, padding);
            // LayoutParams here resolves to LinearLayout.LayoutParams through the inherited nested
            // class.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding * 2;
            addView(view, params);
        }
    }
}
