/*
 * Supplies a RecyclerView with three rows inflated from item_select. Rows are built by a
 * LayoutInflater made once in the constructor, and the nested ViewHolder looks up each row's text
 * and icon views. Binding sets no data, so each row shows the layout's own content.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private boolean isShowHead;

    public SelectAdapter(Context context, boolean isShowHead) {
        this.context = context;
        this.isShowHead = isShowHead;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets RecyclerView attach the row while
        // the row keeps the parent's layout params.
        View view = mInflater.inflate(R.layout.item_select, parent, false);
        return new SelectAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is fixed; it depends on neither isShowHead nor any data.
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAdapter.ViewHolder holder, int position) {
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle1;
        ImageView mHead;


        ViewHolder(@NonNull View view) {
            super(view);
            // The views are looked up once per holder, so recycled rows reuse these references
            // instead of searching the layout again.
            mTitle1 = (TextView) view.findViewById(R.id.tv_content);
            mHead = (ImageView) view.findViewById(R.id.icon);

        }
    }
}
