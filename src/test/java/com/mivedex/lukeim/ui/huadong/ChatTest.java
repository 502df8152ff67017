/*
 * Covers the one-to-one chat between two accounts that became friends. The tests send text, clear
 * and restore history, open a public account's info page, delete a friend, pay a red packet from
 * the balance, and save a declaration. Each test signs in as one user, acts in NewChatActivity and
 * its ChatFragment, and checks ChatMessageDao and the test server. It then switches to the other
 * user to see the same data arrive. List rows are taken from the adapter, and the server's chat
 * history is matched on the text in the third field of each record.
 */
package com.mivedex.lukeim.ui.huadong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.me.redpacket.HongBaoJUListActivity;
import com.mivedex.lukeim.ui.message.XuanYanFragment;
import com.mivedex.lukeim.ui.message.single.PersonSettingActivity;
import com.mivedex.lukeim.ui.number.ServiceNumberActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

public class ChatTest extends AppTest {

    /** A types a text in the chat and sends it; the empty text before it is not sent. */
    private static ChatFragment sendText(Activity chat, String text) {
        // The first click goes with an empty field, so each call also passes through the
        // empty-send path before the text is set and sent.
        ChatFragment fragment = ((NewChatActivity) chat).chatFragment;
        fragment.getView().findViewById(R.id.btn_send).performClick();
        ((EditText) fragment.getView().findViewById(R.id.et_message)).setText(text);
        fragment.getView().findViewById(R.id.btn_send).performClick();
        return fragment;
    }

    private static List<ChatMessage> stored(String ownerId, String friendId) {
        // Reads the owner's stored messages with the friend; the tests follow a send through its
        // size and its first entry.
        return ChatMessageDao.getInstance().getSingleChatMessages(ownerId, friendId, Long.MAX_VALUE / 2000, 50);
    }

    private static String row(ChatFragment fragment, int position) {
        ListView list = fragment.getView().findViewById(R.id.lv_messages);
        // Rows are cast to TextView and read as the nickname, a colon and the content. This holds
        // for the text and red-packet rows these tests read.
        TextView view = (TextView) list.getAdapter().getView(position, null, list);
        return view.getText().toString();
    }

    /** The chat with the friend, as the card's 发消息 opens it. */
    private Activity openChat(String ownerId, String friendId) {
        Intent intent = new Intent(context, NewChatActivity.class);
        // The Friend is read from the owner's FriendDao, so the pair must already be friends in
        // the local store.
        intent.putExtra("friend", FriendDao.getInstance().getFriend(ownerId, friendId));
        return AppRunner.start(intent);
    }

    @Test
    public void aTextSentFromTheChatReachesTheFriend() {
        // becomeFriends leaves A signed in on B's card, and the card's send button opens the chat.
        Activity cardOfB = becomeFriends("13800000101", "13800000102");
        String a = server.user("13800000101").userId;
        String b = server.user("13800000102").userId;
        click(cardOfB, R.id.ll_send);
        Activity chat = waitForNext(cardOfB);
        ChatFragment fragment = sendText(chat, "你好");
        // The test waits for the stored text to reach messageState 1 before checking its content
        // and its row.
        waitFor(() -> stored(a, b).size() == 1 && stored(a, b).get(0).getMessageState() == 1);
        assertEquals("你好", stored(a, b).get(0).getContent());
        assertEquals(server.user("13800000101").nickname + ": 你好", row(fragment, 0));

        // B signs in, the text arrives, and B's chat with A shows it
        switchUser("13800000102");
        // B's store fills once B is signed in and the text arrives; the text is then read from the
        // last row of B's chat.
        waitFor(() -> "你好".equals(stored(b, a).get(0).getContent()));
        ChatFragment chatOfB = ((NewChatActivity) openChat(b, a)).chatFragment;
        int count = ((ListView) chatOfB.getView().findViewById(R.id.lv_messages)).getAdapter().getCount();
        assertEquals(server.user("13800000101").nickname + ": 你好", row(chatOfB, count - 1));
    }

    @Test
    public void afterAClearAPullDownBringsTheServersHistoryBackOnceInOrder() {
        Activity cardOfB = becomeFriends("13800000111", "13800000112");
        String a = server.user("13800000111").userId;
        String b = server.user("13800000112").userId;
        click(cardOfB, R.id.ll_send);
        Activity chat = waitForNext(cardOfB);
        // the chat's own load of the server's history is back before the texts go (a late answer would hold them)
        waitForCalls();
        ChatFragment fragment = sendText(chat, "记得我");
        // a second text within the same second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        sendText(chat, "还有我");
        // The server's history must hold the second text before the clear, or the pull-down could
        // not bring it back.
        waitFor(() -> server.im.history(a, b).stream().anyMatch(m -> m[2].contains("还有我")));

        // 聊天信息 → 清空聊天记录 empties the local store and the open chat
        fragment.getView().findViewById(R.id.tv_title_right).performClick();
        // Advancing the looper 100 ms runs any work the title click posted before the test looks
        // for the settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity settings = waitForNext(chat);
        assertEquals(PersonSettingActivity.class, settings.getClass());
        click(settings, R.id.tv_clean);
        // The clean click takes effect at once: the store and the open chat's list are both empty
        // without any wait.
        assertEquals(0, stored(a, b).size());
        ListView list = fragment.getView().findViewById(R.id.lv_messages);
        assertEquals(0, list.getAdapter().getCount());

        // a pull down merges the server's history into the store and the list: each once, in send order
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Two rows appear, not four, because each text comes back only once; row 0 holds the first
        // text sent.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, stored(a, b).size());
        assertEquals(server.user("13800000111").nickname + ": 记得我", row(fragment, 0));
        assertEquals(server.user("13800000111").nickname + ": 还有我", row(fragment, 1));
    }

    @Test
    public void aPublicAccountsChatInfoOpensItsPage() {
        // One public number is created before sign-up, so the accounts list shows exactly one row.
        server.publicNumbers.create("城市服务", "办事指南");
        Activity accounts = openRow(signUpByCode("13800000151"), R.string.public_number);
        RecyclerView list = accounts.findViewById(R.id.rl_content);
        waitFor(() -> list.getChildCount() == 1);
        // a tap on the row opens the chat with the number
        View row = list.getChildAt(0);
        // The tap is a down and an up with the same time, centred on the first child and sent
        // through the list's touch handling.
        long now = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Activity chat = waitForNext(accounts);

        ((NewChatActivity) chat).chatFragment.getView().findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity page = waitForNext(chat);
        // In a public number's chat the title's right button opens ServiceNumberActivity, whose
        // name fills in after a load.
        assertEquals(ServiceNumberActivity.class, page.getClass());
        waitFor(() -> "城市服务".contentEquals(((TextView) page.findViewById(R.id.name_tv)).getText()));
    }

    @Test
    public void aDeletedFriendsChatIsEmptiedOnTheServer() {
        Activity cardOfB = becomeFriends("13800000161", "13800000162");
        String a = server.user("13800000161").userId;
        String b = server.user("13800000162").userId;
        click(cardOfB, R.id.ll_send);
        sendText(waitForNext(cardOfB), "旧话");
        // The text is confirmed in the server's history before the delete, so its later absence
        // shows it was removed.
        waitFor(() -> server.im.history(a, b).stream().anyMatch(m -> m[2].contains("旧话")));

        // the card's 删除 also empties the server's copy, which chat/records serves once they are friends again
        click(cardOfB, R.id.iv_title_right);
        // The delete entry is in the popup the card's menu opened, and the AlertDialog's positive
        // button confirms it.
        shadowOf(cardOfB.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor(() -> server.im.history(a, b).stream().noneMatch(m -> m[2].contains("旧话")));
    }

    /** A pays the red packet that the chat's entry opened, with the balance and the pay password; the chat gets the result. */
    static void payRedPacket(Activity chat, String money, String count) {
        // The chat's red-packet button only queued an Intent under Robolectric, so the send screen
        // is started from it here.
        Activity send = AppRunner.start(shadowOf(chat).getNextStartedActivity());
        type(send, R.id.edit_money, money);
        // A null count leaves the count field untouched.
        if (count != null) {
            type(send, R.id.edit_redcount, count);
        }
        click(send, R.id.btn_sendRed);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpvPassword)).setText("135790");
        // No button is pressed after the password goes in, so the test relies on the entry alone
        // to finish the send screen.
        waitFor(send::isFinishing);
        // Robolectric does not deliver the result by itself. The send screen's result code and
        // data are handed to the chat against the Intent it started for result.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
    }

    @Test
    public void aRedPacketFromTheChatIsPaidFromTheBalanceAndReachesTheFriend() {
        becomeFriends("13800000141", "13800000142");
        String a = server.user("13800000141").userId;
        String b = server.user("13800000142").userId;
        // The later balance check expects 90.00 after a packet of 10, so it depends on the amount
        // signInWithMoney sets up.
        signInWithMoney("13800000141");
        Activity chat = openChat(a, b);
        ((NewChatActivity) chat).chatFragment.getView().findViewById(R.id.btn_red_packet).performClick();
        // The Intent that opens the send screen must carry B as toUserId.
        assertEquals(b, shadowOf(chat).peekNextStartedActivityForResult().intent.getStringExtra("toUserId"));
        payRedPacket(chat, "10", null);

        // The first packet the server recorded is the one just paid, and its id must match the
        // chat message's object id.
        JSONObject sent = server.redPackets.packets().get(0);
        assertEquals(b, sent.getString("toUserId"));
        assertEquals(new BigDecimal("90.00"), server.wallet.wallet(a).balance);
        waitFor(() -> stored(a, b).size() == 1 && stored(a, b).get(0).getMessageState() == 1);
        assertEquals(ChatMessage.TYPE_RED, stored(a, b).get(0).getType());
        assertEquals(sent.getString("id"), stored(a, b).get(0).getObjectId());
        // the record: sent this month
        ListView records = AppRunner.start(new Intent(context, HongBaoJUListActivity.class)).findViewById(R.id.list_view);
        waitFor(() -> records.getAdapter().getCount() == 1);

        // B's chat with A shows it with its greeting
        switchUser("13800000142");
        waitFor(() -> !stored(b, a).isEmpty() && stored(b, a).get(0).getType() == ChatMessage.TYPE_RED);
        ChatFragment chatOfB = ((NewChatActivity) openChat(b, a)).chatFragment;
        int count = ((ListView) chatOfB.getView().findViewById(R.id.lv_messages)).getAdapter().getCount();
        // The red-packet row shows A's nickname followed by the send_red_blessing greeting.
        assertEquals(server.user("13800000141").nickname + ": " + context.getString(R.string.send_red_blessing), row(chatOfB, count - 1));
    }

    private static XuanYanFragment declarations(Activity chat) {
        // Only a XuanYanFragment that already has a view counts, so a page not yet created is
        // skipped; finding none fails the test.
        for (androidx.fragment.app.Fragment fragment : ((NewChatActivity) chat).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XuanYanFragment && fragment.getView() != null) {
                return (XuanYanFragment) fragment;
            }
        }
        throw new AssertionError("no declaration page");
    }

    private static EditText editText(View view) {
        // Searches depth-first and returns the first EditText under the view, or null when there
        // is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDeclarationIsSavedAndTheFriendReadsIt() {
        Activity cardOfB = becomeFriends("13800000121", "13800000122");
        String a = server.user("13800000121").userId;
        String b = server.user("13800000122").userId;
        click(cardOfB, R.id.ll_send);
        Activity chat = waitForNext(cardOfB);
        // the declaration page's own load comes back first, as a user waits for it; a later answer shows the old text
        waitForCalls();
        XuanYanFragment page = declarations(chat);
        // The edit button opens an AlertDialog, and its text field is found by searching the
        // dialog window's views.
        page.getView().findViewById(R.id.tv_bianji).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("一起加油");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView own = page.getView().findViewById(R.id.tv1);
        // The page's own text view shows the saved declaration once the server answers.
        waitFor(() -> "一起加油".equals(own.getText().toString()));

        // B's declaration page with A reads it back from the server as A's
        switchUser("13800000122");
        // the chat opens with A once A's acceptance (waiting on the server) has made A B's friend here
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getStatus() == 2);
        // On B's page with A, the test reads A's declaration from tv2 and polls until it matches.
        TextView friends = declarations(openChat(b, a)).getView().findViewById(R.id.tv2);
        waitFor(() -> "一起加油".equals(friends.getText().toString()));
    }
}
