/*
 * Base for list adapters that read straight from the list they were given, which they hold by
 * reference rather than copy. Subclasses supply getView, usually through CommonViewHolder.
 */
package com.mivedex.lukeim.util;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses make the rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> data;

    public CommonAdapter(Context context, List<T> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever items are inserted or removed.
        return position;
    }
}
