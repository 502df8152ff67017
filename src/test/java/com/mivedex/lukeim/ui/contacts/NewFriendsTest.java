/*
 * Exercises the new-friends screen with two accounts on one device, switching the signed-in user
 * between them. The first test has A find B by nickname and greet from B's card. B then accepts
 * from the list, and the test checks the friendship status on the test server and in the local
 * FriendDao. The second test checks the empty-result toasts for people and groups. The third sets
 * up blacklisting from both sides, then removes B from A's blacklist through the list and expects
 * the row to remain. List polls advance the main looper because rows appear only after a delay.
 */
package com.mivedex.lukeim.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.nearby.AddFriend1Activity;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class NewFriendsTest extends AppTest {

    @Test
    public void aFindsBAddsBAndBAcceptsInNewFriends() {
        signUpByCode("13800000042");
        String b = server.user("13800000042").userId;
        String nickB = server.user("13800000042").nickname;
        Activity home = switchUser("13800000041");
        String a = server.user("13800000041").userId;
        // A's XMPP connection must reach the authenticated state before the search and the
        // greeting start.
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);

        // A: 新的朋友 → search → B by nickname → B's card → add
        Activity newFriends = openRow(home, R.string.hint90);
        newFriends.findViewById(R.id.ll_search).performClick();
        Activity search = waitForNext(newFriends);
        assertEquals(AddFriend1Activity.class, search.getClass());
        type(search, R.id.et_content, nickB);
        click(search, R.id.ll_zhaoren);
        ListView users = search.findViewById(R.id.listView1);
        // The nickname search must return exactly one user, B.
        waitFor(() -> users.getAdapter().getCount() == 1);
        shadowOf(users).performItemClick(0);
        Activity card = waitForNext(search);
        assertEquals(CardInfoActivity.class, card.getClass());
        // The test waits for the add button to become visible before clicking it.
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("打招呼成功");
        // The server's relation from A to B reads 1 after the greeting, and 2 in both directions
        // after B accepts.
        assertEquals(1, server.friends.status(a, b));

        // B: the request waits in 新的朋友; accepting makes both friends
        home = switchUser("13800000042");
        newFriends = openRow(home, R.string.hint90);
        ListView requests = newFriends.findViewById(R.id.lv_content);
        // the first row is the header (search, share, contacts); the list shows at least 200 ms after a load
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return requests.getAdapter().getCount() == 2;
        });
        // Row 1 is built fresh from the adapter because row 0 is the header; its first action
        // button accepts the request.
        View row = requests.getAdapter().getView(1, null, requests);
        assertEquals(server.user("13800000041").nickname, ((TextView) row.findViewById(R.id.nick_name_tv)).getText().toString());
        row.findViewById(R.id.action_btn_1).performClick();
        waitForToast(newFriends.getString(R.string.agreed));
        assertEquals(2, server.friends.status(a, b));
        assertEquals(2, server.friends.status(b, a));
        // B's own local record of A is updated as soon as B accepts.
        assertEquals(2, FriendDao.getInstance().getFriend(b, a).getStatus());

        // A hears the acceptance on the next sign-in
        switchUser("13800000041");
        waitFor(() -> FriendDao.getInstance().getFriend(a, b) != null && FriendDao.getInstance().getFriend(a, b).getStatus() == 2);
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        Activity home = signUpByCode("13800000043");
        Activity search = openSearch(home, "nobody");
        // With a query that matches nobody, the people search and the group search each give their
        // own toast.
        click(search, R.id.ll_zhaoren);
        waitForToast(search.getString(R.string.hint149));
        click(search, R.id.ll_zhaoqun);
        waitForToast(search.getString(R.string.hint150));
    }

    @Test
    public void removingFromTheBlacklistSomeoneWhoBlacklistedBackKeepsTheRow() {
        // A and B start as friends before either blacklists the other.
        becomeFriends("13800000044", "13800000045");
        String a = server.user("13800000044").userId;
        String b = server.user("13800000045").userId;
        // B blacklists A from A's card
        Activity cardOfA = openFoundCard(switchUser("13800000045"), server.user("13800000044").nickname);
        blacklist(cardOfA);
        // A hears it, and blacklists B back from B's card
        Activity home = switchUser("13800000044");
        // A must receive B's blacklisting as a new-friend message in state 19 before blacklisting
        // B back; after that the server's relation from B to A reads -1.
        waitFor(() -> NewFriendDao.getInstance().getNewFriendMessage(a, b) != null
                && NewFriendDao.getInstance().getNewFriendMessage(a, b).getState() == 19);
        blacklist(openFoundCard(home, server.user("13800000045").nickname));
        assertEquals(-1, server.friends.status(b, a));

        // 新的朋友: B's row offers 移出黑名单; no friendship is left to restore, and the row stays
        Activity newFriends = openRow(home, R.string.hint90);
        ListView requests = newFriends.findViewById(R.id.lv_content);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return requests.getAdapter().getCount() == 2;
        });
        // Because each side has blacklisted the other, B's row offers removal from the blacklist
        // instead of acceptance.
        Button remove = requests.getAdapter().getView(1, null, requests).findViewById(R.id.action_btn_1);
        assertEquals(newFriends.getString(R.string.new_friend_remove_black), remove.getText().toString());
        remove.performClick();
        waitForToast(newFriends.getString(R.string.remove_blacklist_succ));
        // After the removal the server's relation from A to B reads 0, since no friendship is
        // restored.
        assertEquals(0, server.friends.status(a, b));
        // the list still shows B's row
        requests.getAdapter().getView(1, null, requests);
        assertEquals(2, requests.getAdapter().getCount());
        assertEquals(b, ((NewFriendMessage) requests.getAdapter().getItem(1)).getUserId());
    }

    /** The card's menu → 加入黑名单, confirmed; the card gives way to the home. */
    private static void blacklist(Activity card) {
        // The test waits for the card's send button to appear before opening the card's menu.
        waitFor(() -> card.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);
        click(card, R.id.iv_title_right);
        // The blacklist entry is in the popup window the menu opened. The confirmation that
        // follows is cast to AlertDialog to reach its positive button.
        shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_black).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(card.getString(R.string.add_blacklist_succ));
        // the card closes and opens the home in its place
        waitFor(card::isFinishing);
        // getNextStartedActivity consumes the queued Intent, so the home the card starts is
        // checked here once and never launched.
        assertEquals(MainActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
