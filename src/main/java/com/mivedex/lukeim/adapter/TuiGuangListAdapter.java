/*
 * Lists query records, each showing its creation time, its money amount and a masked phone number.
 * The adapter reads straight from the list it was given, so changes to that list appear after the
 * list is refreshed.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TuiGuangListBean;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.ui.mucfile.XfileUtils;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class TuiGuangListAdapter extends BaseAdapter {

    private List<TuiGuangListBean.QueryListBean> list;
    private Context mContext;

    public TuiGuangListAdapter(Context mContext, List<TuiGuangListBean.QueryListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tuiguang_list, parent, false);

        }

        TextView tv_phone = (TextView) ViewHolder.get(convertView, R.id.tv_phone);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_price = (TextView) ViewHolder.get(convertView, R.id.tv_price);

        TuiGuangListBean.QueryListBean bean = list.get(position);
        tv_time.setText(XfileUtils.fromatTime(Long.valueOf(bean.getCreateTime()), "yyyy-MM-dd HH:mm"));
        tv_price.setText(XfileUtils.fromatFloat(bean.getMoney())+ InternationalizationHelper.getString("YUAN"));
        // Characters 3 to 6 are replaced with four asterisks, so 12345678901 becomes 123****8901.
        // A phone shorter than 3 characters makes StringBuilder.replace throw. One of 3 to 6
        // characters has everything from index 3 onward replaced.
        StringBuilder uName=new StringBuilder(bean.getPhone());
        uName.replace(3, 7,"****");
        tv_phone.setText(uName);
        // This replaces the price text set above, so the row shows the formatted money value followed by
        // the rmb string.
        tv_price.setText(XfileUtils.fromatFloat(bean.getMoney()) + mContext.getResources().getString(R.string.rmb));
        return convertView;
    }
}
