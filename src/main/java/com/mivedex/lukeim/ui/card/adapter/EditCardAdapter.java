/*
 * Renders three rows of the item_edit_card layout, with content and visible views chosen entirely
 * by the int type fixed at construction. The layout holds two alternative containers. Types 5 and
 * 6 use rl_card2 with the title4–title8 fields, and all other types use rl_card1 with
 * title1–title3, a label view and an icon or head image. onBindViewHolder first picks the
 * container and wires its tap to the optional onClickItem, then fills fixed text per type. Because
 * type never changes, every row of one adapter takes the same branch.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.view.CustomLableView;

import java.util.ArrayList;

public class EditCardAdapter extends RecyclerView.Adapter<EditCardAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Selects both the visible container and the content branch in onBindViewHolder.
     */
    private int type;
    private boolean isShowHead;

    private onClickItem mOnClickItem;

    /**
     * No click callback is set by this constructor, so taps on the cards do nothing.
     */
    public EditCardAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores isShow in isShowHead and, like the first constructor, leaves the click callback null.
     */
    public EditCardAdapter(Context context, int type, boolean isShow) {
        this.context = context;
        this.type = type;
        this.isShowHead = isShow;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only this constructor supplies a callback, which is reported the tapped row index.
     */
    public EditCardAdapter(Context context, int type, onClickItem onClickItem) {
        this.context = context;
        this.type = type;
        this.mOnClickItem = onClickItem;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_edit_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A fresh tag list is built on each bind and handed to the label view only in types 0 and
        // 1.
        ArrayList<String> list = new ArrayList<>();

        // Types 5 and 6 show mCard2 and hide mCard1, and every other type does the reverse. The
        // click listener is attached only to whichever card is visible, and both listeners check
        // the callback for null.
        if (type != 5 && type != 6) {
            holder.mCard1.setVisibility(View.VISIBLE);
            holder.mCard1.setOnClickListener(v -> {
                if (mOnClickItem != null) mOnClickItem.itemClick(position);
            });
            holder.mCard2.setVisibility(View.GONE);
        }  else {
            holder.mCard1.setVisibility(View.GONE);
            holder.mCard2.setVisibility(View.VISIBLE);
            holder.mCard2.setOnClickListener(v -> {
                if (mOnClickItem != null) mOnClickItem.itemClick(position);
            });
        }

        // Type 0 shows the icon instead of the head image and fills three titles plus three tags.
        if (type == 0) {
            list.add("学生会主席");
            list.add("班长");
            list.add("学习委员");
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.GONE);
            holder.mTitle1.setText("福州大学至诚学院");
            holder.mTitle2.setText("通信工程");
            holder.mTitle3.setText("2012-2016");
            holder.lableView.setSonContent(list);
        } else if (type == 1) {
            list.add("一个程序员");
            list.add("音乐小天才");
            holder.mIcon.setVisibility(View.GONE);
            holder.mHead.setVisibility(View.VISIBLE);
            holder.mHead.setImageResource(R.mipmap.icon);
            holder.mTitle1.setText("Android开发程序员");
            holder.mTitle2.setText("示例科技有限公司");
            holder.mTitle3.setText("2020-至今");
            holder.lableView.setSonContent(list);
        } else if (type == 2) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.GONE);
            holder.mTitle1.setText("CCTV中国经济年度人物");
            holder.mTitle2.setText("2019年8月");
            holder.mTitle2.setPadding(0,0,0,ViewPiexlUtil.dp2px(context,12));
            holder.mTitle3.setVisibility(View.GONE);
            holder.lableView.setVisibility(View.GONE);
        } else if (type == 3) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.GONE);
            holder.mTitle1.setText("高级软件工程师");
            holder.mTitle2.setText("2014年8月");
            holder.mTitle2.setPadding(0,0,0,ViewPiexlUtil.dp2px(context,12));
            holder.mTitle3.setVisibility(View.GONE);
            holder.lableView.setVisibility(View.GONE);
        } else if (type == 4) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.GONE);
            holder.mIcon.setImageResource(R.mipmap.ic_medal);
            holder.mTitle1.setText("2020年度经济风云人物");
            // The icon, mTitle1 and mAngel get identical top and bottom padding, from dp2px of 8
            // and 18, so the three share the same vertical offsets.
            holder.mIcon.setPadding(0,ViewPiexlUtil.dp2px(context,8),0,ViewPiexlUtil.dp2px(context,18));
            holder.mTitle1.setPadding(0,ViewPiexlUtil.dp2px(context,8),0,ViewPiexlUtil.dp2px(context,18));
            holder.mAngel.setPadding(0,ViewPiexlUtil.dp2px(context,8),0,ViewPiexlUtil.dp2px(context,18));
            holder.mTitle2.setVisibility(View.GONE);
            holder.mTitle3.setVisibility(View.GONE);
            holder.lableView.setVisibility(View.GONE);
        } else if (type == 5) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.GONE);
            holder.mTitle4.setText("融侨宜家");
            holder.mTitle5.setText("福建省福州市仓山区");
            holder.mTitle6.setText("7#1208");
            holder.mTitle7.setText("三室两厅");
            holder.mTitle8.setText("129.6平米");
        } else {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.GONE);
            holder.mTitle4.setText("大众斯柯达");
            holder.mTitle5.setText("欣悦");
            holder.mTitle5.setTextSize(16);
            holder.mTitle5.setTextColor(context.getResources().getColor(R.color.orage));
            holder.mTitle6.setText("黑色");
            holder.mTitle7.setText("闽A88888");
            holder.mTitle8.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three, so the adapter always shows three copies of its one type.
        return 3;
    }

    /**
     * Looks up every field used by any type once, so binding only toggles visibility and sets
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView mTitle1, mTitle2, mTitle3, mTitle4, mTitle5, mTitle6, mTitle7, mTitle8;
        CustomLableView lableView;
        ImageView mIcon, mHead;
        RelativeLayout mInfo;

        ImageView mAngel;

        RelativeLayout mCard1, mCard2;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle1 = itemView.findViewById(R.id.tv_title1);
            mTitle2 = itemView.findViewById(R.id.tv_title2);
            mTitle3 = itemView.findViewById(R.id.tv_title3);
            mTitle4 = itemView.findViewById(R.id.tv_title4);
            mTitle5 = itemView.findViewById(R.id.tv_title5);
            mTitle6 = itemView.findViewById(R.id.tv_title6);
            mTitle7 = itemView.findViewById(R.id.tv_title7);
            mTitle8 = itemView.findViewById(R.id.tv_title8);
            lableView = itemView.findViewById(R.id.label_view);
            mIcon = itemView.findViewById(R.id.icon);
            mHead = itemView.findViewById(R.id.head);
            mInfo = itemView.findViewById(R.id.rl_info);
            mAngel = itemView.findViewById(R.id.iv_angel);
            mCard1 = itemView.findViewById(R.id.rl_card1);
            mCard2 = itemView.findViewById(R.id.rl_card2);
        }
    }

    /**
     * Receives the index of the tapped row from either card container.
     */
    public interface onClickItem {
        void itemClick(int position);
    }
}
