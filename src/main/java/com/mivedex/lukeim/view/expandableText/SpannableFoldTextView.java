package com.mivedex.lukeim.view.expandableText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows its first lines and unfolds to the whole text when tapped, and folds back.
 */
public class SpannableFoldTextView extends TextView {
    private static final int FOLDED_LINES = 3;
    private boolean folded = true;

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> {
            folded = !folded;
            setMaxLines(folded ? FOLDED_LINES : Integer.MAX_VALUE);
        });
    }
}
