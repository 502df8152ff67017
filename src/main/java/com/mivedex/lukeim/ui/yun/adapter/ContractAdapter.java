/*
 * Binds each contract row's status label, action clicks, title, due date and creation time, with
 * the row layout and the status text picked by the list type passed in. Type 0 uses one layout and
 * wires edit, delete, look and send buttons. Every other type uses a second layout with only a
 * status label. Row clicks go back through the adapter's child-click listener, which the hosting
 * screen sets.
 */
package com.mivedex.lukeim.ui.yun.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.YunDataBean;
import com.mivedex.lukeim.util.DateUtils;

public class ContractAdapter extends BaseQuickAdapter<YunDataBean, BaseViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout and the same status
     * text.
     */
    private int type;

    public ContractAdapter(Context context, int type) {
        // The layout is chosen before any row exists: type 0 gets item_contract_1 and every other
        // value gets item_contract_2.
        super(type == 0 ? R.layout.item_contract_1 : R.layout.item_contract_2);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, YunDataBean item) {
        if (item == null)
            return;

        // There is no default branch, so a type outside 0 to 5 leaves tv_state with whatever text
        // the layout already holds.
        switch (type) {
            case 0:
                // Only the type 0 layout has these action buttons, so their listeners are
                // registered only in this branch.
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.tv_look);
                helper.addOnClickListener(R.id.tv_send);
                ((TextView) helper.getView(R.id.tv_state)).setText(context.getResources().getString(R.string.hint803));
                break;
            case 1:
                ((TextView) helper.getView(R.id.tv_state)).setText(context.getResources().getString(R.string.hint804));
                break;
            case 2:
                ((TextView) helper.getView(R.id.tv_state)).setText(context.getResources().getString(R.string.hint805));
                break;
            case 3:
                ((TextView) helper.getView(R.id.tv_state)).setText(context.getResources().getString(R.string.hint806));
                break;
            case 4:
                ((TextView) helper.getView(R.id.tv_state)).setText(context.getResources().getString(R.string.hint807));
                break;
            case 5:
                ((TextView) helper.getView(R.id.tv_state)).setText(context.getResources().getString(R.string.hint808));
                break;
        }
        // The whole row is clickable for every type, so the host opens details the same way on
        // every list.
        helper.addOnClickListener(R.id.rl_item);
        ((TextView) helper.getView(R.id.tv_title)).setText(context.getResources().getString(R.string.hint822, item.getExecutorName()));
        ((TextView) helper.getView(R.id.tv_expire_time_value)).setText(DateUtils.stampToDate6(item.getExecutorDueDate()));
        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.stampToDate5(item.getAddTime()));
    }
}
