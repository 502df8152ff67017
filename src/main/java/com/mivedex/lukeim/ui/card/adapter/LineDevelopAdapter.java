/*
 * Lists two entries inflated from item_line_develop, each given the same fixed date and business
 * text. LineDotAdapter creates one of these adapters for the nested list inside every timeline
 * row.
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
import com.mivedex.lukeim.view.NiceImageView;

public class LineDevelopAdapter extends RecyclerView.Adapter<LineDevelopAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;


    public LineDevelopAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public LineDevelopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_line_develop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineDevelopAdapter.ViewHolder holder, int position) {
        // Both rows get identical strings, since position is ignored, and the head image is left
        // as the layout sets it.
        holder.mTime.setText("2020-02-02");
        holder.mContent.setText("主营业务：内存网卡萨丁哈加速等哈大神萨克读");
    }

    @Override
    public int getItemCount() {
        // A constant, so every timeline row nests exactly two entries.
        return 2;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTime;
        TextView mContent;
        /**
         * Found by the id head but never written to during binding.
         */
        NiceImageView mHead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTime = itemView.findViewById(R.id.tv_time);
            mContent = itemView.findViewById(R.id.tv_content);
            mHead = itemView.findViewById(R.id.head);

        }
    }

}
