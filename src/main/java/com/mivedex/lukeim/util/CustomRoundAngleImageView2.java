/*
 * Image view with 8dp rounded corners, made by clipping the canvas around the normal image
 * drawing. Its single constructor takes attrs, which is what layout inflation supplies. The clip
 * is pushed and popped around each draw.
 */
package com.mivedex.lukeim.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四个角按 8dp 裁圆
 */
public class CustomRoundAngleImageView2 extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public CustomRoundAngleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, density 2 gives 8 × 2 = 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from also applying to anything drawn on this canvas after
        // the image.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
