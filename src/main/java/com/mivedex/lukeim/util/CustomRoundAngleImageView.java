/*
 * Image view that clips its content to a rectangle with 6dp rounded corners before the normal
 * image drawing. The radius is fixed in pixels at construction, and the clip path is rebuilt on
 * every draw from the current size. The Path and RectF are reused across draws.
 */
package com.mivedex.lukeim.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（头像）：四角各 6dp 的圆角
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp to pixels: on a density-3 screen this is 6 × 3 = 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is read at draw time so that a resized view still gets corners that match its
        // bounds.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image would be drawn with square
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
