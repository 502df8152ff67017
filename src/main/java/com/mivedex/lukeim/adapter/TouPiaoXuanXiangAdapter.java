/*
 * Shows a vote's options as rows of check images, and stores the user's picks on the option beans
 * themselves. setDataSource copies the given options into the adapter's list. getView paints a row
 * checked when the option's getType or getPtion flag is true. Tapping a row's ll_ck container
 * toggles getType and then reports the row to the MyOnClickListener. isVote and voteType, set
 * through their setters, decide whether taps are taken and whether picks exclude each other.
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
import com.mivedex.lukeim.bean.TouPiaoDetailsBean;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TouPiaoXuanXiangAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Adapter-owned list, but addAll copies only references, so the getType flags set on tap
     * change the same beans the caller passed in.
     */
    private List<TouPiaoDetailsBean.VoteOptionBean> list = new ArrayList<>();
    /**
     * When 1, row taps are ignored and the picks cannot change; any other value accepts taps.
     */
    public int isVote = 0;
    /**
     * 0 means single choice, where a tap clears every option's type flag before toggling the
     * tapped one; any other value lets several options stay checked.
     */
    public int voteType = 0;
    private MyOnClickListener listener;
    private int groupPosition;
    private Context mContext;

    public TouPiaoXuanXiangAdapter(MyOnClickListener listener, Context mContext) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the contents are replaced and
     * the list redrawn.
     */
    public void setDataSource(List<TouPiaoDetailsBean.VoteOptionBean> datas) {
        if (datas != null) {
            this.list.clear();
            this.list.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_toupiao_xuanxiang, parent, false);
        }

        CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.check_box);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(list.get(position).getOption());
        LinearLayout ll_ck = (LinearLayout) ViewHolder.get(convertView, R.id.ll_ck);
        // A row shows checked if either flag is true, so a row whose getPtion is true keeps the
        // checked image even after its type flag is cleared.
        if (list.get(position).getType() || list.get(position).getPtion()) {
            checkBox.setBackgroundResource(R.mipmap.icon_cb_click);
        } else {
            checkBox.setBackgroundResource(R.mipmap.icon_cb_noclick);
        }
        ll_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVote != 1) {
                    if (voteType == 0) {
                        // Clearing happens before the toggle below. With option 2 checked, tapping
                        // option 0 clears 2, finds 0 false and sets it. Tapping the already
                        // checked option in this mode also clears it first and then sets it again,
                        // so it stays checked.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setType(false);
                        }
                    }
                    if (list.get(position).getType()) {
                        checkBox.setBackgroundResource(R.mipmap.icon_cb_noclick);
                        list.get(position).setType(false);
                    } else {
                        checkBox.setBackgroundResource(R.mipmap.icon_cb_click);
                        list.get(position).setType(true);
                    }
                    // The redraw is needed so that rows cleared by the loop lose their check
                    // image. The listener receives groupPosition as its type argument, and nothing
                    // in this class assigns it, so it is 0.
                    notifyDataSetChanged();
                    listener.onCommentImageClick(v, groupPosition, position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with an Integer are forwarded, using the tag as the row position; a
        // null listener or any other tag does nothing.
        if (view.getTag() != null && (view.getTag() instanceof Integer)) {

            int position = (int) view.getTag();
            if (listener != null) {
                listener.onCommentImageClick(view, groupPosition, position);
            }
        }
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public interface MyOnClickListener {
        void onCommentImageClick(View view, int type, int position);
    }
}
