/*
 * Lists users with an avatar, a nickname and their distance from the device. For each row it reads
 * the contact's stored location and the device location from the application's location helper.
 * The distance is computed with the Baidu map DistanceUtil and shown only when all four
 * coordinates are non-zero. Otherwise the this_friend_not_open_position text is shown.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class UserAdapter extends BaseAdapter {
    private List<User> mUsers;
    private Context mContext;

    public UserAdapter(List<User> mUsers, Context context) {
        this.mUsers = mUsers;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUsers.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_user, parent, false);
        }
        ImageView avatarImg = (ImageView) ViewHolder.get(convertView, R.id.avatar_img);
        TextView nickNameTv = (TextView) ViewHolder.get(convertView, R.id.nick_name_tv);
        TextView desTv = (TextView) ViewHolder.get(convertView, R.id.des_tv);

        User contact = mUsers.get(position);
        AvatarHelper.getInstance().displayAvatar(contact.getNickName(), contact.getUserId(), avatarImg,true);

        // Zero stands for a missing location, so a real latitude or longitude of exactly 0 is
        // treated as absent.
        double latitude = 0;
        double longitude = 0;
        double myLatitude = 0;
        double myLongitude = 0;

        if(contact!=null && contact.getLoc()!=null){
            latitude = contact.getLoc().getLat();
            longitude = contact.getLoc().getLng();
        }

        // The device coordinates are copied only when both are non-zero; otherwise both stay 0 and
        // the distance branch is skipped.
        if(MyApplication.getInstance().getBdLocationHelper().getLatitude()!=0 && MyApplication.getInstance().getBdLocationHelper().getLongitude()!=0){
            myLatitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
            myLongitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        }

        if (latitude != 0 && longitude != 0 && myLatitude != 0 && myLongitude != 0) {// 位置不为空
            double distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), new LatLng(myLatitude, myLongitude));
            // The pattern ".##" keeps at most two decimals and no integer digit for values below
            // one. For example, 1234.567 gives "1234.57" and 0.5 gives ".5".
            String distanceStr = new DecimalFormat(".##").format(distance);
            // A result of ".0" has its dot removed and reads "0".
            if (distanceStr.equals(".0")) {
                distanceStr = distanceStr.replaceAll("\\.", "");
            }
            desTv.setText(mContext.getString(R.string.instance_person)+" "+ distanceStr + " " + mContext.getString(R.string.instance_));
        } else {
            desTv.setText(R.string.this_friend_not_open_position);
        }

        nickNameTv.setText(contact.getNickName());
        return convertView;
    }
}
