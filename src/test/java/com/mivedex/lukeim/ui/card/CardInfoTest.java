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

    /** 新的朋友 → search by nickname → the one user's card. */
    private static Activity openCard(Activity home, String nickname) {
        Activity newFriends = openRow(home, R.string.hint90);
        newFriends.findViewById(R.id.ll_search).performClick();
        Activity search = waitForNext(newFriends);
        type(search, R.id.et_content, nickname);
        click(search, R.id.ll_zhaoren);
        ListView users = search.findViewById(R.id.listView1);
        waitFor(() -> users.getAdapter().getCount() == 1);
        shadowOf(users).performItemClick(0);
        Activity card = waitForNext(search);
        assertEquals(CardInfoActivity.class, card.getClass());
        return card;
    }

    /** B asks A, then A adds B from B's card (friends at once); returns B's card as A sees it. */
    private Activity friends(String phoneA, String phoneB) {
        signUpByCode(phoneA);
        Activity card = openCard(switchUser(phoneB), server.user(phoneA).nickname);
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("打招呼成功");
        Activity home = switchUser(phoneA);
        // the hello reaches A first (a hello that comes while the card shows offers 通过 instead)
        waitFor(() -> !NewFriendDao.getInstance().getAllNewFriendMsg(server.user(phoneA).userId).isEmpty());
        Activity cardOfB = openCard(home, server.user(phoneB).nickname);
        waitFor(() -> cardOfB.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(cardOfB, R.id.ll_add_friend);
        waitForToast("添加成功");
        waitFor(() -> cardOfB.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);
        return cardOfB;
    }

    @Test
    public void addingSomeoneWhoAskedFirstMakesFriendsAtOnceAndTheBlacklistEndsIt() {
        Activity cardOfB = friends("13800000061", "13800000062");
        String a = server.user("13800000061").userId;
        String b = server.user("13800000062").userId;
        assertEquals(2, server.friends.status(a, b));
        assertEquals(2, server.friends.status(b, a));
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());

        // the menu's blacklist, confirmed: the server and A's store have B on the blacklist
        click(cardOfB, R.id.iv_title_right);
        PopupWindow menu = shadowOf(cardOfB.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_add_black).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(cardOfB.getString(R.string.add_blacklist_succ));
        assertEquals(-1, server.friends.status(a, b));
        assertEquals(-1, FriendDao.getInstance().getFriend(a, b).getStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(cardOfB).getNextStartedActivity().getComponent().getClassName());

        // B's card again: off the blacklist, friends again (B kept the friendship)
        Activity again = AppRunner.start(new Intent(context, CardInfoActivity.class).putExtra("userId", b));
        waitFor(() -> again.findViewById(R.id.ll_remove_black).getVisibility() == View.VISIBLE);
        click(again, R.id.ll_remove_black);
        waitFor(() -> server.friends.status(a, b) == 2);
        waitFor(() -> again.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());
    }

    @Test
    public void aFriendGetsARemarkIsReportedAndDeleted() {
        Activity cardOfB = friends("13800000063", "13800000064");
        String a = server.user("13800000063").userId;
        String b = server.user("13800000064").userId;

        click(cardOfB, R.id.rl_remark);
        Intent remark = shadowOf(cardOfB).getNextStartedActivity();
        Activity remarkScreen = AppRunner.start(remark);
        type(remarkScreen, R.id.remark_edit, "老同学");
        click(remarkScreen, R.id.tv_title_right);
        waitFor(remarkScreen::isFinishing);
        assertEquals("老同学", FriendDao.getInstance().getFriend(a, b).getRemarkName());

        click(cardOfB, R.id.iv_title_right);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(cardOfB.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_report).performClick();
        // the reasons come from the server
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent report = shadowOf(cardOfB).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(b, report.getStringExtra("content"));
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
}
