/*
 * Binds each help entry's title into a one-line row, skipping null items.
 */
package com.mivedex.lukeim.ui.yun.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.YunHelpBean;

public class HelpAdapter extends BaseQuickAdapter<YunHelpBean, BaseViewHolder> {

    private Context context;

    public HelpAdapter(Context context) {
        super(R.layout.item_yun_help);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YunHelpBean item) {
        // A null item leaves the recycled row unchanged rather than clearing it.
        if (item == null)
            return;

        ((TextView) helper.getView(R.id.title_tv)).setText(item.getTitle());
    }
}
