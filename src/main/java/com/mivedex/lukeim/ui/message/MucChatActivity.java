package com.mivedex.lukeim.ui.message;

import android.os.Bundle;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.huadong.ChatFragment;

/**
 * 群聊（房间，extra "userId" 为房间 id，"nickName" 为群名）：本地保存为一个会话，聊天页与单聊相同；
 * 群里的消息由服务器发给每个成员
 */
public class MucChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muc_chat);
        getSupportActionBar().hide();
        String loginUserId = coreManager.getSelf().getUserId();
        String roomId = getIntent().getStringExtra("userId");
        Friend room = FriendDao.getInstance().getFriend(loginUserId, roomId);
        if (room == null) {
            room = new Friend();
            room.setOwnerId(loginUserId);
            room.setUserId(roomId);
            room.setNickName(getIntent().getStringExtra("nickName"));
            FriendDao.getInstance().createOrUpdateFriend(room);
        }
        // the chat page reads the conversation from the intent, as NewChatActivity's does
        getIntent().putExtra("friend", room);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, new ChatFragment()).commitNow();
        }
    }
}
