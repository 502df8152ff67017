/*
 * Receives a page of roaming records for a single chat, turns each record into a ChatMessage,
 * stores the new ones through ChatMessageDao and merges them into the open ChatFragment. Parsing
 * and database writes run on a new background thread that fills chatFragment.chatMessages. The
 * merge, sort and list refresh are then posted through mTvTitle, so the fragment's shown list is
 * only changed on the UI thread.
 */
package com.mivedex.lukeim.ui.huadong;

import android.text.TextUtils;

import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.ChatRecord;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

class ChatRecordCallback extends ListCallback<ChatRecord> {
    final ChatFragment chatFragment;

    ChatRecordCallback(ChatFragment chatFragment, Class clazz) {
        super(clazz);
        this.chatFragment = chatFragment;
    }

    @Override
    public void onResponse(ArrayResult<ChatRecord> result) {
        // The friend's download time is moved to its timeSend before the result is looked at, so
        // it advances even when the page is empty.
        FriendDao.getInstance().updateDownloadTime(chatFragment.mLoginUserId, chatFragment.mFriend.getUserId(), chatFragment.mFriend.getTimeSend());
        final List<ChatRecord> list = result.getData();
        // Every outcome ends with srfContent.finishRefresh(true), including an empty list and onError.
        if (list != null && list.size() > 0) {
            new Thread(()
                    -> {
                chatFragment.chatMessages = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ChatRecord chatRecord = list.get(i);
                    // &quot; in the body is turned back into a quote before the body is parsed
                    // into a ChatMessage.
                    String content = chatRecord.getBody().replaceAll("&quot;", "\"");
                    ChatMessage message = new ChatMessage(content);
                    // Only a non-empty sender equal to the logged-in user marks the message as
                    // sent from this side; otherwise the flag is left as parsed.
                    if (!TextUtils.isEmpty(message.getFromUserId()) && message.getFromUserId().equals(chatFragment.mLoginUserId)) {
                        message.setMySend(true);
                    }
                    // Any positive isRead counts as read: 0 gives false, while 1 or 2 give true.
                    message.setSendRead(chatRecord.getIsRead() > 0);
                    message.setUpload(true);
                    message.setUploadSchedule(100);
                    message.setMessageState(1);
                    // The later duplicate check needs a packet id. The message's own id wins, then
                    // the record's messageId, and otherwise a random UUID with its dashes removed
                    // (32 hex characters).
                    if (TextUtils.isEmpty(message.getPacketId())) {
                        if (!TextUtils.isEmpty(chatRecord.getMessageId())) {
                            message.setPacketId(chatRecord.getMessageId());
                        } else {
                            message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                        }
                    }
                    // Only types passed by roamingMessageFilter are decrypted, processed and
                    // saved. A message reaches chatMessages only when the save returns true.
                    if (ChatMessageDao.getInstance().roamingMessageFilter(message.getType())) {
                        ChatMessageDao.getInstance().decryptDES(message);
                        ChatMessageDao.getInstance().handlerRoamingSpecialMessage(message);
                        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(chatFragment.mLoginUserId, chatFragment.mFriend.getUserId(), message)) {
                            chatFragment.chatMessages.add(message);
                        }
                    }
                }

                chatFragment.mTvTitle.post(() -> {
                    // Only the messages that the chat does not show yet (by packet id) are added,
                    // then all are sorted by send time (seconds with a fraction).
                    for (ChatMessage chatMessage : chatFragment.chatMessages) {
                        if (chatFragment.mChatMessages.stream().noneMatch(shown -> chatMessage.getPacketId().equals(shown.getPacketId()))) {
                            chatFragment.mChatMessages.add(chatMessage);
                        }
                    }
                    // With A at 10.5 s and B at 12.0 s already shown, and B and C (11.2 s)
                    // fetched, only C is added and the sort gives A, C, B.
                    Comparator<ChatMessage> comparator = (c1, c2) ->
                            Double.compare(c1.getDoubleTimeSend(), c2.getDoubleTimeSend());
                    Collections.sort(chatFragment.mChatMessages, comparator);
                    chatFragment.mChatContentView.notifyDataSetInvalidated(true);
                    chatFragment.srfContent.finishRefresh(true);
                });
            }).start();
        } else {
            chatFragment.srfContent.finishRefresh(true);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        chatFragment.srfContent.finishRefresh(true);
        ToastUtil.showErrorData(chatFragment.getContext());
    }
}
