/*
 * Fills a ListView of red packet records, one row per bean in the list given to the constructor.
 * Each row shows the record time, an icon, a signed amount with the currency label from
 * InternationalizationHelper, and a title built from string resources. A record type of 0 is shown
 * as money going out, with a minus sign, red text and the zhichu icon. Any other type is shown as
 * money coming in, with a plus sign, orage text and the shouru icon.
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
import com.mivedex.lukeim.bean.HongBaoJiLuBean;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.ui.mucfile.XfileUtils;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class HongBaoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HongBaoJiLuBean.DataBean> list;

    public HongBaoListAdapter(Context context, List<HongBaoJiLuBean.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean stored at it.
        return i;
    }

    @Override
    public long getItemId(int i) {//数组中按序id
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered. The icon, time, price text and
        // colour are then set again on every call, so a recycled row shows the new record.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lishi_list, viewGroup, false);
        }
        ImageView ivIcon = ViewHolder.get(view, R.id.iv_img);
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
        TextView tvTime = ViewHolder.get(view, R.id.tv_time);
        TextView tvPrice = ViewHolder.get(view, R.id.tv_price);
        HongBaoJiLuBean.DataBean dataBean = list.get(i);
        // getTime is taken as seconds and multiplied by 1000 for the millisecond formatter; for
        // example, 90 becomes 90000 ms before being formatted as month-day hour:minute.
        String time = XfileUtils.fromatTime(Long.valueOf(dataBean.getTime()) * 1000, "MM-dd HH:mm");
        tvTime.setText(time);
        // Unsigned amount; both branches below replace it with a signed one.
        tvPrice.setText(XfileUtils.fromatFloat(dataBean.getMoney()) + InternationalizationHelper.getString("YUAN"));
        if (dataBean.getType() == 0) {
            ivIcon.setImageResource(R.mipmap.icon_zhichu);
            tvPrice.setText("-"+XfileUtils.fromatFloat(dataBean.getMoney()) + InternationalizationHelper.getString("YUAN"));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));
            // redPacketType picks which suffix resource follows the outgoing prefix hint163.
            if (dataBean.getRedPacketType() == 1) {
                tvTitle.setText(mContext.getString(R.string.hint163)+ mContext.getString(R.string.hint274));
            } else if (dataBean.getRedPacketType() == 2){
                tvTitle.setText(mContext.getString(R.string.hint163)+ mContext.getString(R.string.hint275));
            } else if (dataBean.getRedPacketType() == 3){
                tvTitle.setText(mContext.getString(R.string.hint163)+ mContext.getString(R.string.hint276));
            }
        } else {
            ivIcon.setImageResource(R.mipmap.icon_shouru);
            tvPrice.setText("+" +XfileUtils.fromatFloat(dataBean.getMoney()) + InternationalizationHelper.getString("YUAN"));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.orage));
            // Incoming records use the prefix hint164 with the same suffixes. Only type 4 uses the
            // single resource hint280, with no prefix.
            if (dataBean.getRedPacketType() == 1) {
                tvTitle.setText(mContext.getString(R.string.hint164)+ mContext.getString(R.string.hint274));
            } else if (dataBean.getRedPacketType() == 2){
                tvTitle.setText(mContext.getString(R.string.hint164)+ mContext.getString(R.string.hint275));
            } else if (dataBean.getRedPacketType() == 3){
                tvTitle.setText(mContext.getString(R.string.hint164)+ mContext.getString(R.string.hint276));
            } else if (dataBean.getRedPacketType() == 4){
                tvTitle.setText(mContext.getString(R.string.hint280));
            }
        }
        return view;
    }
}
