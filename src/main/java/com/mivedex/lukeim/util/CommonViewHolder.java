/*
 * Inflates a list row once, stores itself in the row's tag, and hands the same holder back
 * whenever the list passes that row in again for recycling. getView caches each child lookup by
 * id, so findViewById runs once per id for each row. Adapters call get, fill in views through
 * getView, then return getConvertView.
 */
package com.mivedex.lukeim.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row's views, kept in the row's tag: get inflates the row the first time and reuses it after.
 */
public class CommonViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A null convertView means the list has no row to recycle, so a fresh one is inflated.
        // Otherwise the tag set in the constructor is read back, which assumes the recycled row
        // was made here.
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getView(int id) {
        View view = views.get(id);
        // A miss also covers ids the row doesn't contain; the null from findViewById is stored,
        // and the lookup runs again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
