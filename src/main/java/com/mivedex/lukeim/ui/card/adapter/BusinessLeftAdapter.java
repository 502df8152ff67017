/*
 * Drives a left-hand column of text rows built from BusinessLeftBean items, where at most one row
 * is highlighted as selected. A caller hands in the list with addData and, after a tap, calls
 * notifyGlobal to move the highlight. The adapter itself is the click listener for every row. Each
 * row stores its position as a view tag, and onClick reads that tag back and passes it to the
 * registered OnItemClickListener.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.BusinessLeftBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessLeftAdapter extends RecyclerView.Adapter<BusinessLeftAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BusinessLeftBean> mDatas;
    public OnItemClickListener mOnItemClickListener;

    public BusinessLeftAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later edits to that list show up
     * on the next redraw.
     */
    public void addData (List<BusinessLeftBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Sets the selected flag on the one item at position and clears it on all others, then redraws
     * everything; e.g. position 2 in four items leaves only item 2 selected, and a position
     * outside the list clears them all.
     */
    public void notifyGlobal (int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == position) {
                mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_business_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BusinessLeftBean bean = mDatas.get(position);
        // Selected rows use orage text on a Grey_50 background, and other rows use black text on
        // the parsed literal color; both branches set both values because views are recycled.
        if (bean.isSelected()) {
            holder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.orage));
            holder.tvLeft.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_50));
        } else {
            holder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvLeft.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
        holder.tvLeft.setText(bean.getTitle());
        // onClick reads this tag back as the row index.
        holder.tvLeft.setTag(position);
        holder.tvLeft.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // When no data has been set, an empty list is installed so the count is 0.
        if (mDatas == null){
            mDatas = new ArrayList<>();
        }
        return mDatas.size();
    }

    /**
     * view的点击事件调用
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View view) {
        // The listener is optional; taps are ignored until one is registered.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Holds the single TextView tv_left that shows the title and receives the click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLeft;

        ViewHolder(@NonNull View view) {
            super(view);
            tvLeft = view.findViewById(R.id.tv_left);
        }
    }
}
