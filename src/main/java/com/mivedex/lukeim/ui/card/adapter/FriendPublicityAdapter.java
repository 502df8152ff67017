/*
 * Feeds six rows inflated from item_friend_publicity to a RecyclerView. Each holder keeps a title,
 * a like count, a background image and a play icon, but binding leaves all of them as the layout
 * defines them.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class FriendPublicityAdapter extends RecyclerView.Adapter<FriendPublicityAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;


    public FriendPublicityAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public FriendPublicityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_friend_publicity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A constant; nothing outside changes the number of rows.
        return 6;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendPublicityAdapter.ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle, mLike;
        ImageView mBg, mPlay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must exist in item_friend_publicity. If one is missing, findViewById returns
            // null and that field stays null.
            mTitle = itemView.findViewById(R.id.tv_title);
            mLike = itemView.findViewById(R.id.tv_like);
            mBg = itemView.findViewById(R.id.iv_bg);
            mPlay = itemView.findViewById(R.id.iv_play);

        }
    }
}
