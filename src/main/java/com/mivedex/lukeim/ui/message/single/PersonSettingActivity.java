/*
 * Looks up the friend locally by login user and "ChatObjectId" and shows the name. One tap opens
 * the card for that id; the other deletes the local message table for the pair and broadcasts, so
 * open chat pages can empty their view.
 */
package com.mivedex.lukeim.ui.message.single;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.util.ToastUtil;

/**
 * 与一个人（extra "ChatObjectId"）的聊天设置：对方的名字，查看资料（名片），清空本地的聊天记录（广播给打开的聊天）
 */
public class PersonSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.person_setting);
        String loginUserId = coreManager.getSelf().getUserId();
        String friendId = getIntent().getStringExtra("ChatObjectId");
        Friend friend = FriendDao.getInstance().getFriend(loginUserId, friendId);
        // If the friend is missing locally, the layout's own name text stays; opening the card and
        // clearing history still use the id.
        if (friend != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName());
        }
        findViewById(R.id.tv_card).setOnClickListener(v -> CardInfoActivity.start(this, friendId));
        findViewById(R.id.tv_clean).setOnClickListener(v -> {
            // The table is deleted before the broadcast, so a listener that reloads at once finds
            // it empty.
            ChatMessageDao.getInstance().deleteMessageTable(loginUserId, friendId);
            sendBroadcast(new Intent("com.mivedex.lukeimchat_history_empty"));
            ToastUtil.showToast(this, getString(R.string.clean_chat_history));
        });
    }
}
