/*
 * Backs a list or grid view with label items from a caller-owned list, showing each one either as
 * a deletable chip or as a selectable chip, as isShowDelete chooses. Selection state lives in each
 * SelectLabelBean. getView paints the normal chip orange-filled with white text when it is
 * selected, and outlined with orange text otherwise. A tap on it flips that state in place and
 * reports the position through onLabelClickListener.itemClick. The delete icon posts an
 * EventDeleteLabel on the default EventBus, removes the item from the shared list, refreshes the
 * view, then calls deleteClick.
 */
package com.mivedex.lukeim.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventDeleteLabel;
import com.mivedex.lukeim.bean.SelectLabelBean;
import com.mivedex.lukeim.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectSocialLabelAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so removals here change the caller's list, and the caller's
     * own changes show after a refresh.
     */
    private List<SelectLabelBean> lableList; // 用来存放标签数据
    private onLabelClickListener mOnClickListener;
    /**
     * isShowDelete picks which of the two row containers is visible; isCanClick decides whether
     * the normal chip gets a tap listener.
     */
    private boolean isShowDelete, isCanClick;

    public SelectSocialLabelAdapter(Context mContext, List<SelectLabelBean> lableList, onLabelClickListener mOnClickListener, boolean
            isShowDelete, boolean isCanClick) {
        this.mContext = mContext;
        this.lableList = lableList;
        this.mOnClickListener = mOnClickListener;
        this.isShowDelete = isShowDelete;
        this.isCanClick = isCanClick;
    }

    @Override
    public int getCount() {
        return lableList.size();
    }

    @Override
    public Object getItem(int position) {
        return lableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a non-null convertView is reused, so the visibility, background,
        // colour and text below are set on every call to overwrite what the previous position
        // left.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_label, parent, false);
        }
        ImageView ivDelete = ViewHolder.get(convertView, R.id.iv_delete);
        TextView tvLableName = ViewHolder.get(convertView, R.id.tv_label);
        TextView tvLableName2 = ViewHolder.get(convertView, R.id.tv_label2);
        RelativeLayout rlHasIcon = ViewHolder.get(convertView, R.id.rl_has_icon);
        RelativeLayout rlNormal = ViewHolder.get(convertView, R.id.rl_normal);
        // The delete container and the plain chip are never visible together.
        if (isShowDelete) {
            rlHasIcon.setVisibility(View.VISIBLE);
            rlNormal.setVisibility(View.GONE);
        } else {
            rlHasIcon.setVisibility(View.GONE);
            rlNormal.setVisibility(View.VISIBLE);
        }
        if (lableList.get(position).isSelect()) {
            rlNormal.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_solid_6dp));//设置选中背景
            tvLableName2.setTextColor(mContext.getResources().getColor(R.color.white));
            lableList.get(position).setSelect(true);
        } else {
            rlNormal.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_line2));//设置默认背景
            tvLableName2.setTextColor(mContext.getResources().getColor(R.color.orage));
            lableList.get(position).setSelect(false);
        }
        if (isCanClick) {
            rlNormal.setOnClickListener(v -> {
                // Taps do nothing while the delete layout is shown, even though the listener is
                // attached. Otherwise the chip updates its own background and text colour
                // directly, without a full refresh, and then itemClick reports the position.
                if (!isShowDelete) {// 不显示删除的才能点击
                    // 判断是否已经选中，如果选中状态就变成默认状态
                    if (!lableList.get(position).isSelect()) {
                        rlNormal.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_solid_6dp));//设置选中背景
                        tvLableName2.setTextColor(mContext.getResources().getColor(R.color.white));
                        lableList.get(position).setSelect(true);
                    } else {
                        rlNormal.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_line2));//设置默认背景
                        tvLableName2.setTextColor(mContext.getResources().getColor(R.color.orage));
                        lableList.get(position).setSelect(false);
                    }
                    mOnClickListener.itemClick(position);
                }
            });
        }
        ivDelete.setOnClickListener(v -> {
            // The label's id is read before removal, so it still belongs to this row's item.
            EventBus.getDefault().post(new EventDeleteLabel(lableList.get(position).getId()));
            // Removing by the position captured at bind time shifts every later item down by one;
            // notifyDataSetChanged then rebinds all rows so their captured positions match the
            // list again.
            lableList.remove(position);
            notifyDataSetChanged();
            // deleteClick receives the old position after the item has already left lableList.
            mOnClickListener.deleteClick(position);
        });
        // Both text views get the label, so whichever container is visible shows it.
        tvLableName.setText(lableList.get(position).getLabel());
        tvLableName2.setText(lableList.get(position).getLabel());
        return convertView;
    }

    /**
     * Implemented by the caller to hear about taps and deletions; both methods receive the
     * position the row was bound with.
     */
    public interface onLabelClickListener {
        void itemClick(int position);

        void deleteClick(int position);
    }


}
