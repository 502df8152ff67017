/*
 * RecyclerView adapter for a fixed three-row identity picker in which each row shows the same
 * fixed company, title and year texts next to a check box. Only the row at selectPosition is
 * checked. A tap stores the row's position, rebinds all rows so the previous check clears, and
 * then calls the optional OnItemClickLisenter. The isShow flag, chosen through the constructor,
 * decides whether the edit icon is visible and whether the company image is made circular.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.NiceImageView;

public class SelectIdentityAdapter extends RecyclerView.Adapter<SelectIdentityAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private OnItemClickLisenter mOnItemClickLisenter;
    /**
     * Starts at 0, so the first row is checked before any tap.
     */
    private int selectPosition = 0;
    private Context context;
    /**
     * Stays true when the two-argument constructor is used.
     */
    private boolean isShow = true;

    public SelectIdentityAdapter(Context context, OnItemClickLisenter onItemClickLisenter) {
        this.context = context;
        mOnItemClickLisenter = onItemClickLisenter;
        mInflater = LayoutInflater.from(context);
    }

    public SelectIdentityAdapter(Context context, boolean isShow, OnItemClickLisenter onItemClickLisenter) {
        this.context = context;
        this.isShow = isShow;
        mOnItemClickLisenter = onItemClickLisenter;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SelectIdentityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_identity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectIdentityAdapter.ViewHolder holder, final int position) {

        // The check box is set in both branches because holders are recycled, and a reused holder
        // would otherwise keep a stale check.
        if (position == selectPosition) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        // INVISIBLE hides the edit icon but keeps its space in the layout. isShow is set only in a
        // constructor, so every holder of one adapter takes the same branch, and the circular icon
        // is never undone by the else branch.
        if (!isShow) {
            holder.mEdit.setVisibility(View.INVISIBLE);
            holder.mIcon.isCircle(true);
        } else {
            holder.mEdit.setVisibility(View.VISIBLE);
        }
        holder.mCompany.setText("示例网络有限公司");
        holder.mIdentity.setText("产品专员");
        holder.mYear.setText("2020年至今");
        // The listener captures the position from bind time, and the full rebind after each tap
        // keeps it current because the row count never changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPosition(position);
                notifyDataSetChanged();
                if (mOnItemClickLisenter != null) {
                    mOnItemClickLisenter.onItemClick();
                }
            }
        });
    }

    /**
     * This only stores the index, so a caller outside the click path must also call
     * notifyDataSetChanged before the checks redraw.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three no matter what data exists.
        return 3;
    }


    /**
     * The holder is static, so it keeps no reference to the adapter.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCompany;
        TextView mIdentity;
        TextView mYear;
        NiceImageView mIcon;
        ImageView mEdit;
        CheckBox mCheckBox;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mIdentity = (TextView) itemView.findViewById(R.id.tv_identity);
            mYear = (TextView) itemView.findViewById(R.id.tv_year);
            mIcon = (NiceImageView) itemView.findViewById(R.id.iv_company);
            mEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox);


        }
    }

    /**
     * The callback carries no position, so the listener learns only that some row was tapped.
     */
    public interface OnItemClickLisenter {
        void onItemClick();
    }
}
