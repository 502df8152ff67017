/*
 * Shows four selectable plan tiles from item_map_vip, with exactly one tile highlighted at a time.
 * The selected index lives in mSelectPosition. A tap stores the tapped position and redraws the
 * whole list, which repaints the old choice gray and the new one orange.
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

public class MapVipAdapter extends RecyclerView.Adapter<MapVipAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Context context;


    public MapVipAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    /**
     * Starts at 0, so the first tile is highlighted before any tap. Valid values are 0 to 3.
     */
    private int mSelectPosition = 0;

    @NonNull
    @Override
    public MapVipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_map_vip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MapVipAdapter.ViewHolder holder, final int position) {

        // Both branches set a background, so a recycled tile never keeps an old highlight.
        if (mSelectPosition == position) {
            holder.mRlRoot.setBackground(context.getResources().getDrawable(R.drawable.shape_orange_3));
        } else {
            holder.mRlRoot.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_3));
        }
        // Example: with tile 0 selected, tapping tile 2 sets mSelectPosition to 2.
        // notifyDataSetChanged then rebinds all four tiles, turning 0 gray and 2 orange. The
        // position used is the one captured during this bind.
        holder.itemView.setOnClickListener(view -> {
            mSelectPosition = position;
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        return 4;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mPrice;
        TextView mDeadline;
        RelativeLayout mRlRoot;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mPrice = itemView.findViewById(R.id.tv_price);
            mDeadline = itemView.findViewById(R.id.tv_deadline);
            mRlRoot = itemView.findViewById(R.id.rl_root);
        }
    }
}
