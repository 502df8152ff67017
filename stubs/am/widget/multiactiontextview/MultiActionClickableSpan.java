package am.widget.multiactiontextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Stand-in for the MultiActionTextView library's clickable span: the range [start, end) of the
 * text, drawn in the colour (underlined or not), that calls its listener when tapped.
 */
public class MultiActionClickableSpan extends ClickableSpan {
    private final int start;
    private final int end;
    private final int color;
    private final boolean underline;
    private final OnTextClickedListener listener;

    /** The fifth argument is taken as the callers give it; this stand-in draws nothing from it. */
    public MultiActionClickableSpan(int start, int end, int color, boolean underline, boolean last,
                                    OnTextClickedListener listener) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.underline = underline;
        this.listener = listener;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onTextClicked(widget, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(underline);
    }

    public interface OnTextClickedListener {
        void onTextClicked(View view, MultiActionClickableSpan span);
    }
}
