/*
 * Lists numbers for sale. Each row shows the account number with the search text highlighted, the
 * current price, and the old price struck through. The search text starts empty and is changed
 * through setSearchContent. It is read on every getView, so a new value shows once rows are bound
 * again.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.LiangHaoListBean;
import com.mivedex.lukeim.util.StringUtils;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class LiangHaoItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiangHaoListBean.DataBean> mNewFriends;

    //搜索内容
    private String searchContent = "";

    public LiangHaoItemAdapter(Context context, List<LiangHaoListBean.DataBean> newFriends) {
        mContext = context;
        mNewFriends = newFriends;
    }

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Only updates the field; rows already on screen keep the old highlight until they are bound
     * again.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public int getCount() {
        return mNewFriends.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lianghao, viewGroup, false);
        }
        TextView tvNo = ViewHolder.get(view, R.id.tv_no);
        // tvTitle holds the tv_price view and shows the current price.
        TextView tvTitle = ViewHolder.get(view, R.id.tv_price);
        TextView tvOrignPrice = ViewHolder.get(view, R.id.tv_yuanjia);
        tvTitle.setText(mNewFriends.get(i).getNowPrice());
        tvOrignPrice.setText(mNewFriends.get(i).getOldPrice());

        //中间加横线
        tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 设置搜索结果高亮
        tvNo.setText(StringUtils.matcherSearchTitle(Color.parseColor("#fffa6015"), mNewFriends.get(i).getAccount(), searchContent));
        return view;
    }
}
