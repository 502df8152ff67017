package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;

import java.util.ArrayList;

/**
 * 选择图片九宫格: the picked image paths, then one "add" cell (view type 1) while fewer than
 * MAX_COUNT images are in the list. The list is the caller's own; after changing it the caller
 * calls notifyDataSetInvalidated (or notifyDataSetChanged), which also reports the new size
 * through SizeChange.
 */
public class GridViewAdapter extends BaseAdapter {
    public static final int MAX_COUNT = 9;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private ArrayList<String> mDatas;
    private Context mContext;
    private SizeChange mSizeChange;

    public GridViewAdapter(ArrayList<String> datas, Context context, SizeChange sizeChange) {
        mDatas = datas;
        mContext = context;
        mSizeChange = sizeChange;
    }

    public interface SizeChange {
        /**
         * @param size number of images now in the list
         */
        void ImgSize(int size);
    }

    @Override
    public int getCount() {
        return mDatas.size() < MAX_COUNT ? mDatas.size() + 1 : MAX_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 1 for the trailing "add" cell, 0 for an image.
     */
    @Override
    public int getItemViewType(int position) {
        return position >= mDatas.size() ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
            holder.imageView = convertView.findViewById(R.id.grid_image_iv);
            holder.addView = convertView.findViewById(R.id.grid_image_add_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == TYPE_ADD) {
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.addView.setVisibility(View.VISIBLE);
        } else {
            holder.addView.setVisibility(View.GONE);
            Glide.with(mContext).load(mDatas.get(position)).centerCrop()
                    .error(R.drawable.pic_error).into(holder.imageView);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        sizeChanged();
    }

    /**
     * Callers use this after every change to the list: it refreshes the grid like
     * notifyDataSetChanged (a plain invalidation would leave the grid empty until its next
     * measure) and reports the new size.
     */
    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetChanged();
        sizeChanged();
    }

    private void sizeChanged() {
        if (mSizeChange != null) {
            mSizeChange.ImgSize(mDatas.size());
        }
    }

    static class ViewHolder {
        ImageView imageView;
        TextView addView;
    }
}
