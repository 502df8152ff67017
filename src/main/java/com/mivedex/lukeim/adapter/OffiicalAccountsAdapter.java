/*
 * Binds each User to an item_notice_account2 row, showing a rounded avatar looked up by user id
 * and the nick name as text. The Context given to the constructor is kept only for the avatar
 * loader.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.AvatarHelper;

public class OffiicalAccountsAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    private Context context;

    public OffiicalAccountsAdapter(Context context) {
        super(R.layout.item_notice_account2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // A null item is skipped, so a recycled row keeps the avatar and text from its earlier
        // binding.
        if (item != null) {
            AvatarHelper.getInstance().displayRoundAvatar2(context, item.getUserId(), (ImageView) helper.getView(R.id.notice_iv));
            TextView view = (TextView) helper.getView(R.id.notice_tv);
            view.setText(item.getNickName());
        }
    }
}
