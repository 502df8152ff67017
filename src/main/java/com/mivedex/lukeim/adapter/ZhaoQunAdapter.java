/*
 * Lists users in item_zhaoren rows, each with a rounded avatar and a nickname. A new row gets a
 * ViewHolde holding its two views, stored as the row's tag, so recycled rows skip the findViewById
 * lookups. getView then fills both views from the User at that position.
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

public class ZhaoQunAdapter extends BaseAdapter {
    Context mContent;
    LayoutInflater mInflater;
    List<User> mData;

    public ZhaoQunAdapter(Context context, List<User> data) {
        this.mContent = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public int getCount() {
        // A null list and an empty list both report zero rows.
        if (null != mData && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // Returns the User itself, or null for a null or empty list; a position outside a
        // non-empty list still throws from List.get.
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
            // Inflated with a null parent, so layout params from the item layout's root element
            // are not applied.
            convertView = mInflater.inflate(R.layout.item_zhaoren, null);
            holde = new ViewHolde();
            holde.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holde.ivImg = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holde);
        } else {
            // Every row this adapter inflates carries a ViewHolde tag, so the cast holds for
            // recycled rows it created.
            holde = (ViewHolde) convertView.getTag();
        }

        User more = mData.get(position);

        AvatarHelper.getInstance().displayAvatar(more.getNickName(), more.getUserId(), holde.ivImg, true);
        holde.tvTitle.setText(more.getNickName());

        return convertView;
    }


    /**
     * Holds a row's looked-up title and avatar views; it lives as the row view's tag for as long
     * as that view is reused.
     */
    class ViewHolde {
        TextView tvTitle;
        CustomRoundAngleImageView ivImg;
    }

}
