/*
 * Publishes votes as the group owner, then acts as members switched in one after another, each
 * opening the vote list or a vote's details with role 0. The publish helper adds one option row
 * per option past the first and types the options into the rows in order, leaving the end time and
 * the send tap to each test. Screens opened before a vote is cast are kept and reused to check
 * that the server refuses a second vote. Pushing the server's group clock far ahead ends a vote,
 * so its details show counts per option.
 */
package com.mivedex.lukeim.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

/**
 * Votes of a group: publish, vote from the list and from the details, the counts.
 */
public class VoteTest extends GroupTest {

    /** The owner's publish screen, from the vote list; the title and options typed in. */
    private Activity publish(String title, String... options) {
        // Role 1 opens the list as owner, whose title bar carries the publish button.
        Activity list = open(TouPiaoListActivity.class, 1);
        click(list, R.id.tv_title_right);
        Activity publish = waitForNext(list);
        type(publish, R.id.et_title, title);
        // The loop assumes the screen starts with one option row: one add click per extra option
        // gives exactly options.length rows, e.g. two clicks for three options and none for one.
        for (int i = 1; i < options.length; i++) {
            click(publish, R.id.ll_add);
        }
        LinearLayout rows = publish.findViewById(R.id.addHotelNameView);
        for (int i = 0; i < options.length; i++) {
            type(rows.getChildAt(i), options[i]);
        }
        return publish;
    }

    private static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.ed_hotelName)).setText(text);
    }

    /** The vote's details, as the list opens them for a member. */
    private Activity details(String voteId) {
        // Starts the details screen directly, without a role extra; the tests pass "1", the id of
        // the first vote published.
        return com.mivedex.lukeim.AppRunner.start(new android.content.Intent(context, TouPiaoDetailsActivity.class)
                .putExtra("voteId", voteId).putExtra("roomId", ROOM));
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the ListView's children, so rows
     * are checked even if the list has not laid them out.
     */
    private static View option(ListView options, int index) {
        return options.getAdapter().getView(index, null, options);
    }

    private static View row(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for exactly one row, so it suits only tests that publish a single vote.
        waitFor(() -> rows.getChildCount() == 1);
        return rows.getChildAt(0);
    }

    @Test
    public void threeOptionsTwoMembersVoteOnceEachAndTheResultsCountThem() {
        signUpByCode("13800001301");
        Activity publish = publish("午饭吃什么", "面", "饭", "饺子");
        pickNextYear(publish, R.id.ll_shijian);
        click(publish, R.id.tv_title_right);
        waitFor(publish::isFinishing);

        // the first member votes for 面 in the list; the details screen was open already
        switchUser("13800001302");
        Activity list = open(TouPiaoListActivity.class, 0);
        View row = row(list);
        // Opened before this member votes, this details screen keeps its options on show and is
        // used later for a second attempt.
        Activity stale = details("1");
        waitFor(() -> ((ListView) stale.findViewById(R.id.listView)).getChildCount() == 3);
        ((ListView) row.findViewById(R.id.list_view)).getChildAt(0).performClick();
        row.findViewById(R.id.tv_toupiao).performClick();
        // Once the vote is in, the row's vote total reads 1 and its button text turns to hint200.
        waitFor(() -> "1".equals(((TextView) row(list).findViewById(R.id.tv_piaoshu)).getText().toString()));
        assertEquals(list.getString(R.string.hint200), ((TextView) row(list).findViewById(R.id.tv_toupiao)).getText().toString());
        // a second vote from the screen opened before is refused
        ((ListView) stale.findViewById(R.id.listView)).getChildAt(2).performClick();
        click(stale, R.id.tv_toupiao);
        waitForToast("您已经投过票了");

        // the second member opens the details from the list, ticks 面 then 饭: single choice keeps 饭
        switchUser("13800001303");
        Activity list2 = open(TouPiaoListActivity.class, 0);
        row(list2).performClick();
        Activity details = waitForNext(list2);
        ListView options = details.findViewById(R.id.listView);
        waitFor(() -> options.getChildCount() == 3);
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        click(details, R.id.tv_toupiao);
        // In the details the voted text is hint200_1, and the total reads 2 from the two members.
        waitFor(() -> details.getString(R.string.hint200_1).equals(((TextView) details.findViewById(R.id.tv_toupiao)).getText().toString()));
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_piaoshu)).getText().toString());

        // once the vote has ended, the details show each option's count
        server.groups.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(800));
        Activity results = details("1");
        ListView counts = results.findViewById(R.id.listView2);
        waitFor(() -> counts.getVisibility() == View.VISIBLE && counts.getAdapter().getCount() == 3);
        // One vote each for 面 and 饭 and none for 饺子, in option order.
        String[] expected = {"1", "1", "0"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) option(counts, i).findViewById(R.id.tv_size)).getText().toString());
        }
        // the member's own choice is marked
        assertEquals(View.VISIBLE, option(counts, 1).findViewById(R.id.img_view).getVisibility());
        // The unmarked option's mark is expected to be INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, option(counts, 0).findViewById(R.id.img_view).getVisibility());
    }

    @Test
    public void theListsVoteButtonSendsOnlyTheOptionsOfItsOwnVote() {
        signUpByCode("13800001305");
        // Two votes with the same two options; the list shows the newer 晚饭 first, so 午饭 is row 1.
        for (String title : new String[]{"午饭吃什么", "晚饭吃什么"}) {
            Activity publish = publish(title, "面", "饭");
            pickNextYear(publish, R.id.ll_shijian);
            click(publish, R.id.tv_title_right);
            waitFor(publish::isFinishing);
        }

        // a member ticks 饭 in 午饭 (the older vote, second), then 面 in 晚饭, and presses 晚饭's 投票
        switchUser("13800001306");
        Activity list = open(TouPiaoListActivity.class, 0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        ((ListView) rows.getChildAt(1).findViewById(R.id.list_view)).getChildAt(1).performClick();
        ((ListView) rows.getChildAt(0).findViewById(R.id.list_view)).getChildAt(0).performClick();
        // Toasts are cleared so that only a toast raised by this tap can end the wait below.
        ShadowToast.reset();
        rows.getChildAt(0).findViewById(R.id.tv_toupiao).performClick();
        // Waits for either the count to change or a toast; a null toast text then shows no error,
        // and only row 0's count moved.
        waitFor(() -> "1".equals(count(rows, 0)) || ShadowToast.shownToastCount() > 0);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("1", count(rows, 0));
        assertEquals("0", count(rows, 1));
        // The older vote's button still shows hint201, not the hint200 of a vote already cast.
        assertEquals(list.getString(R.string.hint201), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_toupiao)).getText().toString());
    }

    /**
     * Reads the vote total of the given RecyclerView row.
     */
    private static String count(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.tv_piaoshu)).getText().toString();
    }

    @Test
    public void anEmptyTitleAndASingleOptionAreRefused() {
        signUpByCode("13800001304");
        // With an empty title and a single option, the title check comes first and shows toast
        // hint203.
        Activity publish = publish("", "面");
        click(publish, R.id.tv_title_right);
        waitForToast(publish.getString(R.string.hint203));

        // Once a title and an end time are set, the single option is refused next and the screen
        // stays open.
        type(publish, R.id.et_title, "午饭吃什么");
        pickNextYear(publish, R.id.ll_shijian);
        click(publish, R.id.tv_title_right);
        waitForToast("投票至少需要两个选项");
        assertTrue(!publish.isFinishing());
    }
}
