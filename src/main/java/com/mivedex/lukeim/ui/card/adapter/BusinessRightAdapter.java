/*
 * Lists BusinessRightBean rows that the user can tick or untick one at a time. Each row shows its
 * content text and a check icon whose visibility follows the bean's select flag. Tapping a row
 * flips that flag on the bean in the list, updates the icon in place without redrawing, and
 * reports the new state to the OnItemClickListener. Callers read the resulting choices back
 * through getDatas, which returns the same list the adapter mutates.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.BusinessRightBean;

import java.util.List;

public class BusinessRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BusinessRightBean> mDatas;
    public OnItemClickListener mOnItemClickListener;

    public BusinessRightAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference, so select flags changed by taps are written into that
     * same list.
     */
    public void addData (List<BusinessRightBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any select flags toggled by taps since addData.
     */
    public List<BusinessRightBean> getDatas() {
        return mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_business_right, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusinessRightBean bean = mDatas.get(position);
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.tvRightContent.setText(bean.getContent());
        // The icon is re-derived from the bean on every bind because a recycled holder may still
        // show the previous row's state.
        contentViewHolder.ivSelect.setVisibility(View.GONE);
        if (mDatas.get(position).isSelect()) {
            contentViewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            contentViewHolder.ivSelect.setVisibility(View.GONE);
        }

        ((ContentViewHolder) holder).rlRight.setOnClickListener(view -> {
            if (mDatas.get(position).isSelect()) {
                contentViewHolder.ivSelect.setVisibility(View.GONE);
                mDatas.get(position).setSelect(false);
            } else {
                contentViewHolder.ivSelect.setVisibility(View.VISIBLE);
                mDatas.get(position).setSelect(true);
            }
            mOnItemClickListener.onItemClick(view, position, mDatas.get(position).isSelect());
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before addData is called, yields zero rows.
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    /**
     * view的点击事件调用
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isSelect);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * rlRight, found through rl_item, is the whole-row tap target, and ivSelect is the check mark.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView tvRightContent;
        ImageView ivSelect;
        RelativeLayout rlRight;

        ContentViewHolder(@NonNull View view) {
            super(view);
            tvRightContent = view.findViewById(R.id.tv_right);
            ivSelect = view.findViewById(R.id.iv_select);
            rlRight = view.findViewById(R.id.rl_item);
        }
    }
}
