/*
 * Adapter that sizes itself by a list of strings and inflates item_card rows, looking up their
 * tv_yinhang, tv_kahao, tv_renzheng and tv_leixing text views. The CardListener given to the
 * constructor is stored in mListener; its itemList callback takes a row position.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.ViewHolder;

import java.util.List;

public class YinHangKaListAdapter extends BaseAdapter {
    private List<String> mNewFriends;
    private CardListener mListener;
    private Context mContext;

    public YinHangKaListAdapter(Context mContext, List<String> newFriends, CardListener mListener) {
        this.mContext = mContext;
        this.mNewFriends = newFriends;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The count reads the list passed to the constructor by reference, so a null list throws
        // here.
        return mNewFriends.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false);

        }
        // Each row's four text views are found through ViewHolder.get and the row is returned.
        TextView tv_yinhang = (TextView) ViewHolder.get(convertView, R.id.tv_yinhang);
        TextView tv_kahao = (TextView) ViewHolder.get(convertView, R.id.tv_kahao);
        TextView tv_renzheng = (TextView) ViewHolder.get(convertView, R.id.tv_renzheng);
        TextView tv_leixing = (TextView) ViewHolder.get(convertView, R.id.tv_leixing);


        return convertView;
    }

    public interface CardListener {
        void itemList(int position);
    }
}
