/*
 * List adapter whose rows are inflated from item_xuanyan and hold an avatar view and three text
 * views. The row count is fixed, and the list given to the constructor is only stored.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.CustomRoundAngleImageView;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class XuanYanListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;

    public XuanYanListAdapter(Context mContext,List<String> list){
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The count is always three, independent of the stored list's size.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is returned as is. A new row is inflated against the parent without being
        // attached to it.
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_xuanyan,parent,false);

        }

        CustomRoundAngleImageView avatarImg=(CustomRoundAngleImageView) ViewHolder.get(convertView,R.id.avatar_img);
        TextView tv_name=(TextView) ViewHolder.get(convertView,R.id.tv_name);
        TextView tv_time=(TextView) ViewHolder.get(convertView,R.id.tv_time);
        TextView tv_content=(TextView) ViewHolder.get(convertView,R.id.tv_content);

        return convertView;
    }
}
