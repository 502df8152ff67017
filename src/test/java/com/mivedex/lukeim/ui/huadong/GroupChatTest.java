/*
 * Drives group chats as several users signing in on one device, while the test server (server)
 * creates rooms and adds members directly. Each test signs users up or switches between them,
 * walks the UI to a room's chat and acts there. It then checks the result in the local message
 * store, read through stored, and on the server. openChat and openVotes are shared steps: openChat
 * expects exactly one room in the user's room list, and openVotes leads from an open chat to the
 * room's vote list. Before a user switch, the tests wait for the sender's stored message to
 * settle.
 */
package com.mivedex.lukeim.ui.huadong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.EditText;
import android.widget.ListView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.ui.me.SendRedQunActivity;
import com.mivedex.lukeim.ui.message.MucChatActivity;
import com.mivedex.lukeim.ui.newui.FaBuTouPiaoActivity;
import com.mivedex.lukeim.ui.newui.TouPiaoListActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.math.BigDecimal;
import java.util.List;

public class GroupChatTest extends AppTest {

    /**
     * Reads the messages stored for the given user's conversation with roomId through the DAO.
     * Every test here passes the same bound and limit, so a size of 1 means exactly one message
     * was stored.
     */
    private List<ChatMessage> stored(String phone, String roomId) {
        return ChatMessageDao.getInstance().getSingleChatMessages(server.user(phone).userId, roomId, Long.MAX_VALUE / 2000, 50);
    }

    /** 我的群组 lists the one group (the name), a tap opens its chat. */
    private static Activity openChat(Activity home, String name) {
        Activity rooms = openRow(home, R.string.my_rooms);
        ListView list = rooms.findViewById(R.id.lv_rooms);
        // The list fills asynchronously. Waiting for a count of exactly 1 also asserts that the
        // user belongs to no other room.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(name, list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Activity chat = waitForNext(rooms);
        assertEquals(MucChatActivity.class, chat.getClass());
        return chat;
    }

    /** The group's menu opens its votes with the room's id. */
    private static Activity openVotes(Activity chat, String room) {
        chat.findViewById(R.id.tv_title_right).performClick();
        // The popup is not part of the activity's view tree. The shadow's latest popup is taken
        // instead, and its first item is clicked through the listener directly.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // The vote list is only recorded as a started intent, not yet running. follow starts it
        // after the room id it carries has been checked.
        Intent votes = shadowOf(chat).getNextStartedActivity();
        assertEquals(TouPiaoListActivity.class.getName(), votes.getComponent().getClassName());
        assertEquals(room, votes.getStringExtra("roomId"));
        return AppRunner.follow(votes);
    }

    @Test
    public void aMessageInAGroupReachesBothOtherMembersAndOnlyTheOwnerIsOfferedToPublishAVote() {
        signUpByCode("13800000131");
        switchUser("13800000132");
        Activity home = switchUser("13800000133");
        // The third user, switched to last and holding home, owns the room. The other two are
        // added as plain members.
        String room = server.friends.createRoom("周末爬山", "13800000133");
        for (String phone : new String[]{"13800000131", "13800000132"}) {
            server.friends.addMember(room, phone);
        }
        // A, the owner, says hello in the group's chat; its votes offer A to publish one there
        Activity chat = openChat(home, "周末爬山");
        ((EditText) chat.findViewById(R.id.et_message)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        // Both conditions are checked, so the owner's message must be stored and reach state 1
        // before the owner's screens are used further or the user changes.
        waitFor(() -> stored("13800000133", room).size() == 1 && stored("13800000133", room).get(0).getMessageState() == 1);
        Activity votes = openVotes(chat, room);
        // The title's right button is the publish entry. Here it is visible for the owner, and the
        // member check below expects GONE.
        assertEquals(View.VISIBLE, votes.findViewById(R.id.tv_title_right).getVisibility());
        votes.findViewById(R.id.tv_title_right).performClick();
        Activity publish = waitForNext(votes);
        assertEquals(FaBuTouPiaoActivity.class, publish.getClass());
        assertEquals(room, publish.getIntent().getStringExtra("roomId"));

        // both others find it in the group's conversation when they sign in
        Activity memberHome = switchUser("13800000131");
        // The member's copy arrives after sign-in, so the test waits for it instead of asserting
        // at once.
        waitFor(() -> stored("13800000131", room).size() == 1);
        assertEquals("大家好", stored("13800000131", room).get(0).getContent());
        // a member is not offered to publish
        assertEquals(View.GONE, openVotes(openChat(memberHome, "周末爬山"), room).findViewById(R.id.tv_title_right).getVisibility());
        switchUser("13800000132");
        waitFor(() -> stored("13800000132", room).size() == 1);
        // The third user is checked by sender, not content: the stored message's from id must be
        // the owner's user id.
        assertEquals(server.user("13800000133").userId, stored("13800000132", room).get(0).getFromUserId());
    }

    @Test
    public void aRedPacketFromTheGroupsMenuReachesTheMembers() {
        signUpByCode("13800000151");
        switchUser("13800000152");
        String room = server.friends.createRoom("红包群", "13800000152");
        server.friends.addMember(room, "13800000151");
        // signInWithMoney signs the owner in with a funded wallet. As in openChat, the list needs
        // one row before the click.
        Activity rooms = openRow(signInWithMoney("13800000152"), R.string.my_rooms);
        ListView list = rooms.findViewById(R.id.lv_rooms);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity chat = waitForNext(rooms);
        // the group's menu: 红包 opens the group's screen for this room and its two members
        chat.findViewById(R.id.tv_title_right).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 3 of the same popup menu is the red-packet entry, clicked through the listener as
        // in openVotes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        // The red-packet screen is started for a result, so it is peeked at among the for-result
        // starts rather than taken with getNextStartedActivity.
        Intent screen = shadowOf(chat).peekNextStartedActivityForResult().intent;
        assertEquals(SendRedQunActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(room, screen.getStringExtra("toUserId"));
        assertEquals("2", screen.getStringExtra("size"));
        // a lucky packet of 30 yuan in 3
        ChatTest.payRedPacket(chat, "30", "3");
        // The first packet the server recorded must belong to this room, with the type and count
        // the server received.
        JSONObject sent = server.redPackets.packets().get(0);
        assertEquals(room, sent.getString("roomJid"));
        assertEquals("2", sent.getString("type"));
        assertEquals("3", sent.getString("count"));
        // After paying 30, the owner's balance is 70.00. BigDecimal.equals also compares scale, so
        // the balance must carry two decimals.
        assertEquals(new BigDecimal("70.00"), server.wallet.wallet(server.user("13800000152").userId).balance);
        waitFor(() -> stored("13800000152", room).size() == 1 && stored("13800000152", room).get(0).getMessageState() == 1);

        // the other member finds it in the group's conversation
        switchUser("13800000151");
        waitFor(() -> stored("13800000151", room).size() == 1);
        // The member's stored message is a red-packet message whose object id is the server's
        // packet id, linking the two.
        assertEquals(ChatMessage.TYPE_RED, stored("13800000151", room).get(0).getType());
        assertEquals(sent.getString("id"), stored("13800000151", room).get(0).getObjectId());
    }

    @Test
    public void bJoinsAGroupFoundByItsNameFromItsCardAndChatsInIt() {
        signUpByCode("13800000171");
        String room = server.friends.createRoom("读书会", "13800000171");
        // The owner signs up first, then B is switched to and stays signed in until the owner is
        // checked at the end.
        Activity home = switchUser("13800000172");
        // B: 新的朋友 → search → 找群 → the group's card → add
        Activity search = openSearch(home, "读书");
        // ll_zhaoqun switches the search to groups, so the result list holds the one matching
        // room.
        click(search, R.id.ll_zhaoqun);
        ListView found = search.findViewById(R.id.listView1);
        waitFor(() -> found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        Activity card = waitForNext(search);
        // the group is the card's subject
        waitFor(() -> "读书会".equals(((android.widget.TextView) card.findViewById(R.id.tv_name)).getText().toString()));
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("添加成功");
        // 我的群组 lists it; B's message reaches the owner
        Activity chat = openChat(home, "读书会");
        ((EditText) chat.findViewById(R.id.et_message)).setText("我来了");
        chat.findViewById(R.id.btn_send).performClick();
        // B's message must be stored and reach state 1 before the owner is switched to.
        waitFor(() -> stored("13800000172", room).size() == 1 && stored("13800000172", room).get(0).getMessageState() == 1);
        switchUser("13800000171");
        waitFor(() -> stored("13800000171", room).size() == 1);
        assertEquals("我来了", stored("13800000171", room).get(0).getContent());
        // the card's new-friend message (508) to the group makes B no friend of the owner
        assertEquals(null, com.mivedex.lukeim.db.dao.FriendDao.getInstance().getFriend(server.user("13800000171").userId, server.user("13800000172").userId));
    }
}
