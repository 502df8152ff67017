/*
 * Fills a RecyclerView with three rows inflated from item_friend_achieve, each showing the same
 * fixed text in its tv_content view. The count and the text are constants, so the only input is
 * the Context used for inflation.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class FriendAchieveAdapter extends RecyclerView.Adapter<FriendAchieveAdapter.ViewHolder> {

    /**
     * Built once from the constructor's Context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private Context context;


    public FriendAchieveAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public FriendAchieveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_friend_achieve, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendAchieveAdapter.ViewHolder holder, int position) {
        // Every position gets identical text, because position is never read.
        holder.mAchieve.setText("2018胡润富豪排行榜第100位");
    }

    @Override
    public int getItemCount() {
        // A fixed count that does not depend on any data.
        return 3;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mAchieve;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mAchieve = itemView.findViewById(R.id.tv_content);

        }
    }
}
