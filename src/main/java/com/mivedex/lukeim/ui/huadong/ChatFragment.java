/*
 * Chat screen for one friend, taken from the hosting activity's "friend" extra; without that extra
 * the view is only inflated and nothing is wired up. load rereads up to 50 stored messages from
 * before now out of ChatMessageDao, reverses them and hands them to ChatContentView. It runs on
 * open, after each send and on the history-cleared broadcast. loadRecords fetches server records
 * through ChatRecordCallback on open and on pull-to-refresh. send builds a ChatMessage, stores it,
 * updates the friend's last message, sends it over XMPP and then reloads.
 */
package com.mivedex.lukeim.ui.huadong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.ChatRecord;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.me.redpacket.SendRedGeRenActivity;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.view.ChatBottomView;
import com.mivedex.lukeim.view.ChatContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 与一个好友（NewChatActivity 的 extra "friend"）的聊天页：本地保存的消息（旧的在上），打开与下拉时合并服务器的聊天记录
 * （ChatRecordCallback），输入文字发送，红包（SendRedGeRenActivity）付款后发出，长按一条消息收藏；标题右边打开聊天设置（ChatInfoClickListener）
 */
public class ChatFragment extends Fragment {
    private CoreManager coreManager;
    /**
     * Set in onCreateView from the stored user, so a logged-in user is needed or that line throws
     * NullPointerException.
     */
    String mLoginUserId;
    Friend mFriend;
    TextView mTvTitle;
    /** 显示的消息 */
    List<ChatMessage> mChatMessages = new ArrayList<>();
    /** 服务器的一页聊天记录中新保存的消息 */
    List<ChatMessage> chatMessages;
    ChatContentView mChatContentView;
    SmartRefreshLayout srfContent;
    ChatBottomView mChatBottomView;
    /** 清空聊天记录（聊天设置、删除好友的广播）：显示的消息随本地保存的一起清空 */
    private final BroadcastReceiver historyEmpty = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads from the DAO, so messages removed from storage also disappear from the
            // screen.
            load();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        coreManager = new CoreManager(inflater.getContext());
        mLoginUserId = coreManager.getSelf().getUserId();
        // Read from the activity's intent, not from fragment arguments; a null here skips all the
        // wiring below.
        mFriend = (Friend) requireActivity().getIntent().getSerializableExtra("friend");
        mTvTitle = view.findViewById(R.id.tv_title_center);
        view.findViewById(R.id.iv_title_left).setOnClickListener(v -> requireActivity().finish());
        mChatContentView = view.findViewById(R.id.lv_messages);
        srfContent = view.findViewById(R.id.refreshLayout);
        mChatBottomView = view.findViewById(R.id.chat_bottom_view);
        EditText input = view.findViewById(R.id.et_message);
        if (mFriend != null) {
            // A non-empty remark name wins; with remark "" and nickname "Amy", the title reads
            // "Amy".
            mTvTitle.setText(TextUtils.isEmpty(mFriend.getRemarkName()) ? mFriend.getNickName() : mFriend.getRemarkName());
            TextView info = view.findViewById(R.id.tv_title_right);
            info.setText(R.string.chat_info);
            info.setOnClickListener(new ChatInfoClickListener(this));
            view.findViewById(R.id.btn_send).setOnClickListener(v -> {
                // TextUtils.isEmpty rejects only zero-length text, so input of just spaces is
                // still sent.
                if (!TextUtils.isEmpty(input.getText())) {
                    // Sent with type 1 and no object id.
                    send(1, input.getText().toString(), null);
                    input.setText("");
                }
            });
            // 红包：给这个好友发（群聊的红包在群的菜单里），付款后回到 onActivityResult
            view.findViewById(R.id.btn_red_packet).setOnClickListener(v -> startActivityForResult(
                    new Intent(getContext(), SendRedGeRenActivity.class).putExtra("toUserId", mFriend.getUserId()), 10));
            srfContent.setOnRefreshListener(refreshLayout -> loadRecords());
            // 长按一条消息：收藏（Collection_ADD）
            mChatContentView.setOnItemLongClickListener((parent, v, position, id) -> {
                // The long-pressed position is used directly as an index into mChatMessages.
                new android.app.AlertDialog.Builder(requireContext())
                        .setItems(new CharSequence[]{getString(R.string.collection)},
                                (dialog, which) -> AppUtils.collectionEmotion(requireContext(), mChatMessages.get(position)))
                        .show();
                return true;
            });
            // Registered only when a friend is present, matching the same check before
            // unregistering in onDestroyView.
            requireContext().registerReceiver(historyEmpty, new IntentFilter("com.mivedex.lukeimchat_history_empty"));
            load();
            // Stored messages show first; the server fetch finishes later and asynchronously.
            loadRecords();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFriend != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // hence the same condition as at registration.
            requireContext().unregisterReceiver(historyEmpty);
        }
    }

    private void load() {
        // At most 50 messages stamped before the current time; the list is reversed before
        // display.
        List<ChatMessage> messages = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId, mFriend.getUserId(),
                TimeUtils.sk_time_current_time(), 50);
        Collections.reverse(messages);
        // Clears and refills the same list instance, so the reference already given to
        // ChatContentView stays valid.
        mChatMessages.clear();
        mChatMessages.addAll(messages);
        mChatContentView.setData(mChatMessages, mLoginUserId, coreManager.getSelf().getNickName(), mFriend.getUserId());
    }

    /**
     * 服务器保存的与对方的聊天记录：未保存过的存入本地并显示
     */
    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("receiver", mFriend.getUserId());
        HttpUtils.get().url(coreManager.getConfig().CHAT_RECORDS).params(params).build()
                .execute(new ChatRecordCallback(this, ChatRecord.class));
    }

    /**
     * 付过款的红包（SendRedGeRenActivity、SendRedQunActivity 的结果 10）：以红包消息发进聊天
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches resultCode 10 rather than the request code, so any child activity that returns
        // 10 with data produces a red packet message.
        if (resultCode == 10 && data != null) {
            // The greeting becomes the content and redPacketId the object id.
            send(ChatMessage.TYPE_RED, data.getStringExtra("greetings"), data.getStringExtra("redPacketId"));
        }
    }

    private void send(int type, String text, String objectId) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(text);
        message.setObjectId(objectId);
        message.setFromUserId(mLoginUserId);
        message.setFromUserName(coreManager.getSelf().getNickName());
        message.setToUserId(mFriend.getUserId());
        message.setMySend(true);
        // A random UUID with the dashes removed, 32 hex characters, serves as the packet id.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        // Saved before sending, so load shows the message whether or not the XMPP send goes
        // through.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, mFriend.getUserId(), message);
        FriendDao.getInstance().updateLastChatMessage(mLoginUserId, mFriend.getUserId(), message);
        coreManager.sendChatMessage(mFriend.getUserId(), message);
        // Reloads from storage rather than appending, so the screen matches what was saved.
        load();
    }
}
