/*
 * Builds one row per new-friend message, with its nickname, content, a state text and up to two
 * buttons chosen by the message's state. Taps and long presses go to a NewFriendActionListener by
 * row position, and the listener decides what agreeing, replying, removing from the blacklist or
 * deleting does. The message list belongs to the caller.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.NewFriendMessage;

import java.util.List;

/**
 * 新朋友列表：对方请求加我（状态 11、15）时可通过、回复，我拉黑的（18）可移出黑名单，其余显示状态；长按删除
 */
public class NewFriendAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * 登录用户（列表中的行都属于他）
     */
    private final String mLoginUserId;
    private final List<NewFriendMessage> mNewFriends;
    private final NewFriendActionListener mListener;

    public NewFriendAdapter(Context context, String loginUserId, List<NewFriendMessage> newFriends, NewFriendActionListener listener) {
        mContext = context;
        mLoginUserId = loginUserId;
        mNewFriends = newFriends;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mNewFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset on each bind, not only when it is first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_friend, parent, false);
        }
        NewFriendMessage message = mNewFriends.get(position);
        ((TextView) convertView.findViewById(R.id.nick_name_tv)).setText(message.getNickName());
        ((TextView) convertView.findViewById(R.id.des_tv)).setText(message.getContent());
        Button action1 = convertView.findViewById(R.id.action_btn_1);
        Button action2 = convertView.findViewById(R.id.action_btn_2);
        TextView done = convertView.findViewById(R.id.action_done_tv);
        // Both buttons are hidden first because a recycled row may still show the buttons of
        // another state.
        action1.setVisibility(View.GONE);
        action2.setVisibility(View.GONE);
        int state = message.getState();
        // stateText gives 0 for states without a text, so the label is emptied instead of keeping
        // a recycled row's text; e.g. state 13 shows the passed text and state 15 shows nothing
        // next to its two buttons.
        done.setText(stateText(state) == 0 ? "" : mContext.getString(stateText(state)));
        if (state == 11 || state == 15) {
            action1.setVisibility(View.VISIBLE);
            action1.setText(R.string.new_friend_agree);
            // The lambdas capture this bind's position and replace the listeners of the recycled
            // row, so a tap always reports the row it is on now.
            action1.setOnClickListener(v -> mListener.agree(position));
            action2.setVisibility(View.VISIBLE);
            action2.setText(R.string.feedback);
            action2.setOnClickListener(v -> mListener.feedback(position));
        } else if (state == 18) {
            action1.setVisibility(View.VISIBLE);
            action1.setText(R.string.new_friend_remove_black);
            action1.setOnClickListener(v -> mListener.removeBalckList(position));
        }
        convertView.setOnLongClickListener(v -> {
            mListener.longClick(position);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
        return convertView;
    }

    /**
     * Maps a state to a string resource id. Android resource ids are never 0, so 0 safely means
     * that the state has no text.
     */
    private static int stateText(int state) {
        switch (state) {
            case 10:
                return R.string.new_friend_state_wait;
            case 14:
                return R.string.new_friend_state_replied;
            case 16:
                return R.string.new_friend_state_deleted;
            case 17:
                return R.string.new_friend_state_be_deleted;
            case 18:
                return R.string.new_friend_state_black;
            case 19:
                return R.string.new_friend_state_be_black;
            case 12:
            case 13:
            case 21:
            case 22:
            case 24:
                return R.string.new_friend_state_passed;
            default:
                return 0;
        }
    }

    public interface NewFriendActionListener {
        /** 通过对方的请求 */
        void agree(int position);

        /** 关注对方 */
        void addAttention(int position);

        void removeBalckList(int position);

        /** 回复对方 */
        void feedback(int position);

        /** 长按：删除这一行 */
        void longClick(int position);
    }
}
