/*
 * Shows six comment rows from item_my_card_comment, where the only behavior is a like toggle:
 * tapping the rl_like area flips the CheckBox iv_like. The checked state is held only by the view
 * itself. No count or data changes, and tv_like_total is left as the layout sets it.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class MyCardCommentAdapter extends RecyclerView.Adapter<MyCardCommentAdapter.ViewHolder> {


    private onClickItem mOnClickItem;
    private LayoutInflater mInflater;
    private Context context;

    public MyCardCommentAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public MyCardCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_card_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCardCommentAdapter.ViewHolder holder, int position) {

        // The whole rl_like region acts as the toggle, so the CheckBox flips even when the tap
        // lands outside its own bounds. The lambda captures the holder, not the position.
        holder.mRlLike.setOnClickListener(view -> holder.mLike.setChecked(!holder.mLike.isChecked()));

    }

    @Override
    public int getItemCount() {
        return 6;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mRelation;
        TextView mCompany;
        TextView mComment;
        TextView mLikeTotal;
        CheckBox mLike;
        ImageView mHead;
        RelativeLayout mRlLike;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mRelation = itemView.findViewById(R.id.tv_relation);
            mCompany = itemView.findViewById(R.id.tv_company);
            mComment = itemView.findViewById(R.id.tv_comment);
            mLikeTotal = itemView.findViewById(R.id.tv_like_total);
            // iv_like is assigned to a CheckBox field, so the layout must declare that view as a
            // CheckBox or a subclass of it.
            mLike = itemView.findViewById(R.id.iv_like);
            mHead = itemView.findViewById(R.id.head);
            mRlLike = itemView.findViewById(R.id.rl_like);
        }
    }

    public interface onClickItem {
        void itemClick(int position);
    }
}
