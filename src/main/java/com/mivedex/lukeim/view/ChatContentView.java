package com.mivedex.lukeim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.bean.message.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的消息列表：一条消息一行（发送者的名字与内容），旧的在上
 */
public class ChatContentView extends ListView {
    private List<ChatMessage> mChatMessages = new ArrayList<>();
    private String mLoginNickName;

    public ChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mChatMessages.size();
            }

            @Override
            public ChatMessage getItem(int position) {
                return mChatMessages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ChatMessage message = getItem(position);
                ((TextView) convertView).setText((message.isMySend() ? mLoginNickName : message.getFromUserName()) + ": " + message.getContent());
                return convertView;
            }
        });
    }

    /**
     * messages：要显示的消息（本页面与调用者共用这个列表）
     */
    public void setData(List<ChatMessage> messages, String loginNickName) {
        mChatMessages = messages;
        mLoginNickName = loginNickName;
        notifyDataSetInvalidated(true);
    }

    /**
     * 消息列表变了：刷新，scrollToBottom 时滚动到最后一条
     */
    public void notifyDataSetInvalidated(boolean scrollToBottom) {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        if (scrollToBottom && !mChatMessages.isEmpty()) {
            setSelection(mChatMessages.size() - 1);
        }
    }
}
