/*
 * Shows a chat's messages through an inner BaseAdapter over a list shared with the caller. Rows
 * are built by message type: picture, video and type 30 messages each get a fresh holder that
 * creates and fills its own view, and every other type is shown as a one-line TextView with the
 * sender's name and content. setData supplies the list, the login user and the peer that every row
 * uses. After the caller edits the shared list, it calls notifyDataSetInvalidated. Clicks and long
 * presses inside holder rows are sent back to the ListView's own item listeners, using the
 * message's position.
 */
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
import com.mivedex.lukeim.view.chatHolder.AChatHolderInterface;
import com.mivedex.lukeim.view.chatHolder.ImageViewHolder;
import com.mivedex.lukeim.view.chatHolder.VideoViewHolder;
import com.mivedex.lukeim.view.chatHolder.YunViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的消息列表：一条消息一行，旧的在上；有行（view.chatHolder）的类型由它显示，文字与其他类型是一行文字（发送者的名字与内容）
 */
public class ChatContentView extends ListView implements AChatHolderInterface.ChatHolderListener {
    /**
     * Starts empty, so getCount is 0 before setData. setData replaces it with the caller's own
     * list, so the caller's later edits show up after a notify.
     */
    private List<ChatMessage> mChatMessages = new ArrayList<>();
    private String mLoginUserId;
    private String mLoginNickName;
    /** 会话的对方（好友或群） */
    private String mToUserId;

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
                // The id equals the position, which onItemClick below passes as the id too.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ChatMessage message = getItem(position);
                // A new holder is made on every call, and convertView is ignored on this path, so
                // holder rows are never recycled.
                AChatHolderInterface holder = createHolder(message.getType());
                if (holder != null) {
                    // Passing this view as the listener routes the holder's clicks to onItemClick
                    // and onItemLongClick below.
                    View view = holder.createView(parent.getContext(), parent, message.isMySend(), ChatContentView.this);
                    holder.prepare(message, mLoginUserId, mToUserId);
                    return view;
                }
                // A recycled view may be a holder row rather than a TextView, so only TextViews
                // are reused; otherwise simple_list_item_1 is inflated. The text is the login
                // nickname for own messages and the message's sender name otherwise, then ": " and
                // the content.
                if (!(convertView instanceof TextView)) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView) convertView).setText((message.isMySend() ? mLoginNickName : message.getFromUserName()) + ": " + message.getContent());
                return convertView;
            }
        });
    }

    /**
     * 消息类型的行；null：文字行
     */
    private static AChatHolderInterface createHolder(int type) {
        switch (type) {
            case 2: // 图片
                return new ImageViewHolder();
            case 6: // 视频
                return new VideoViewHolder();
            case 30: // 云契约
                return new YunViewHolder();
            default:
                return null;
        }
    }

    /**
     * messages：要显示的消息（本页面与调用者共用这个列表），登录用户与 toUserId 的会话
     */
    public void setData(List<ChatMessage> messages, String loginUserId, String loginNickName, String toUserId) {
        mChatMessages = messages;
        mLoginUserId = loginUserId;
        mLoginNickName = loginNickName;
        mToUserId = toUserId;
        // New data always scrolls to the last message.
        notifyDataSetInvalidated(true);
    }

    /**
     * 消息列表变了：刷新，scrollToBottom 时滚动到最后一条
     */
    public void notifyDataSetInvalidated(boolean scrollToBottom) {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        // The guard avoids setSelection(-1) on an empty list; with 5 messages, position 4 is
        // selected.
        if (scrollToBottom && !mChatMessages.isEmpty()) {
            setSelection(mChatMessages.size() - 1);
        }
    }

    /** 行里的点击：同点击列表的这一行 */
    @Override
    public void onItemClick(View v, AChatHolderInterface holder, ChatMessage message) {
        // indexOf returns the first element equal to the message, or -1 if it is no longer in the
        // list.
        int position = mChatMessages.indexOf(message);
        performItemClick(v, position, position);
    }

    /** 行里的长按：同长按列表的这一行 */
    @Override
    public void onItemLongClick(View v, AChatHolderInterface holder, ChatMessage message) {
        int position = mChatMessages.indexOf(message);
        // Only a listener set through setOnItemLongClickListener is reached, and its return value
        // is ignored.
        if (getOnItemLongClickListener() != null) {
            getOnItemLongClickListener().onItemLongClick(this, v, position, position);
        }
    }
}
