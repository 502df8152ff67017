/*
 * Renders second-level menu entries as RecyclerView rows that show each entry's name. Row taps are
 * reported through an OnItemClickLitener set on the adapter. The adapter creates SubMenuHolder
 * instances, which read the name from the adapter's data list and attach the click handler when
 * bound.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.NumberBean;
import com.mivedex.lukeim.ui.base.BaseRecViewHolder;

import java.util.List;

/**
 * 二级菜单的列表Adapter
 */
public class SubMenuAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NumberBean.MenuTwoList> data;
    /**
     * Must be set through setOnItemClickLitener before any row is tapped, because the click lambda
     * calls it directly.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public SubMenuAdapter(Context context, List<NumberBean.MenuTwoList> mData) {
        this.context = context;
        this.data = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_sub, parent, false);
        return new SubMenuHolder(view);
    }

    /**
     * Delegates to the holder, which reads the entry at this position from the adapter's list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((SubMenuHolder) holder).onBind(data, position);
    }

    @Override
    public int getItemCount() {
        // A non-empty list returns its size; an empty list returns zero.
        if (data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    class SubMenuHolder extends BaseRecViewHolder {

        TextView tv_item_menu;
        LinearLayout mRoot;

        public SubMenuHolder(View view) {
            super(view);
            tv_item_menu = view.findViewById(R.id.tv_item_menu);
            mRoot = view.findViewById(R.id.ll_root);
        }

        public void onBind(List<NumberBean.MenuTwoList> list, final int position) {

            NumberBean.MenuTwoList menuList = list.get(position);
            tv_item_menu.setText(menuList.getName());

            // The position sent to the listener is the one captured at bind time, not looked up
            // when the tap happens.
            mRoot.setOnClickListener(view -> mOnItemClickLitener.onItemClick(view, position));
        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
