/*
 * Shows five card background images in a RecyclerView and marks at most one of them as selected,
 * starting with the first. bgList and isSelect are parallel arrays indexed by adapter position.
 * Binding sets the image from bgList and shows the check view only where isSelect is true. A tap
 * on an image first reports its position to the registered OnClickItem, then moves the selection
 * there and redraws every row. setBg moves the selection the same way from outside, without the
 * callback.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

/**
 * 名片背景选择适配器
 */

public class SelectBgAdapter extends RecyclerView.Adapter<SelectBgAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private Integer[] bgList;

    private Boolean[] isSelect;

    public SelectBgAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        bgList = new Integer[]{R.mipmap.ic_card_select_bg_1, R.mipmap.ic_card_select_bg_2, R.mipmap.ic_card_select_bg_3, R.mipmap.ic_card_select_bg_4, R.mipmap.ic_card_select_bg_5};
        // Same length as bgList; index 0 starts selected.
        isSelect = new Boolean[]{true, false, false, false, false};

    }

    @NonNull
    @Override
    public SelectBgAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_bg, parent, false);
        return new SelectBgAdapter.ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Matches the five entries in bgList and isSelect, so positions 0 to 4 index both arrays.
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mBg.setImageResource(bgList[position]);
        // Copied to a final local so the click lambda keeps the position this row was bound with.
        final int posi = position;
        if (isSelect[position]) {
            holder.mSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check view's space, so the row does not shift
            // when the selection moves.
            holder.mSelect.setVisibility(View.INVISIBLE);
        }

        holder.mBg.setOnClickListener(v -> {
            // Needs a listener from setOnClickItemListener; it runs before isSelect is updated.
            onClickItemListener.setOnClickItem(v, posi);
            for (int i = 0; i < isSelect.length; i++) {
                if (i == posi) {
                    isSelect[i] = true;
                } else {
                    isSelect[i] = false;
                }
            }
            // Every row is rebound, so the old check disappears and the new one appears.
            notifyDataSetChanged();
        });

    }

    /**
     * For example setBg(2) leaves only isSelect[2] true; a value outside 0 to 4 leaves none
     * selected.
     */
    public void setBg(int select) {
        for (int i = 0; i < isSelect.length; i++) {
            if (i == select) {
                isSelect[i] = true;
            } else {
                isSelect[i] = false;
            }
        }
        notifyDataSetChanged();
    }


    public interface OnClickItem {
        void setOnClickItem(View v, int position);
    }

    private OnClickItem onClickItemListener;

    public void setOnClickItemListener(OnClickItem onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mBg;
        ImageView mSelect;

        ViewHolder(@NonNull View view) {
            super(view);
            mBg = (ImageView) view.findViewById(R.id.iv_bg);
            mSelect = (ImageView) view.findViewById(R.id.iv_select);

        }
    }
}
