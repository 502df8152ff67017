/*
 * Lists the user's cards and then one add footer as the last row, choosing the layout for each
 * position through getItemViewType. Every clickable control, in the cards and in the footer,
 * forwards to the same onItemClickListener with the clicked view and its position, so the view is
 * what tells the actions apart. The listener must be set through setOnItemClickListener before the
 * user can tap, because the click lambdas call it without a check.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.NiceImageView;

public class MyCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values getItemViewType returns. onCreateViewHolder tests only TYPE_ITEM, so
     * any other value produces a footer.
     */
    static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    static final int TYPE_ITEM = 0;    //说明是不带有header和footer的

    private LayoutInflater mInflater;
    private Context context;

    public MyCardAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {

            View view = mInflater.inflate(R.layout.item_my_card, parent, false);
            return new NormalViewHolder(view);

        }
        //进行判断显示类型，来创建返回不同的View,这里就只是显示最后脚布局
        View view = mInflater.inflate(R.layout.layout_my_card_add_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {//这里加载数据的时候要注意，ViewHolder的类型

        // Dispatches on the holder's class rather than on getItemViewType. This gives the same
        // result because onCreateViewHolder built the holder from that type.
        if (viewHolder instanceof FooterViewHolder) {
            //如果是 FooterViewHolder 说明是最后一项
            ((FooterViewHolder) viewHolder).btnAdd.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));

        } else {
            //普通项，为各个控件设置点击事件
            NormalViewHolder holder = (NormalViewHolder) viewHolder;

            // Listeners are set again on every bind, replacing the earlier ones, so each lambda
            // captures the position of the current bind.
            holder.ivMore.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));

            holder.tvSendCard.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));

            holder.tvVisitor.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
            holder.rlCard.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 进行判断显示类型，来创建返回不同的View
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called, and it is shared by every card row and
     * the footer.
     */
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public int getItemCount() {
        // Two cards plus the footer. Changing this moves the footer, because getItemViewType reads
        // this count.
        return 3;
    }


    static class FooterViewHolder extends RecyclerView.ViewHolder {
        Button btnAdd;

        public FooterViewHolder(View view) {
            super(view);
            btnAdd = view.findViewById(R.id.btn_card);
        }

    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMore;
        NiceImageView ivHead;
        TextView tvName;
        TextView tvCompanyName;
        TextView tvPostName;
        TextView tvSendCard;
        TextView tvVisitor;
        RelativeLayout rlCard;


        NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMore = itemView.findViewById(R.id.iv_more);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPostName = itemView.findViewById(R.id.tv_post_name);
            tvSendCard = itemView.findViewById(R.id.tv_send_card);
            tvVisitor = itemView.findViewById(R.id.tv_visitor);
            rlCard = itemView.findViewById(R.id.rl_card);

        }
    }
}
