/*
 * Draws a row of dots, one per ViewPager page, with the current page's dot orange and the others
 * grey. setViewPager builds the dots from the adapter's count at that moment and must run before
 * setPointScrollView, which registers a page listener on the stored pager. The number of dots is
 * not updated if the adapter's count changes later.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mivedex.lukeim.R;

/**
 * One dot per page of a ViewPager, the current page's dot highlighted.
 */
public class PointIndicatorView extends LinearLayout {
    private ViewPager viewPager;

    public PointIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Makes one dot per page of the pager. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        // Dots are 8dp square with 4dp margins on each side, so neighbouring dots are 8dp apart;
        // at density 2.0 that is 16 px dots 16 px apart.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        // The pager must already have an adapter when this is called.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        showCurrent();
    }

    /** Moves the highlight with the pages as they scroll. */
    public void setPointScrollView() {
        // Each call adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent();
            }
        });
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot gets its own new drawable on every recolour, so no drawable state is
            // shared between dots.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == viewPager.getCurrentItem() ? R.color.orage : R.color.Grey_100));
            getChildAt(i).setBackground(dot);
        }
    }
}
