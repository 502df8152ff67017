/*
 * Drives the tabbed card screen CardInfoActivity2 with two signed-up users against the test
 * server. friends() builds a mutual friendship from both sides and returns A's open card of B.
 * Each test then acts through that card's like row or title menu. Results are checked on two
 * sides: the server's relation status for each direction and A's local FriendDao row.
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
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity2;
import com.mivedex.lukeim.ui.complain.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CardInfo2Test extends AppTest {

    /** The signed-in user opens the other's card through the screen's own start. */
    private static Activity openCard(Activity home, String userId) {
        // Going through the screen's own start method checks that it passes the user id the screen
        // reads, and the class assertion catches any other screen opening instead.
        CardInfoActivity2.start(home, userId);
        Activity card = waitForNext(home);
        assertEquals(CardInfoActivity2.class, card.getClass());
        return card;
    }

    /** B says hello to A from A's card, then A adds B from B's card (friends at once); returns that card. */
    private Activity friends(String phoneA, String phoneB) {
        signUpByCode(phoneA);
        String a = server.user(phoneA).userId;
        Activity card = openCard(switchUser(phoneB), a);
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("打招呼成功");
        // B's id reached the server: B follows A
        assertEquals(1, server.friends.status(server.user(phoneB).userId, a));
        Activity home = switchUser(phoneA);
        // A's store must hold B's hello before A opens B's card, so that A's add meets an existing
        // request.
        waitFor(() -> !NewFriendDao.getInstance().getAllNewFriendMsg(a).isEmpty());
        Activity cardOfB = openCard(home, server.user(phoneB).userId);
        waitFor(() -> cardOfB.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(cardOfB, R.id.ll_add_friend);
        waitForToast("添加成功");
        waitFor(() -> cardOfB.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);
        // the card's reloads of the user are back: a late one would put the old relation into the store
        waitForCalls();
        return cardOfB;
    }

    /**
     * Opens the title-bar popup and clicks one of its rows by id. The popup is read as the
     * application's latest one, so this must run right after the click that shows it.
     */
    private static void menu(Activity card, int item) {
        click(card, R.id.iv_title_right);
        shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void aAddsBFromTheTabbedCardLikesItAndBlacklistsB() {
        Activity cardOfB = friends("13800000171", "13800000172");
        String a = server.user("13800000171").userId;
        String b = server.user("13800000172").userId;
        // After the two adds, status 2 reads in both directions, against 1 after B's hello alone.
        assertEquals(2, server.friends.status(a, b));
        assertEquals(2, server.friends.status(b, a));
        // The tabbed card holds four pages for a friend.
        assertEquals(4, ((ViewPager) cardOfB.findViewById(R.id.vp_view)).getAdapter().getCount());

        TextView likes = cardOfB.findViewById(R.id.tv_like);
        // The count is read before the click, so the check holds whatever count the server began
        // with: 3 before must read 4 after.
        int before = Integer.parseInt(likes.getText().toString());
        click(cardOfB, R.id.rl_like);
        assertEquals(String.valueOf(before + 1), likes.getText().toString());

        menu(cardOfB, R.id.ll_add_black);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(cardOfB.getString(R.string.add_blacklist_succ));
        // Blacklisting sets A's direction to -1 both on the server and in A's row.
        assertEquals(-1, server.friends.status(a, b));
        assertEquals(-1, FriendDao.getInstance().getFriend(a, b).getStatus());
    }

    @Test
    public void aReportsBFromTheTabbedCardAndRemovesB() {
        Activity cardOfB = friends("13800000173", "13800000174");
        String a = server.user("13800000173").userId;
        String b = server.user("13800000174").userId;

        android.app.Dialog before = ShadowDialog.getLatestDialog();
        menu(cardOfB, R.id.ll_report);
        // the reasons come from the server
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Picking a reason starts the report screen with B's id as its content.
        Intent report = shadowOf(cardOfB).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(b, report.getStringExtra("content"));

        menu(cardOfB, R.id.ll_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        // Deleting returns both server directions to 0 and removes A's row of B entirely, so
        // getFriend gives null rather than a status.
        assertEquals(0, server.friends.status(a, b));
        assertEquals(0, server.friends.status(b, a));
        assertNull(FriendDao.getInstance().getFriend(a, b));
    }
}
