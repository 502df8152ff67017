package com.mivedex.lukeim.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 把保存在会话 "fromUserId" 里的一条消息（extra "messageId"，如云契约）发给好友：在好友列表里点一个好友
 */
public class InstantMessageFriendActivity extends BaseActivity {
    private List<Friend> mFriends;
    private ChatMessage mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_instant_message);
        setTitle(R.string.share_to_friend);
        String selfId = coreManager.getSelf().getUserId();
        String messageId = getIntent().getStringExtra("messageId");
        for (ChatMessage message : ChatMessageDao.getInstance().getSingleChatMessages(selfId, getIntent().getStringExtra("fromUserId"), Long.MAX_VALUE / 2, Integer.MAX_VALUE)) {
            if (message.getPacketId().equals(messageId)) {
                mMessage = message;
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(mMessage == null ? "" : mMessage.getObjectId());

        mFriends = FriendDao.getInstance().getAllFriends(selfId);
        List<String> names = new ArrayList<>();
        for (Friend friend : mFriends) {
            names.add(TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName());
        }
        ListView friends = findViewById(R.id.lv_friends);
        friends.setEmptyView(findViewById(R.id.tv_empty));
        friends.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        friends.setOnItemClickListener((parent, view, position, id) -> send(mFriends.get(position)));
    }

    private void send(Friend friend) {
        if (mMessage == null) {
            finish();
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setType(mMessage.getType());
        message.setContent(mMessage.getContent());
        message.setObjectId(mMessage.getObjectId());
        message.setFromUserId(coreManager.getSelf().getUserId());
        message.setFromUserName(coreManager.getSelf().getNickName());
        message.setToUserId(friend.getUserId());
        message.setMySend(true);
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        ChatMessageDao.getInstance().saveNewSingleAnswerMessage(coreManager.getSelf().getUserId(), friend.getUserId(), message);
        coreManager.sendChatMessage(friend.getUserId(), message);
        ToastUtil.showToast(this, R.string.share_sent);
        finish();
    }
}
