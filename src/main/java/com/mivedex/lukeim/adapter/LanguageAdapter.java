/*
 * Lists languages for a picker, showing each full name and a check mark on the row whose
 * abbreviation equals the code passed to the constructor. mContext and data come from
 * CommonAdapter, and CommonViewHolder supplies and reuses the row views.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Language;
import com.mivedex.lukeim.util.CommonAdapter;
import com.mivedex.lukeim.util.CommonViewHolder;

import java.util.List;

public class LanguageAdapter extends CommonAdapter<Language> {

    private String currentLanguage;

    public LanguageAdapter(Context context, List<Language> datas, String currentLanguage) {
        super(context, datas);
        this.currentLanguage = currentLanguage;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, viewGroup, R.layout.item_switch_language, i);
        TextView language = (TextView) holder.getView(R.id.language);
        language.setText(data.get(i).getFullName());
        ImageView check = (ImageView) holder.getView(R.id.check);
        // The comparison is exact and case-sensitive. Visibility is set in both branches, so a
        // recycled row never keeps a stale check mark.
        if(data.get(i).getAbbreviation().equals(currentLanguage)){
            check.setVisibility(View.VISIBLE);
        }else {
            check.setVisibility(View.GONE);
        }
        return holder.getConvertView();
    }
}
