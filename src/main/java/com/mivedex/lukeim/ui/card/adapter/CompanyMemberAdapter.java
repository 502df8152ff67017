/*
 * Shows ten rows from the item_company_member layout, each with the same fixed name and position
 * text. The head image is looked up but not assigned here, so it keeps whatever the layout
 * supplies. No click handling is attached.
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

public class CompanyMemberAdapter extends RecyclerView.Adapter<CompanyMemberAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;

    public CompanyMemberAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_company_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both texts are constants, so all ten rows look alike.
        holder.mName.setText("张三");
        holder.mPosition.setText("技术总监");
    }

    @Override
    public int getItemCount() {
        // The count is fixed, with no backing list.
        return 10;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView mName, mPosition;
        ImageView mHead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mPosition = itemView.findViewById(R.id.tv_position);
            mHead = itemView.findViewById(R.id.head);
        }
    }
}
