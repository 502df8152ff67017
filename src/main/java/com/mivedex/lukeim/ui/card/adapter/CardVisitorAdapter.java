/*
 * Shows a fixed count of twelve rows from the item_card_visitor layout. The ViewHolder looks up
 * the name, time, company, job, operate, head and like views. Binding leaves their content as the
 * layout defines it and only attaches a click listener with an empty body to the operate text.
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

public class CardVisitorAdapter extends RecyclerView.Adapter<CardVisitorAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private onClickItem mOnClickItem;

    public CardVisitorAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_card_visitor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.mOperate.setOnClickListener(view -> {

        });

    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data source.
        return 12;
    }

    /**
     * Caches the view lookups once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName, mTime, mCompany, mJob, mOperate;

        ImageView mHead;
        RelativeLayout mRlLike;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mTime = itemView.findViewById(R.id.tv_time);
            mCompany = itemView.findViewById(R.id.tv_company);
            mJob = itemView.findViewById(R.id.tv_job);
            mOperate = itemView.findViewById(R.id.tv_operate);
            mHead = itemView.findViewById(R.id.head);
            mRlLike = itemView.findViewById(R.id.rl_like);
        }
    }

    /**
     * Callback shape taking the tapped row index.
     */
    public interface onClickItem {
        void itemClick(int position);
    }
}
