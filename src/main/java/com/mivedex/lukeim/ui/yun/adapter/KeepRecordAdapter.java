/*
 * Shows each record's title and creation time, which is already text, in the item_yun_record row
 * layout.
 */
package com.mivedex.lukeim.ui.yun.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.KeepRecordBean;

public class KeepRecordAdapter extends BaseQuickAdapter<KeepRecordBean, BaseViewHolder> {

    private Context context;

    public KeepRecordAdapter(Context context) {
        super(R.layout.item_yun_record);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeepRecordBean item) {
        // Null items are skipped, so a recycled row keeps its earlier texts.
        if (item == null)
            return;
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_time)).setText(item.getCreate_time());
    }
}
