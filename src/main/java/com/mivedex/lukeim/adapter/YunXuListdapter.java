/*
 * Shows one switch row per stored privacy value, labelled from the friend_from_type string array.
 * The constructor loads the friend-from list through PrivacySettingHelper, and the labels, once.
 * getView labels row i with label i and checks the switch when the stored list contains i + 1.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.helper.PrivacySettingHelper;
import com.mivedex.lukeim.util.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YunXuListdapter extends BaseAdapter {
    private List<Integer> list;
    private List<String> list1;
    private Context mContext;

    public YunXuListdapter(Context mContext){
        this.mContext=mContext;
        this.list=list;
        list = PrivacySettingHelper.getPrivacySettings(mContext).getFriendFromListArray();
        // The row count comes from list while labels come from list1, so the array needs at least
        // as many entries as the list or list1.get(i) throws.
        String[] des = mContext.getResources().getStringArray(R.array.friend_from_type);
        list1 = new ArrayList<>(Arrays.asList(des));
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, view, viewGroup, R.layout.item_switch_yunxu, i);

        CheckBox mSwitchFriendVerify = (CheckBox) holder.getView(R.id.language);
        mSwitchFriendVerify.setText(list1.get(i));

        // The switch is checked when any stored value equals i + 1, and unchecked otherwise.
        mSwitchFriendVerify.setChecked(false);
        for (int j = 0; j < list.size(); j++) {
            // The Integer is unboxed and compared by value. For a stored [1, 3], two rows are
            // shown: row 0 is checked by the 1, and row 1 stays unchecked because no 2 is stored.
            if (list.get(j) == i + 1) {
                mSwitchFriendVerify.setChecked(true);
            }
        }
        return holder.getConvertView();
    }
}
