/*
 * Builds a six-row timeline from item_line_dot in which every row uses the left-hand date and
 * icon. Each row nests a vertical RecyclerView driven by a new LineDevelopAdapter.
 * FriendHonorAdapter shares this layout, but here nothing alternates and the right side is always
 * hidden.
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

public class LineDotAdapter extends RecyclerView.Adapter<LineDotAdapter.ViewHolder> {


    /**
     * Overwritten on each bind, so only the child adapter of the latest bound row stays
     * referenced.
     */
    private LineDevelopAdapter mAdapter;

    private LayoutInflater mInflater;
    private Context context;


    public LineDotAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public LineDotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_line_dot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineDotAdapter.ViewHolder holder, int position) {
        holder.mTimeLeft.setText("2020-02-02");
        // Only the right-side views are hidden. The left views keep the layout's visibility, which
        // holds because nothing here ever hides them.
        holder.mIcon2.setVisibility(View.GONE);
        holder.mTimeRight.setVisibility(View.GONE);
        // Replacing the adapter and layout manager on every bind resets the nested list, so each
        // of the six rows shows two child entries.
        mAdapter = new LineDevelopAdapter(context);
        holder.mDevelop.setLayoutManager(new LinearLayoutManager(context));
        holder.mDevelop.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return 6;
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
