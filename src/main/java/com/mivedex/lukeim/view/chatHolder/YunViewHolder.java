/*
 * Binds a chat bubble for a message whose objectId holds JSON. fillData reads an id and an
 * executor name from it, builds the bubble text from a string resource and a name, and routes root
 * taps through a double-click guard. The id is kept in yunId and used on tap to open
 * ContractDetailActivity; if no id was found, a toast is shown instead.
 */
package com.mivedex.lukeim.view.chatHolder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.login.Register1Activity;
import com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.NoDoubleClickListener;

import java.util.Map;

public class YunViewHolder extends AChatHolderInterface {
    private String yunId;
    TextView mTvContent;
    TextView mTvType;

    @Override
    public void initView(View view) {
        mTvContent = view.findViewById(R.id.chat_text);
        mTvType = view.findViewById(R.id.tv_type);
        mRootView = view.findViewById(R.id.chat_warp_view);
    }

    @Override
    public void fillData(ChatMessage message) {
        // Reset so that a reused holder never opens the previous message's id when the JSON has
        // none.
        yunId = null;
        Map<String, Object> map = JSONObject.parseObject(message.getObjectId(), Map.class);
        if (map != null) {
            // String.valueOf keeps numeric ids usable, so an id of 42 becomes "42".
            yunId = map.get("id") == null ? null : String.valueOf(map.get("id"));
            mTvContent.setText(getString(R.string.hint809, (String) map.get("executorName")));
        }
        // This replaces the executor name. Messages addressed to the logged-in user show their own
        // nickname, and others show the friend's nickname when FriendDao finds the friend; the
        // executor name remains only when that lookup returns null.
        if (mLoginUserId.equals(message.getToUserId())) {
            mTvContent.setText(getString(R.string.hint809, CoreManager.requireSelf(MyApplication.getContext()).getNickName()));
        } else {
            Friend mFriend = FriendDao.getInstance().getFriend(mLoginUserId, message.getToUserId());
            if (mFriend != null) {
                mTvContent.setText(getString(R.string.hint809, mFriend.getNickName()));
            }
        }
        // Taps pass through NoDoubleClickListener and then go to the base class's onClick.
        mRootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                YunViewHolder.super.onClick(v);
            }
        });
    }

    @Override
    protected void onRootClick(View v) {
        // A second fast-click check, from Register1Activity, also drops quick repeated taps.
        if (Register1Activity.isFastClick()) {
            return;
        }
        clickYun();
    }

    public void clickYun() {
        // With an empty or null id, a toast is shown and nothing is started.
        if (TextUtils.isEmpty(yunId)) {
            ToastUtil.showToast(mContext, getString(R.string.hint812));
            return;
        }
        Intent intent = new Intent(mContext, ContractDetailActivity.class);
        intent.putExtra("yunId", yunId);
        mContext.startActivity(intent);
    }

    @Override
    public int itemLayoutId(boolean isMysend) {
        return isMysend ? R.layout.chat_from_item_yun : R.layout.chat_to_item_yun;
    }

    @Override
    public boolean enableSendRead() {
        return true;
    }

    @Override
    public boolean isOnClick() {
        return false;
    }

}
