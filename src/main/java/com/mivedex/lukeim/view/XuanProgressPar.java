/*
 * Horizontal progress bar fixed to a 0 to 100 scale; update takes a percentage, so 50 fills half
 * the bar.
 */
package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 上传、下载的进度条（0 到 100）
 */
public class XuanProgressPar extends ProgressBar {

    public XuanProgressPar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void update(int progress) {
        setProgress(progress);
    }
}
