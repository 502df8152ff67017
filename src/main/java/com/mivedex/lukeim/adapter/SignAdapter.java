/*
 * Binds a list of sign-in records to rows of the item_sign layout. Each row shows a signed or
 * unsigned icon, the day's amount and a day label. Rows reuse inflated views through a ViewHolder
 * kept in the view tag. setData swaps the whole list and triggers a redraw.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.SignInfo;

import java.util.List;

public class SignAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<SignInfo> mData;
    private Context mContext;

    public SignAdapter(List<SignInfo> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setData(List<SignInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = View.inflate(parent.getContext(), R.layout.item_sign, null);
            holder.ivSign = itemView.findViewById(R.id.iv_sign);
            holder.tvDays = itemView.findViewById(R.id.tv_days);
            holder.tvMoneyDays = itemView.findViewById(R.id.tv_moneytoday);
            // Keeping the holder in the tag lets a recycled convertView skip the findViewById
            // lookups above.
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }
        // Any amount other than -10000 counts as signed, so the signed icon shows and the amount
        // view is visible. Exactly -10000 shows the unsigned icon and hides the amount.
        if (mData.get(position).getTodayRedPacketMoney() != -10000) {
            holder.ivSign.setImageResource(R.mipmap.icon_signed);
            holder.tvMoneyDays.setVisibility(View.VISIBLE);
        } else {
            holder.ivSign.setImageResource(R.mipmap.icon_unsign);
            holder.tvMoneyDays.setVisibility(View.GONE);
        }
        // The amount text is set in both cases, so a hidden amount view still holds the value.
        holder.tvMoneyDays.setText("￥" + mData.get(position).getTodayRedPacketMoney());
        // The day number comes from the first record's signId, not this row's. With signId 2 at
        // row 3, 5 * 2 + 3 + 1 gives day 14, and each later row counts up by one.
        int day = 5 * mData.get(0).getSignId() + position + 1;
        holder.tvDays.setText("第" + day + "天");
        return itemView;
    }

    private static class ViewHolder {
        ImageView ivSign;
        TextView tvDays;
        TextView tvMoneyDays;
    }
}
