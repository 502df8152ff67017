/*
 * An ImageView that can clip its picture to the largest circle centred in the view.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can show its picture cut to a circle (isCircle).
 */
public class NiceImageView extends ImageView {
    private boolean isCircle;
    /**
     * A single reused Path keeps onDraw from allocating on every frame.
     */
    private final Path path = new Path();

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isCircle(boolean isCircle) {
        this.isCircle = isCircle;
        // invalidate redraws the view so the new shape shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isCircle) {
            path.reset();
            // The radius is half the shorter side; for example, a 100x60 view gets a circle of
            // radius 30 at (50, 30).
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            // Clipping before super.onDraw cuts the image. The background is drawn before onDraw,
            // so it is not clipped.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
