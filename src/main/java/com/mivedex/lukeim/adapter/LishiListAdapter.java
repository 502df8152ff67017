/*
 * Fills a ListView of consume records, one row per PageDataBean. Each row shows the description as
 * its title, the time, a signed amount with the currency label, and the trade number. A bigType of
 * 1 is drawn as spending, with a minus sign, red text and the zhichu icon. Every other bigType is
 * drawn as income, with a plus sign, orage text and the shouru icon.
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
import com.mivedex.lukeim.bean.redpacket.ConsumeRecordItem;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.ui.mucfile.XfileUtils;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class LishiListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ConsumeRecordItem.PageDataBean> list;

    public LishiListAdapter(Context context, List<ConsumeRecordItem.PageDataBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the record.
        return i;
    }

    @Override
    public long getItemId(int i) {//数组中按序id
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lishi_list2, viewGroup, false);
        }
        ImageView ivIcon = ViewHolder.get(view, R.id.iv_img);
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
        TextView tvTime = ViewHolder.get(view, R.id.tv_time);
        TextView tvPrice = ViewHolder.get(view, R.id.tv_price);
        TextView tvId = ViewHolder.get(view, R.id.tv_id);
        ConsumeRecordItem.PageDataBean dataBean = list.get(i);
        // Record times are in seconds; multiplying by 1000 gives the milliseconds the formatter
        // takes, so 60 becomes 60000 before being formatted as MM-dd HH:mm.
        String time = XfileUtils.fromatTime(Long.valueOf(dataBean.getTime()) * 1000, "MM-dd HH:mm");
        tvTitle.setText(dataBean.getDesc());
        tvTime.setText(time);
        // Both branches set the icon, price text and colour, so a recycled row never keeps the
        // other direction's styling.
        if (dataBean.getBigType() == 1) {
            ivIcon.setImageResource(R.mipmap.icon_zhichu);
            tvPrice.setText("-"+XfileUtils.fromatFloat(dataBean.getMoney()) + InternationalizationHelper.getString("YUAN"));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));


        } else {
            ivIcon.setImageResource(R.mipmap.icon_shouru);
            tvPrice.setText("+" + XfileUtils.fromatFloat(dataBean.getMoney()) + InternationalizationHelper.getString("YUAN"));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.orage));

        }

        tvId.setText(dataBean.getTradeNo());
        return view;
    }
}
