/*
 * Once attached to an activity that has already set its content, it listens to every global layout
 * of the activity's root content view. While the visible window is more than a quarter shorter
 * than the root view, it sets that view's height to the visible height, and otherwise back to
 * MATCH_PARENT. The registered listener holds the instance, so the caller keeps no reference to
 * it.
 */
package com.mivedex.lukeim.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式的网页界面里，软键盘弹出时不会自动缩小内容（Android issue 5497）：
 * 按可见区域的高度调整内容的高度，让输入框不被键盘挡住
 */
public class AndroidBug5497Workaround {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        // This must run after setContentView, because child 0 of android.R.id.content is the
        // activity's layout.
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Acting only on a change stops a loop: requestLayout causes another global layout, which
        // calls this method again.
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            // 可见高度比整个窗口少四分之一以上：键盘弹出
            params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
