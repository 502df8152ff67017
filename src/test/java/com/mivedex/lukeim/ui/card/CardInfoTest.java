/*
 * Exercises the friend card CardInfoActivity against the test server once becomeFriends has made A
 * and B friends in both directions. The tests cover blacklisting and unblacklisting, a remark, a
 * report built on the server's reasons, and a deletion. Each result is checked in the server's
 * status for each direction and in A's FriendDao row. The last test signs B in and out around A's
 * deletion. It checks that a card opened before the deletion notice arrives still shows a
 * stranger.
 */
package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.complain.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CardInfoTest extends AppTest {

    @Test
    public void addingSomeoneWhoAskedFirstMakesFriendsAtOnceAndTheBlacklistEndsIt() {
        Activity cardOfB = becomeFriends("13800000061", "13800000062");
        String a = server.user("13800000061").userId;
        String b = server.user("13800000062").userId;
        assertEquals(2, server.friends.status(a, b));
        assertEquals(2, server.friends.status(b, a));
        // A's local row agrees with the server before any menu action, so the later checks measure
        // only those actions.
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());

        // the menu's blacklist, confirmed: the server and A's store have B on the blacklist
        click(cardOfB, R.id.iv_title_right);
        PopupWindow menu = shadowOf(cardOfB.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_add_black).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(cardOfB.getString(R.string.add_blacklist_succ));
        assertEquals(-1, server.friends.status(a, b));
        assertEquals(-1, FriendDao.getInstance().getFriend(a, b).getStatus());
        // After blacklisting, the card starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(cardOfB).getNextStartedActivity().getComponent().getClassName());

        // B's card again: off the blacklist, friends again (B kept the friendship)
        Activity again = AppRunner.start(new Intent(context, CardInfoActivity.class).putExtra("userId", b));
        waitFor(() -> again.findViewById(R.id.ll_remove_black).getVisibility() == View.VISIBLE);
        click(again, R.id.ll_remove_black);
        // The test waits for the server change before the send button, so the card's reload sees
        // the restored relation.
        waitFor(() -> server.friends.status(a, b) == 2);
        waitFor(() -> again.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());
    }

    @Test
    public void aFriendGetsARemarkIsReportedAndDeleted() {
        Activity cardOfB = becomeFriends("13800000063", "13800000064");
        String a = server.user("13800000063").userId;
        String b = server.user("13800000064").userId;

        click(cardOfB, R.id.rl_remark);
        Intent remark = shadowOf(cardOfB).getNextStartedActivity();
        // The remark intent is run as a real screen so its save happens. Waiting for it to finish
        // makes sure the name is written before it is read.
        Activity remarkScreen = AppRunner.start(remark);
        type(remarkScreen, R.id.remark_edit, "老同学");
        click(remarkScreen, R.id.tv_title_right);
        waitFor(remarkScreen::isFinishing);
        assertEquals("老同学", FriendDao.getInstance().getFriend(a, b).getRemarkName());

        click(cardOfB, R.id.iv_title_right);
        // The latest dialog is kept before the report click, so the wait below can tell the new
        // reason list from any older dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(cardOfB.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_report).performClick();
        // the reasons come from the server
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent report = shadowOf(cardOfB).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(b, report.getStringExtra("content"));
        // Clicking list row 1 gives reportId 2, and its text is entry 2 of the server's reason
        // list.
        assertEquals(2, ((Report) report.getSerializableExtra("select_report")).getReportId());
        assertEquals(server.complaints.reasons().get(2), ((Report) report.getSerializableExtra("select_report")).getReportContent());

        click(cardOfB, R.id.iv_title_right);
        shadowOf(cardOfB.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(0, server.friends.status(a, b));
        assertEquals(0, server.friends.status(b, a));
        assertNull(FriendDao.getInstance().getFriend(a, b));
    }

    @Test
    public void aFriendsDeletionNoticeReachesACardThatHasNoRowOfTheFriend() {
        Activity cardOfB = becomeFriends("13800000065", "13800000066");
        String a = server.user("13800000065").userId;
        String b = server.user("13800000066").userId;
        // B signs in and hears of the friendship; then A deletes B from the card
        switchUser("13800000066");
        // B's own store must hold A with status 2 before the deletion. The later null check then
        // shows that the card itself dropped the row.
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getStatus() == 2);
        switchUser("13800000065");
        click(cardOfB, R.id.iv_title_right);
        shadowOf(cardOfB.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(MainActivity.class.getName(), shadowOf(cardOfB).getNextStartedActivity().getComponent().getClassName());

        // B signs in again and opens A's card before the IM connects: strangers on the server, so the card drops B's row of A
        Activity cardOfA = openFoundCard(switchUser("13800000066"), server.user("13800000065").nickname);
        waitFor(() -> cardOfA.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        // B's row of A is already gone once the add button shows, before any deletion notice
        // arrives.
        assertNull(FriendDao.getInstance().getFriend(b, a));
        // then A's deletion notice (505) reaches B's app and the open card, which stays a stranger's
        waitFor(() -> NewFriendDao.getInstance().getNewFriendMessage(b, a).getState() == 17);
        // Pending calls finish first, so any reload triggered by the notice has changed the
        // buttons before they are checked.
        waitForCalls();
        assertEquals(View.VISIBLE, cardOfA.findViewById(R.id.ll_add_friend).getVisibility());
        assertEquals(View.GONE, cardOfA.findViewById(R.id.ll_send).getVisibility());
    }
}
