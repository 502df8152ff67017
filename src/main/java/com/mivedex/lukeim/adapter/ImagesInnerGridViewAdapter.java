/*
 * Supplies the image cells of a grid of post pictures, loading each resource's original url
 * through Glide. The cell count is capped at nine. Each convertView carries a ViewHolder in its
 * tag, so the image view is looked up only once per inflated cell.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.circle.PublicMessage;
import com.mivedex.lukeim.view.SquareCenterImageView;

import java.util.List;

/**
 * 朋友圈图片
 */
public class ImagesInnerGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<PublicMessage.Resource> mDatas;

    ImagesInnerGridViewAdapter(Context context, List<PublicMessage.Resource> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        //最多9个图片
        return mDatas.size() >= 9 ? 9 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Resource.
        return i;
    }

    @Override
    public long getItemId(int i) {//数组中按序id
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // First use inflates the cell and stores the holder as its tag; a recycled cell reads the
        // holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_mu_normal, viewGroup, false);
            holder.imageView = convertView.findViewById(R.id.muc_normal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.d("sysy=================", "图片地址" + mDatas.get(i).getOriginalUrl());
        // Glide decodes the image at 150 by 150 pixels, shows default_gray while loading, and
        // shows image_download_fail_icon if the load fails. Loading into the same view replaces
        // any earlier request from a recycled cell.
        Glide.with(mContext).load(mDatas.get(i).getOriginalUrl()).override(150, 150).placeholder(R.drawable.default_gray)
                .error(R.drawable.image_download_fail_icon).into(holder.imageView);
        return convertView;
    }

    static class ViewHolder {
        SquareCenterImageView imageView;
    }
}
