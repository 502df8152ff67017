package com.mivedex.lukeim.ui.huadong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 与一个好友（NewChatActivity 的 extra "friend"）单聊的页面：本地保存的消息（旧的在上），输入文字发送
 */
public class ChatFragment extends Fragment {
    private final List<String> mLines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private CoreManager coreManager;
    private String mLoginUserId;
    private Friend mFriend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        coreManager = new CoreManager(inflater.getContext());
        mLoginUserId = coreManager.getSelf().getUserId();
        mFriend = (Friend) requireActivity().getIntent().getSerializableExtra("friend");
        TextView title = view.findViewById(R.id.tv_title_center);
        view.findViewById(R.id.iv_title_left).setOnClickListener(v -> requireActivity().finish());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mLines);
        ((ListView) view.findViewById(R.id.lv_messages)).setAdapter(mAdapter);
        EditText input = view.findViewById(R.id.et_message);
        if (mFriend != null) {
            title.setText(TextUtils.isEmpty(mFriend.getRemarkName()) ? mFriend.getNickName() : mFriend.getRemarkName());
            view.findViewById(R.id.btn_send).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(input.getText())) {
                    send(input.getText().toString());
                    input.setText("");
                }
            });
            load();
        }
        return view;
    }

    private void load() {
        List<ChatMessage> messages = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId, mFriend.getUserId(),
                TimeUtils.sk_time_current_time(), 50);
        Collections.reverse(messages);
        mLines.clear();
        for (ChatMessage message : messages) {
            mLines.add((message.isMySend() ? coreManager.getSelf().getNickName() : message.getFromUserName()) + ": " + message.getContent());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void send(String text) {
        ChatMessage message = new ChatMessage();
        message.setType(1);
        message.setContent(text);
        message.setFromUserId(mLoginUserId);
        message.setFromUserName(coreManager.getSelf().getNickName());
        message.setToUserId(mFriend.getUserId());
        message.setMySend(true);
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, mFriend.getUserId(), message);
        FriendDao.getInstance().updateLastChatMessage(mLoginUserId, mFriend.getUserId(), message);
        coreManager.sendChatMessage(mFriend.getUserId(), message);
        load();
    }
}
