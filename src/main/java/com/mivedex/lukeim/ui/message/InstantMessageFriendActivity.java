/*
 * Reuses the parent's friend list and send path but changes what is shared. onCreate finds the
 * stored message by packet id in the conversation with "fromUserId" and shows its object id.
 * forward then sends a fresh message that carries only that message's type, content and object id.
 */
package com.mivedex.lukeim.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;

/**
 * 把保存在会话 "fromUserId" 里的一条消息（extra "messageId"，如云契约）发给好友：在好友列表里点一个好友
 */
public class InstantMessageFriendActivity extends InstantMessageActivity {
    private ChatMessage mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate builds the list and sets taps to call forward, which resolves to
        // the override below.
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        String messageId = getIntent().getStringExtra("messageId");
        for (ChatMessage message : ChatMessageDao.getInstance().getSingleChatMessages(coreManager.getSelf().getUserId(),
                getIntent().getStringExtra("fromUserId"), Long.MAX_VALUE / 2, Integer.MAX_VALUE)) {
            // Every returned message is scanned, and the last one whose packet id matches is kept.
            if (message.getPacketId().equals(messageId)) {
                mMessage = message;
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(mMessage == null ? "" : mMessage.getObjectId());
    }

    @Override
    protected void forward(Friend friend) {
        // If no message was found, nothing is sent and the page just closes.
        if (mMessage == null) {
            finish();
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setType(mMessage.getType());
        message.setContent(mMessage.getContent());
        message.setObjectId(mMessage.getObjectId());
        send(friend, message);
    }
}
