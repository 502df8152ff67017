/*
 * Handles a tap on the chat info control of a ChatFragment. It resets the bottom input view, then
 * after 100 ms opens one of two screens for the current friend. A friend whose status is 8 gets
 * ServiceNumberActivity with the friend's id, nickname and the chat's current message list; any
 * other status gets PersonSettingActivity with only the id.
 */
package com.mivedex.lukeim.ui.huadong;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.ui.message.single.PersonSettingActivity;
import com.mivedex.lukeim.ui.number.ServiceNumberActivity;
import com.mivedex.lukeim.view.NoDoubleClickListener;

import java.util.ArrayList;

class ChatInfoClickListener extends NoDoubleClickListener {
    final ChatFragment chatFragment;

    ChatInfoClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // 按钮重置到初始状态
        chatFragment.mChatBottomView.reset();

        // 延迟一些再进行下一步操作
        chatFragment.mChatBottomView.postDelayed(() -> {
            if (chatFragment.mFriend.getStatus() == 8) {
                // getContext() returns null once the fragment is no longer attached, which can
                // happen while the delayed task waits, so the application context is used instead.
                Intent intent = new Intent(chatFragment.getContext() == null ? MyApplication.getContext() : chatFragment.getContext(), ServiceNumberActivity.class);
                intent.putExtra("ChatObjectId", chatFragment.mFriend.getUserId());
                intent.putExtra("name", chatFragment.mFriend.getNickName());
                intent.putParcelableArrayListExtra("historyMessage", (ArrayList<? extends Parcelable>) chatFragment.mChatMessages);
                chatFragment.startActivity(intent);
            } else {
                Intent intent = new Intent(chatFragment.getContext() == null ? MyApplication.getContext() : chatFragment.getContext(), PersonSettingActivity.class);
                intent.putExtra("ChatObjectId", chatFragment.mFriend.getUserId());
                chatFragment.startActivity(intent);
            }
        }, 100);
    }
}
