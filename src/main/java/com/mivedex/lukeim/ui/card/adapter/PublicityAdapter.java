/*
 * Feeds a RecyclerView three rows, each inflated from item_publicity and given the same title and
 * body text whatever its position. The constructor builds one LayoutInflater from the given
 * context, and onCreateViewHolder uses it for every row. The nested ViewHolder keeps the row's two
 * text views and its thumbnail, so binding only has to set text.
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

/**
 * 宣传片列表适配器
 */

public class PublicityAdapter extends RecyclerView.Adapter<PublicityAdapter.ViewHolder> {

    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private Context context;

    public PublicityAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PublicityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.item_publicity, parent, false);
        return new PublicityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicityAdapter.ViewHolder holder, final int position) {
        // position is not read, so all three rows show identical text, and the thumbnail keeps
        // whatever the layout gives it.
        holder.mName.setText("期望管家宣传片");
        holder.mContent.setText("阿昆达几哈撒大声地卡的卡斯达可大大开始打卡很大时刻的好时机萨科技等哈开始打瞌睡阿萨打死打死大所湿哒哒所多撒大大所大所");
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        NiceImageView mThumb;
        TextView mContent;


        ViewHolder(@NonNull View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.tv_publicity_name);
            mContent = (TextView) view.findViewById(R.id.tv_publicity_content);
            mThumb = (NiceImageView) view.findViewById(R.id.iv_thumb);
        }
    }
}
