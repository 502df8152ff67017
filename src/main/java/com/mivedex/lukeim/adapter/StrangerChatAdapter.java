/*
 * Shows a chat message list as rows with a sender label and content, using the item_stranger_chat
 * layout. The name given to the constructor is compared with each message's sender so that the
 * local user's own lines get a different label. Row views are recycled through a ViewHolder stored
 * in the view tag.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;

import java.util.List;

public class StrangerChatAdapter extends BaseAdapter {

    private Context context;
    private List<ChatMessage> chatMessageList;
    /**
     * Compared with each message's sender name; a match is labelled as the local user instead of
     * by name.
     */
    private String name;


    public StrangerChatAdapter(Context context, List<ChatMessage> chatMessageList, String name) {
        this.context = context;
        this.chatMessageList = chatMessageList;
        this.name = name;
    }

    @Override
    public int getCount() {
        return chatMessageList == null ? 0 : chatMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = View.inflate(context, R.layout.item_stranger_chat, null);
            holder.name = itemView.findViewById(R.id.name);
            holder.content = itemView.findViewById(R.id.content);
            // The tag lets a recycled convertView reuse the looked-up views in the else branch
            // below.
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }
        // Rows with a null or empty sender name show no sender label, only the content.
        if (!TextUtils.isEmpty(chatMessageList.get(position).getFromUserName())) {
            // equals is an exact, case-sensitive match, so a sender "Tom" against name "tom" gets
            // the full name label.
            if (chatMessageList.get(position).getFromUserName().equals(name)) {
                // The local user's own messages get the fixed "我：" label rather than the stored
                // name.
                holder.name.setText("我：");
            } else {
                // Other senders show their name followed by a full-width colon.
                holder.name.setText(chatMessageList.get(position).getFromUserName() + "：");
            }
            holder.content.setText(chatMessageList.get(position).getContent());
        } else {
            // The label must be cleared here because a recycled row may still show the previous
            // message's sender.
            holder.name.setText("");
            holder.content.setText(chatMessageList.get(position).getContent());
        }
        return itemView;
    }

    private static class ViewHolder {
        TextView name;
        TextView content;
    }
}
