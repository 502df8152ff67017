/*
 * Shows the results for a vote's options, each row with the option text, its count and a marker
 * image. Rows reuse convertView and look up child views through the ViewHolder helper. The list
 * given to the constructor is used as is.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TouPiaoDetailsBean;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class TouPiaoXuanXiang2Adapter extends BaseAdapter {

    private Context mContext;
    private List<TouPiaoDetailsBean.VoteOptionBean> mNewFriends;

    public TouPiaoXuanXiang2Adapter(Context context, List<TouPiaoDetailsBean.VoteOptionBean> mData) {
        mContext = context;
        mNewFriends = mData;
    }

    @Override
    public int getCount() {
        return mNewFriends.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position rather than the option bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_toupiao_xuanxiang2, parent, false);
        }
        ImageView img_view = ViewHolder.get(convertView, R.id.img_view);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_size = ViewHolder.get(convertView, R.id.tv_size);
        tv_name.setText(mNewFriends.get(position).getOption());
        // Concatenating with "" turns the count into text.
        tv_size.setText(mNewFriends.get(position).getNum() + "");
        // The marker shows when the option's type or ption flag is true. INVISIBLE, unlike GONE,
        // keeps the marker's space in the row layout.
        if (mNewFriends.get(position).getType() || mNewFriends.get(position).getPtion()) {
            img_view.setVisibility(View.VISIBLE);
        } else {
            img_view.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
