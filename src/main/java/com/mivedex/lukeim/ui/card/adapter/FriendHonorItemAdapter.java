/*
 * Renders the single entry nested inside one timeline row of FriendHonorAdapter, deciding by the
 * outer row index given at construction and not by its own position. Even outer rows keep the left
 * block and hide the right one, and odd rows do the reverse. A few fixed outer indexes also reveal
 * a picture on their side.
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

public class FriendHonorItemAdapter extends RecyclerView.Adapter<FriendHonorItemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * The outer row index from FriendHonorAdapter, fixed for this adapter's life. Every decision
     * in onBindViewHolder reads it in place of position.
     */
    private int currentPosition;


    public FriendHonorItemAdapter(Context context, int position) {
        this.context = context;
        this.currentPosition = position;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public FriendHonorItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_honor_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendHonorItemAdapter.ViewHolder holder, int position) {

        // Worked case: outer row 4 is even, so tv_content is filled, rl_right is hidden and
        // iv_pic_1 is shown. Outer row 6 takes the same branch but hides iv_pic_1.
        if (currentPosition % 2 == 0) {
            holder.mContent.setText("2018 英雄联盟S8全球总决赛冠军");
            holder.mRlRight.setVisibility(View.GONE);
            if (currentPosition == 4 || currentPosition == 8) {
                holder.mPic1.setVisibility(View.VISIBLE);
            } else {
                holder.mPic1.setVisibility(View.GONE);
            }
        } else {
            holder.mContent2.setText("2018 英雄联盟S8全球总决赛冠军");
            holder.mRlLeft.setVisibility(View.GONE);
            // Only outer rows 1 and 11 show iv_pic_2. With twelve outer rows these are the first
            // and last odd ones.
            if (currentPosition == 1 || currentPosition == 11) {
                holder.mPic2.setVisibility(View.VISIBLE);
            } else {
                holder.mPic2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One entry per timeline row, so position is always 0 here.
        return 1;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mContent;
        TextView mContent2;
        ImageView mPic1;
        ImageView mPic2;
        RelativeLayout mRlLeft;
        RelativeLayout mRlRight;


        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mContent = itemView.findViewById(R.id.tv_content);
            mContent2 = itemView.findViewById(R.id.tv_content2);
            mPic1 = itemView.findViewById(R.id.iv_pic_1);
            mPic2 = itemView.findViewById(R.id.iv_pic_2);
            mRlLeft = itemView.findViewById(R.id.rl_left);
            mRlRight = itemView.findViewById(R.id.rl_right);


        }
    }

}
