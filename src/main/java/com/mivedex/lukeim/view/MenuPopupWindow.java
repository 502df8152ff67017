/*
 * Inflates a menu layout into a focusable popup. It walks the whole view tree once, giving every
 * view that has an id the click listener and passing it to the optional getView callback. The
 * activity window is dimmed to the given alpha only when shown through showAsDropDown. The dismiss
 * listener restores full opacity however the popup closes.
 */
package com.mivedex.lukeim.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 下拉菜单：布局中每个可点的项都交给 listener；getView 先看一遍每一项（如按状态隐藏）。显示时窗口变暗到 alpha
 */
public class MenuPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private final float mAlpha;

    public MenuPopupWindow(Activity activity, int layoutId, float alpha, View.OnClickListener listener, getView getView) {
        // Inflating with a null parent drops the root's layout_ attributes, and WRAP_CONTENT sizes
        // the popup to its content. focusable true lets the back key and outside taps close it.
        super(LayoutInflater.from(activity).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mAlpha = alpha;
        setOutsideTouchable(true);
        bind(getContentView(), listener, getView);
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    /**
     * A recursive depth-first walk. Views without an id are skipped, but their children are still
     * visited, so containers that have ids get the listener too.
     */
    private static void bind(View view, View.OnClickListener listener, getView getView) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
            if (getView != null) {
                getView.setView(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i), listener, getView);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The dimming is applied before the popup appears. Other show methods skip this step, but
        // dismiss still resets alpha to 1.
        setWindowAlpha(mAlpha);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        // Changing the params object alone does not apply; setAttributes pushes it to the window.
        mActivity.getWindow().setAttributes(params);
    }

    /**
     * 显示前看一遍菜单的每一项
     */
    public interface getView {
        void setView(View v);
    }
}
