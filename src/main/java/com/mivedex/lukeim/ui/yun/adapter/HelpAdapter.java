package com.mivedex.lukeim.ui.yun.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.YunHelpBean;

/**
 * Single-layout adapter that shows only each help entry's title. A null entry leaves the reused
 * row unchanged.
 */
public class HelpAdapter extends BaseQuickAdapter<YunHelpBean, d_2> {

    private Context context;

    public HelpAdapter(Context context) {
        super(R.layout.item_yun_help);
        this.context = context;
    }

    @Override
    protected void convert(d_2 helper, YunHelpBean item) {
        if (item == null)
            return;

        ((TextView) helper.e(R.id.title_tv)).setText(item.getTitle());
    }
}
