/*
 * Provides ten rows inflated from item_friend_pic, each holding one ImageView found by the id
 * head. Binding sets nothing, so every row shows whatever image the layout supplies.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class FriendPicAdapter extends RecyclerView.Adapter<FriendPicAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Context context;


    public FriendPicAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public FriendPicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_friend_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A fixed row count; no data source is consulted.
        return 10;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendPicAdapter.ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mHead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once when the holder is created. A bind can reuse this reference instead
            // of searching the view tree again.
            mHead = itemView.findViewById(R.id.head);
        }
    }
}
