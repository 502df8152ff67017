/*
 * Builds the 300 ms animations for the full-screen view from the item's on-screen rect and the
 * window size. Enter starts at the item's scale and offset and ends at scale 1 with no
 * translation. Exit runs the same path in reverse. The listener is how callers learn when the set
 * ends.
 */
package com.mivedex.lukeim.util.imgscale;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 大图/视频的进出场动画：从条目图片的位置放大到全屏，退出时缩回
 */
public class JAnimationUtil {
    private static final long DURATION = 300;

    public static void startEnterViewScaleAnim(View view, float scale, JPhotosInfos infos, Animator.AnimatorListener listener) {
        scaleAnim(view, scale, 1f, infos, true, listener);
    }

    public static void startExitViewScaleAnim(View view, float scale, JPhotosInfos infos, Animator.AnimatorListener listener) {
        scaleAnim(view, 1f, scale, infos, false, listener);
    }

    /**
     * 背景由透明渐显
     */
    public static void startEnterViewAlphaAnim(View view, float scale) {
        // Starts the fade at the item scale, capped at 1, so a small item begins the background
        // mostly transparent.
        ObjectAnimator.ofFloat(view, "alpha", Math.min(1f, scale), 1f).setDuration(DURATION).start();
    }

    private static void scaleAnim(View view, float from, float to, JPhotosInfos infos, boolean enter, Animator.AnimatorListener listener) {
        // 条目图片中心相对于全屏中心的偏移
        float dx = infos == null ? 0 : infos.left + infos.width / 2f - JWindowUtil.getWindowWidth(view.getContext()) / 2f;
        float dy = infos == null ? 0 : infos.top + infos.height / 2f - JWindowUtil.getWindowHeight(view.getContext()) / 2f;
        AnimatorSet set = new AnimatorSet();
        // Example: an item at left 0, width 200, on a 1080-wide window gives dx = 100 - 540 =
        // -440.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to),
                ObjectAnimator.ofFloat(view, "translationX", enter ? dx : 0, enter ? 0 : dx),
                ObjectAnimator.ofFloat(view, "translationY", enter ? dy : 0, enter ? 0 : dy));
        set.setDuration(DURATION);
        set.addListener(listener);
        set.start();
    }
}
