/*
 * Lists the options of one vote, each with a check box image, and handles selection taps. The
 * parent adapter sets the options, card position, vote flag, status and vote type. A tap on an
 * option row is accepted only while isVote is not 1 and status is 0. An accepted tap updates the
 * options' type flags, redraws the list and reports the card and option positions to the
 * MyOnClickListener.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TouPiaoWListBean;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TouPiaoXuanXiang1Adapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Refilled by setDataSource rather than replaced, so this adapter holds its own list of the
     * option objects.
     */
    private List<TouPiaoWListBean.DataBean.VoteOptionBean> list = new ArrayList<>();
    private MyOnClickListener listener;
    private int groupPosition;
    public int isVote = 0;
    int status = 0;
    public int voteType = 0;

    public TouPiaoXuanXiang1Adapter(MyOnClickListener listener, Context mContext) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void setDataSource(List<TouPiaoWListBean.DataBean.VoteOptionBean> dataSource) {
        // A null source is ignored and the previous options stay displayed.
        if (dataSource != null) {
            list.clear();
            list.addAll(dataSource);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the option object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_toupiao_xuanxiang, parent, false);
        }
        final CheckBox check_box = ViewHolder.get(convertView, R.id.check_box);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(list.get(position).getOption());
        LinearLayout ll_ck = ViewHolder.get(convertView, R.id.ll_ck);
        // An option is drawn checked when either its type flag or its ption flag is true; taps
        // change only the type flag.
        if (list.get(position).getType() || list.get(position).getPtion()) {
            check_box.setBackgroundResource(R.mipmap.icon_cb_click);
        } else {
            check_box.setBackgroundResource(R.mipmap.icon_cb_noclick);
        }
        ll_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing, and the listener is not called, once isVote is 1 or status is
                // not 0.
                if (isVote != 1 && status == 0) {
                    // With voteType 0, all type flags are cleared first, so at most one option
                    // stays selected.
                    if (voteType == 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setType(false);
                        }
                    }
                    // In voteType 0 the clear above means this check always reads false, so the
                    // tapped option always becomes selected. For example, tapping an already
                    // selected option 1 clears it and then sets it back to true. For any other
                    // vote type, the tap toggles just this option.
                    if (list.get(position).getType()) {
                        check_box.setBackgroundResource(R.mipmap.icon_cb_noclick);
                        list.get(position).setType(false);
                    } else {
                        check_box.setBackgroundResource(R.mipmap.icon_cb_click);
                        list.get(position).setType(true);
                    }
                    // The redraw is needed so options cleared above also update their check boxes,
                    // not just the tapped one.
                    notifyDataSetChanged();
                    listener.onCommentImageClick(v, groupPosition, position);
                }
            }
        });
        return convertView;
    }

    public interface MyOnClickListener {
        void onCommentImageClick(View v, int groupPosition, int childPosition);
    }

    @Override
    public void onClick(View v) {
        // Handles views that carry their option index as an Integer tag and reports that index
        // with the stored card position.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            if (null != listener) {
                listener.onCommentImageClick(v, groupPosition, index);
            }
        }
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
