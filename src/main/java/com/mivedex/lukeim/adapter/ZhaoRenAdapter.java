/*
 * Lists users in item_zhaoren rows, showing a rounded avatar and a nickname for each. When a row
 * is first inflated, its two views are looked up once and kept in a ViewHolde set as the row's
 * tag. Recycled rows read that tag instead of searching again, and getView fills both views from
 * the User at the position.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.util.CustomRoundAngleImageView;

import java.util.List;

public class ZhaoRenAdapter extends BaseAdapter {
    Context mContent;
    LayoutInflater mInflater;
    List<User> mData;

    public ZhaoRenAdapter(Context context, List<User> data) {
        this.mContent = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public int getCount() {
        // Zero rows are reported both when the list is null and when it is empty.
        if (null != mData && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // Yields the User at the position, or null when the list is null or empty; List.get still
        // throws for an out-of-range position.
        if (null != mData && mData.size() > 0) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolde holde = null;
        if (convertView == null) {
            // With no parent given, the item root's layout params are dropped.
            convertView = mInflater.inflate(R.layout.item_zhaoren, null);
            holde = new ViewHolde();
            holde.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holde.ivImg = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holde);
        } else {
            // The tag is cast back to ViewHolde, which holds for any row this adapter created.
            holde = (ViewHolde) convertView.getTag();
        }

        User more = mData.get(position);

        AvatarHelper.getInstance().displayAvatar(more.getNickName(), more.getUserId(), holde.ivImg, true);
        holde.tvTitle.setText(more.getNickName());

        return convertView;
    }


    /**
     * Cache of one row's title and avatar views, kept as that row view's tag while it is recycled.
     */
    class ViewHolde {
        TextView tvTitle;
        CustomRoundAngleImageView ivImg;
    }

}
