/*
 * Draws a twelve-row timeline from item_line_dot, putting the date and icon on the left or right
 * side by row parity. Each row nests a one-column RecyclerView whose FriendHonorItemAdapter
 * receives the outer row position. The child uses that position to pick its own side and picture,
 * so both adapters must agree on the even and odd rule.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class FriendHonorAdapter extends RecyclerView.Adapter<FriendHonorAdapter.ViewHolder> {


    /**
     * Reassigned on every bind, so it refers only to the child adapter of the row bound most
     * recently.
     */
    private FriendHonorItemAdapter mAdapter;

    private LayoutInflater mInflater;
    private Context context;


    public FriendHonorAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public FriendHonorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_line_dot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendHonorAdapter.ViewHolder holder, int position) {
        // Even rows such as 0 or 4 show the left date and icon1 and hide the right pair, while odd
        // rows such as 1 show the right pair. Both branches set all four views because a recycled
        // holder may still carry the other side's visibility.
        if (position % 2 == 0) {
            holder.mTimeLeft.setText("2020-02-02");
            holder.mTimeLeft.setVisibility(View.VISIBLE);
            holder.mIcon1.setVisibility(View.VISIBLE);
            holder.mIcon2.setVisibility(View.GONE);
            holder.mTimeRight.setVisibility(View.GONE);
        } else {
            holder.mTimeRight.setText("2020-02-02");
            holder.mTimeRight.setVisibility(View.VISIBLE);
            holder.mIcon2.setVisibility(View.VISIBLE);
            holder.mIcon1.setVisibility(View.GONE);
            holder.mTimeLeft.setVisibility(View.GONE);
        }
        // A new child adapter and layout manager are made on each bind, and the outer row index is
        // passed to the child.
        mAdapter = new FriendHonorItemAdapter(context, position);
        holder.mDevelop.setLayoutManager(new LinearLayoutManager(context));
        holder.mDevelop.setAdapter(mAdapter);

    }

    @Override
    public int getItemCount() {
        // Fixed, and it also limits the positions the child adapter ever receives to 0 through 11.
        return 12;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTimeLeft;
        TextView mTimeRight;
        RecyclerView mDevelop;
        ImageView mIcon1;
        ImageView mIcon2;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTimeLeft = itemView.findViewById(R.id.tv_time_left);
            mTimeRight = itemView.findViewById(R.id.tv_time_right);
            mDevelop = itemView.findViewById(R.id.rcv_develop);
            mIcon1 = itemView.findViewById(R.id.icon1);
            mIcon2 = itemView.findViewById(R.id.icon2);

        }
    }

}
