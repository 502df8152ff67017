/*
 * Supplies eight rows inflated from item_friend_list to a RecyclerView. The holder looks up the
 * name, job, company, avatar and VIP views, but binding leaves them as the layout defines them.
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
import com.mivedex.lukeim.view.NiceImageView;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Context context;


    public FriendListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public FriendListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_friend_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A fixed count, so the list shows eight rows regardless of any data.
        return 8;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendListAdapter.ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName, mJob, mCompany;
        /**
         * findViewById casts to the field's type, so avatar_img in the layout must be a
         * NiceImageView or a ClassCastException is thrown when the holder is built.
         */
        NiceImageView mHeadImg;
        ImageView mVip;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name_tv);
            mJob = itemView.findViewById(R.id.job_tv);
            mCompany = itemView.findViewById(R.id.company_tv);
            mHeadImg = itemView.findViewById(R.id.avatar_img);
            mVip = itemView.findViewById(R.id.iv_vip);
        }
    }
}
