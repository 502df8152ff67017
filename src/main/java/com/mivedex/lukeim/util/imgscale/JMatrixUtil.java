/*
 * Computes the screen rectangle covered by an ImageView's drawable. It starts from the view's
 * global visible rect, shifts it by the image matrix translation and sizes it as the drawable
 * bounds times the matrix scale. With bounds of 100x50, a scale of 2, a translation of (10,5) and
 * a global left/top of (0,100), the result is (10,105,210,205).
 */
package com.mivedex.lukeim.util.imgscale;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mivedex.lukeim.MyApplication;

/**
 * 获取条目中图片区域位置(left, top, right, bottom)，可复用类
 */

public class JMatrixUtil {
    //根据矩阵获取图片区域
    public static Rect getDrawableBoundsInView(ImageView mDrawableImageView) {
        Rect r = new Rect();
        // With no view or no drawable, the result is a zero-size rectangle at the window centre.
        if (mDrawableImageView == null || mDrawableImageView.getDrawable() == null) {
            r.left = JWindowUtil.getWindowWidth(MyApplication.getInstance()) / 2;
            r.top = JWindowUtil.getWindowHeight(MyApplication.getInstance()) / 2;
            r.right = JWindowUtil.getWindowWidth(MyApplication.getInstance()) / 2;
            r.bottom = JWindowUtil.getWindowHeight(MyApplication.getInstance()) / 2;
            return r;
        }
        Drawable d = mDrawableImageView.getDrawable();
        mDrawableImageView.getGlobalVisibleRect(r);

        Rect bounds = d.getBounds();
        Matrix matrix = mDrawableImageView.getImageMatrix();
        float[] values = new float[9];
        // A null matrix leaves every value at zero, which means no translation and a scale of 1
        // through the fallbacks below.
        if (matrix != null) {
            matrix.getValues(values);
        }
        r.left += (int) values[Matrix.MTRANS_X];
        r.top += (int) values[Matrix.MTRANS_Y];
        r.right = (int) (r.left + bounds.width() * (values[Matrix.MSCALE_X] != 0 ? values[Matrix.MSCALE_X] : 1));
        r.bottom = (int) (r.top + bounds.height() * (values[Matrix.MSCALE_Y] != 0 ? values[Matrix.MSCALE_Y] : 1));
        return r;
    }
}
