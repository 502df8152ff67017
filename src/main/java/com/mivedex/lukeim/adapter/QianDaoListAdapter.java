/*
 * List adapter for a check-in strip in which each position is one day, numbered from 1. The
 * Integer stored at the same position is compared with that day number to choose the signed or
 * unsigned icon. setData swaps the list and redraws, and rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;

import java.util.List;

public class QianDaoListAdapter extends BaseAdapter {

    Context context;
    private List<Integer> data;

    public QianDaoListAdapter(Context context, List<Integer> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list asks for no views.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates and caches its views, and later reuse reads them back
        // from the tag, avoiding repeated findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_qiandao, null);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //第几天（从1开始）
        int index = position + 1;
        //未超过该项的签到天数时显示已签到图标
        boolean b = index <= data.get(position);
        // For example, position 2 is day 3: if data.get(2) is 5, then 3 <= 5 and the signed icon
        // shows; if it is 2, the unsigned icon shows.
        if (b) {
            holder.iv1.setImageResource(R.mipmap.icon_signed);
        } else {
            holder.iv1.setImageResource(R.mipmap.icon_unsign);
        }
        // Position 2 gets the label 第3天.
        holder.tv1.setText("第" + index + "天");
        return convertView;
    }

    private class ViewHolder {
        ImageView iv1;
        TextView tv1;
    }
}
