/*
 * Lists item_zhuanpan records, each with a numbered title, an end time and a two-state status
 * label. Titles count down from the list size. The end time is read as seconds and shown as
 * month-day time. Status 1 picks the hint270 text in color_33, and any other status picks hint271
 * in color_99.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.ZhuanPanListBean;
import com.mivedex.lukeim.ui.mucfile.XfileUtils;
import com.mivedex.lukeim.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZhuanPanListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZhuanPanListBean.DataBean> list;

    public ZhuanPanListAdapter(Context mContext,List<ZhuanPanListBean.DataBean> list){
        this.mContext=mContext;
        this.list=list;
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
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_zhuanpan,parent,false);
        }

        TextView tv_title=(TextView) ViewHolder.get(convertView,R.id.tv_title);
        TextView tv_time=(TextView) ViewHolder.get(convertView,R.id.tv_time);
        TextView tv_type=(TextView) ViewHolder.get(convertView,R.id.tv_type);

        // Numbering runs backwards between the hint268 and hint269 strings. With 5 records,
        // position 0 is titled 5 and position 4 is titled 1.
        int count = list.size()-position;
        tv_title.setText(mContext.getString(R.string.hint268)+count+mContext.getString(R.string.hint269));

        // Long.valueOf reads the record's endTime, which is treated as seconds and multiplied by
        // 1000 below.
        long time = Long.valueOf(list.get(position).getEndTime());
        XfileUtils.fromatTime(time * 1000, "MM-dd HH:mm");
        // getCurrentTime receives endTime converted from seconds to milliseconds since the
        // epoch.
        tv_time.setText(getCurrentTime(time * 1000));

        // Only status 1 gets the first label and darker color; 0, 2 or any other value falls to
        // the second.
        if(list.get(position).getStatus()==1){
            tv_type.setText(mContext.getString(R.string.hint270));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.color_33));
        }else{
            tv_type.setText(mContext.getString(R.string.hint271));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.color_99));
        }

        return convertView;
    }


    // 格式化给定的时间
    public static String getCurrentTime(long times) {
        // Month and day with no year, then 24-hour time to the second, in the device's default
        // time zone. A new formatter is built on every call, so no SimpleDateFormat instance,
        // which is not thread-safe, is shared between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss"); // 设置时间格式
        String currentTime = dateFormat.format(new Date(times));
        return currentTime;
    }

}
