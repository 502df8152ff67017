/*
 * Makes sure the room has a local conversation entry, then hosts ChatFragment, which reads that
 * entry from the intent. onStart sets the title's right button to show a popup: its first three
 * items open group screens, and the fourth starts the red packet flow from the fragment so that
 * the fragment receives the result.
 */
package com.mivedex.lukeim.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.huadong.ChatFragment;
import com.mivedex.lukeim.ui.me.SendRedQunActivity;
import com.mivedex.lukeim.ui.newui.QianDaoActivity;
import com.mivedex.lukeim.ui.newui.TouPiaoListActivity;
import com.mivedex.lukeim.ui.newui.ZhuanPanListActivity;

/**
 * 群聊（房间，extra "userId" 为房间 id，"nickName" 为群名，"role" 为用户在群里的角色）：本地保存为一个会话，聊天页与单聊相同；
 * 群里的消息由服务器发给每个成员；聊天信息是群的菜单（投票、抽奖、签到、红包）
 */
public class MucChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muc_chat);
        getSupportActionBar().hide();
        String loginUserId = coreManager.getSelf().getUserId();
        String roomId = getIntent().getStringExtra("userId");
        // Rooms are stored as Friend rows, keyed by the login user and the room id.
        Friend room = FriendDao.getInstance().getFriend(loginUserId, roomId);
        // On a first visit, a row is created with the owner, the room id and the intent's group
        // name, so the chat page has a conversation to use.
        if (room == null) {
            room = new Friend();
            room.setOwnerId(loginUserId);
            room.setUserId(roomId);
            room.setNickName(getIntent().getStringExtra("nickName"));
            FriendDao.getInstance().createOrUpdateFriend(room);
        }
        // the chat page reads the conversation from the intent, as NewChatActivity's does
        getIntent().putExtra("friend", room);
        // After recreation the fragment manager restores ChatFragment on its own, so adding it
        // again would stack a second one; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, new ChatFragment()).commitNow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String roomId = getIntent().getStringExtra("userId");
        // The single-chat red packet button is hidden, and the group's red packet is reached from
        // the menu instead.
        findViewById(R.id.btn_red_packet).setVisibility(View.GONE);
        // the group chat's menu: the group's votes, draws and sign-in, each with the room's id and
        // the user's role there (1 owner, 2 administrator: they publish; 0 member)
        findViewById(R.id.tv_title_right).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(this, v);
            menu.getMenu().add(0, 0, 0, R.string.hint194);
            menu.getMenu().add(0, 1, 1, R.string.hint236);
            menu.getMenu().add(0, 2, 2, R.string.room_sign_in);
            menu.getMenu().add(0, 3, 3, R.string.chat_redpacket);
            // Indexed by menu item id, so items 0 to 2 must stay in the order of these screens.
            Class<?>[] screens = {TouPiaoListActivity.class, ZhuanPanListActivity.class, QianDaoActivity.class};
            menu.setOnMenuItemClickListener(item -> {
                // Item 3 is tested before indexing because screens holds only three entries; the
                // "size" extra is passed on as the same string the intent carried.
                if (item.getItemId() == 3) {
                    // the group's red packet: once paid, the chat page (its onActivityResult) sends it into the group
                    getSupportFragmentManager().findFragmentById(R.id.fl_chat).startActivityForResult(new Intent(this, SendRedQunActivity.class)
                            .putExtra("toUserId", roomId).putExtra("size", getIntent().getStringExtra("size")), 10);
                    return true;
                }
                // "role" defaults to 0 when the intent has no such extra.
                startActivity(new Intent(this, screens[item.getItemId()]).putExtra("roomId", roomId).putExtra("role", getIntent().getIntExtra("role", 0)));
                return true;
            });
            menu.show();
        });
    }
}
