/*
 * Plain RecyclerView holder that only passes the row view to its superclass, for adapters to
 * extend.
 */
package com.mivedex.lukeim.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 各行的基类
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
