/*
 * Backs a ListView of Prefix entries, each row showing a region name and its dialing prefix with a
 * leading "+". The list is sorted in place by English name both when it is passed to the
 * constructor and when it is passed to setData. getView reuses rows through a tagged holder and
 * shows the English name only when the default locale's language is "en".
 */
package com.mivedex.lukeim.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Prefix;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class DiQuListAdapter extends BaseAdapter {

    private List<Prefix> data;

    public DiQuListAdapter(List<Prefix> data) {
        sort(data);
        this.data = data;
    }


    /**
     * Sorts a copy by getEnName, then writes the sorted order back through a ListIterator, so the
     * caller's list itself is reordered. compareTo is case-sensitive, so "Zambia" sorts before
     * "angola".
     */
    private void sort(List<Prefix> data){
        Object[] tmp = data.toArray();
        Arrays.sort(tmp, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Prefix p1 = (Prefix) o1;
                Prefix p2 = (Prefix) o2;
                return p1.getEnName().compareTo(p2.getEnName());
            }
        });
        ListIterator<Prefix> lit = data.listIterator();
        for (Object anArray : tmp) {
            lit.next();
            lit.set((Prefix)anArray);
        }
    }

    public void setData(List<Prefix> data) {
        sort(data);
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.a_item_resume_fnid, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_fnid_name);
            viewHolder.tv_title_fnid_num = (TextView) convertView.findViewById(R.id.tv_title_fnid_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the exact language code "en" selects English names; every other locale shows
        // getCountry.
        if (Locale.getDefault().getLanguage().equals("en")) {
            viewHolder.tvTitle.setText(data.get(i).getEnName());
        } else {
            viewHolder.tvTitle.setText(data.get(i).getCountry());
        }
        viewHolder.tv_title_fnid_num.setText("+"+data.get(i).getPrefix());
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tv_title_fnid_num;
    }
}
