/*
 * Shows three identical rows from the item_company_develop layout. Each row gets a fixed date,
 * title and branch text. The onClickItem passed to the constructor receives the row index when the
 * row's card container is tapped.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class CompanyDevelopAdapter extends RecyclerView.Adapter<CompanyDevelopAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private onClickItem mOnClickItem;

    /**
     * The callback is required: the row click handler calls it without a null check.
     */
    public CompanyDevelopAdapter(Context context, onClickItem onClickItem) {
        this.context = context;
        this.mOnClickItem = onClickItem;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_company_develop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Every row gets the same three texts, so rows differ only by position.
        holder.mTitle1.setText("2017-02-16");
        holder.mTitle2.setText("成立****公司");
        holder.mTitle3.setText("示例集团 江苏省苏州市江阴市无锡分公司");

        holder.mCard1.setOnClickListener(view -> {
            // Forwards the position captured at bind time.
            mOnClickItem.itemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three rows regardless of any data.
        return 3;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView mTitle1, mTitle2, mTitle3;

        RelativeLayout mCard1;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle1 = itemView.findViewById(R.id.tv_title1);
            mTitle2 = itemView.findViewById(R.id.tv_title2);
            mTitle3 = itemView.findViewById(R.id.tv_title3);
            mCard1 = itemView.findViewById(R.id.rl_card1);
        }
    }

    public interface onClickItem {
        void itemClick(int position);
    }
}
