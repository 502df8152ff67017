/*
 * Has the group owner publish a draw through the list and publish screens, then checks it from a
 * member's side. One test follows a member from the draw list into the web wheel page, fetches
 * that page's URL directly and compares the prize it announces with the one the test server
 * recorded for the member. The other checks that a member's delete tap only brings up a TipDialog,
 * while the owner's confirmed delete empties the list for both roles.
 */
package com.mivedex.lukeim.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.tool.WebViewActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Lottery draws of a group: the owner publishes one, a member draws a prize on its wheel page.
 */
public class LotteryTest extends GroupTest {

    /** The owner publishes a draw of one, two and three prizes from the draw list. */
    private void publish() {
        // Role 1 opens the list as owner, whose title-bar right button leads to the publish
        // screen.
        Activity draws = open(ZhuanPanListActivity.class, 1);
        click(draws, R.id.tv_title_right);
        Activity publish = waitForNext(draws);
        type(publish, R.id.et_yidengjiang, "1");
        type(publish, R.id.et_erdengjiang, "2");
        type(publish, R.id.et_sandengjiang, "3");
        type(publish, R.id.et_guize, "每人一次");
        // Picking next year in the end-time picker gives the draw an end time a year ahead.
        pickNextYear(publish, R.id.ll_time);
        click(publish, R.id.tv_title_right);
        // Publishing is complete once the publish screen finishes itself.
        waitFor(publish::isFinishing);
    }

    /**
     * Waits until the list shows exactly count rows, so a count of 0 also waits for a list to
     * empty after a delete.
     */
    private static ListView rows(Activity list, int count) {
        ListView rows = list.findViewById(R.id.pull_refresh_list);
        waitFor(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void aPublishedDrawGivesAMemberOneOfItsThreePrizes() throws Exception {
        signUpByCode("13800001321");
        publish();
        // The member's user id is looked up only when switching user returns non-null; it then
        // keys the server's record of this member's prize.
        String member = switchUser("13800001322") == null ? null : server.user("13800001322").userId;
        Activity list = open(ZhuanPanListActivity.class, 0);
        ListView rows = rows(list, 1);
        assertEquals(list.getString(R.string.hint270), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_all).performClick();
        Activity wheel = waitForNext(list);
        assertEquals(WebViewActivity.class, wheel.getClass());

        // the wheel page, loaded as the web screen loads it, draws the prize
        String page;
        // The page is read straight from the URL extra of the intent that started the web screen,
        // so the test checks the HTML the server returns rather than a rendered WebView.
        try (InputStream in = new URL(wheel.getIntent().getStringExtra("url")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The server's record for draw "1" and this member is an index into the three prize names;
        // the page must name that prize in its message, and if it doesn't, the whole page text
        // becomes the failure message.
        Integer prize = server.groups.prize("1", member);
        assertTrue(page, page.contains("恭喜您抽中：" + new String[]{"一等奖", "二等奖", "三等奖"}[prize]));
    }

    @Test
    public void onlyTheOwnerDeletesADraw() {
        signUpByCode("13800001323");
        publish();
        Activity member = open(ZhuanPanListActivity.class, 0);
        rows(member, 1).getChildAt(0).findViewById(R.id.item_delete_style1).performClick();
        // A member's delete tap brings up a TipDialog rather than the AlertDialog the owner gets.
        assertEquals(com.mivedex.lukeim.view.TipDialog.class, org.robolectric.shadows.ShadowDialog.getLatestDialog().getClass());

        Activity owner = open(ZhuanPanListActivity.class, 1);
        // The owner's delete asks for confirmation in an AlertDialog, and its positive button
        // confirms it.
        rows(owner, 1).getChildAt(0).findViewById(R.id.item_delete_style1).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The owner's list empties, and a member's list opened afterwards shows no rows either.
        rows(owner, 0);
        rows(open(ZhuanPanListActivity.class, 0), 0);
    }
}
