/*
 * Shows a list of votes as RecyclerView cards. Each card has the creator's name and avatar, end
 * time, title, vote count, optional image, a state badge, an action button and a nested list of
 * options. Each bind creates a fresh TouPiaoXuanXiang1Adapter for the card's options and passes it
 * the card's position, vote flag, status and vote type. Card and button taps go straight to the
 * TouPiaoListener. Option taps flow from the nested adapter back through onCommentImageClick,
 * which forwards both the card and option positions.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TouPiaoWListBean;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.util.CustomRoundAngleImageView;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TouPiaoListAdapter extends RecyclerView.Adapter<TouPiaoListAdapter.ViewHolder>
        implements TouPiaoXuanXiang1Adapter.MyOnClickListener {

    /**
     * The constructor replaces this initial list with the caller's list, so the adapter displays
     * the caller's list directly.
     */
    private List<TouPiaoWListBean.DataBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Receives card, button and option taps; the card and button handlers call it directly, so it
     * must be supplied.
     */
    TouPiaoListener listener;

    public TouPiaoListAdapter(Context mContext, List<TouPiaoWListBean.DataBean> list, TouPiaoListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_toupiao_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getUserName());
        holder.tv_time.setText(DateUtils.stampToDate(list.get(position).getEndTime()));
        holder.tv_content.setText(list.get(position).getTitle());
        // Concatenating with "" turns the numeric vote count into text.
        holder.tv_piaoshu.setText(list.get(position).getVotes() + "");
        // Only an image URL equal to "" hides the image; null or any other value keeps it visible.
        if (!"".equals(list.get(position).getImageUrl())) {
            holder.iv_img.setVisibility(View.VISIBLE);
        } else {
            holder.iv_img.setVisibility(View.GONE);
        }
        // Glide shows pic_error as the placeholder while the image loads.
        Glide.with(mContext).load(list.get(position).getImageUrl()).placeholder(R.drawable.pic_error).into(holder.iv_img);
        AvatarHelper.getInstance().displayAvatar(list.get(position).getUserId() + "", holder.avatar_img);
        // Status 0 uses hint196 with icon_jinxingzhong, and the button text depends on whether
        // isVote is 1. Any other status uses hint243 with icon_yijieshu and shows hint202 whatever
        // isVote is.
        if (list.get(position).getStatus() == 0) {
            holder.tv_type.setText(mContext.getResources().getString(R.string.hint196));
            holder.tv_type.setBackgroundResource(R.mipmap.icon_jinxingzhong);
            if (list.get(position).getIsVote() == 1) {
                holder.tv_toupiao.setText(mContext.getResources().getString(R.string.hint200));
            } else {
                holder.tv_toupiao.setText(mContext.getResources().getString(R.string.hint201));
            }
        } else {
            holder.tv_type.setText(mContext.getResources().getString(R.string.hint243));
            holder.tv_type.setBackgroundResource(R.mipmap.icon_yijieshu);
            holder.tv_toupiao.setText(mContext.getResources().getString(R.string.hint202));
        }
        // A new child adapter on every bind keeps a recycled card from showing another card's
        // options. This adapter is passed in as its click listener.
        TouPiaoXuanXiang1Adapter adapter = new TouPiaoXuanXiang1Adapter(this, mContext);
        holder.list_view.setAdapter(adapter);
        adapter.setDataSource(list.get(position).getVoteOption());
        // The child adapter reads these flags only when an option is tapped, so setting them after
        // setDataSource still takes effect before any tap.
        adapter.setGroupPosition(position);
        adapter.setIsVote(list.get(position).getIsVote());
        adapter.setStatus(list.get(position).getStatus());
        adapter.setVoteType(list.get(position).getVoteType());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onCommentImageClick(View view, int groupPosition, int position) {
        if (listener != null) {
            listener.itemListClick(view, groupPosition, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        MyListView list_view;
        private TextView tv_toupiao;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_piaoshu;
        private TextView tv_type;
        ImageView iv_img;
        CustomRoundAngleImageView avatar_img;

        public ViewHolder(View view) {
            super(view);
            list_view = view.findViewById(R.id.list_view);
            tv_toupiao = view.findViewById(R.id.tv_toupiao);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
            tv_piaoshu = view.findViewById(R.id.tv_piaoshu);
            tv_type = view.findViewById(R.id.tv_type);
            iv_img = view.findViewById(R.id.iv_img);
            avatar_img = view.findViewById(R.id.avatar_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects the card's current
                    // place even after the list has shifted.
                    listener.listClick(v, getAdapterPosition());
                }
            });
            tv_toupiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.btnClick(view, getAdapterPosition());
                }
            });
        }
    }

    public interface TouPiaoListener {
        void listClick(View view, int position);

        void btnClick(View view, int position);

        void itemListClick(View view, int groupPosition, int position);
    }
}
