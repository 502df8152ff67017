/*
 * Fills one nearby-people grid cell per User with two avatar views, the nick name, a distance
 * label, a time label and a sex icon. The distance comes from DisplayUtil using the viewer
 * coordinates stored at construction together with the user, and the time label is built from the
 * user's create time.
 */
package com.mivedex.lukeim.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.util.DisplayUtil;
import com.mivedex.lukeim.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class PeopleNearbyAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    /**
     * The viewer's position is set by the constructor and used for every cell's distance, so all
     * rows are measured from the same point.
     */
    double latitude;
    double longitude;

    public PeopleNearbyAdapter(double latitude, double longitude) {
        super(R.layout.item_nearby_grid);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, User item) {

        // Both avatar calls get the same nick name and user id and differ only in the method used
        // and the final flag.
        AvatarHelper.getInstance().displayRoundAvatar(item.getNickName(), item.getUserId(), (ImageView) helper.getView(R.id.iv_nearby_img), false);
        ((TextView) helper.getView(R.id.tv_nearby_name)).setText(item.getNickName());
        AvatarHelper.getInstance().displayAvatar(item.getNickName(), item.getUserId(), (ImageView) helper.getView(R.id.iv_nearby_head), true);
        String distance = DisplayUtil.getDistance(latitude, longitude, item);
        ((TextView) helper.getView(R.id.tv_nearby_distance)).setText(distance);
        ((TextView) helper.getView(R.id.tv_nearby_time)).setText(TimeUtils.skNearbyTimeString(item.getCreateTime()));
        ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(item.getSex() == 0 ? R.mipmap.basic_famale : R.mipmap.basic_male);

    }
}
