/*
 * Robolectric tests for a service account's screen and for the account list. Each test seeds the
 * test server's publicNumbers store before the user signs up. The first test builds one account
 * with two top-level menus and two published messages. The first menu holds a sub-menu; the second
 * has a direct link. The test then checks the header, the order of the history, the menu bar and
 * where each tap leads. The second test checks that the account list shows the seeded account. The
 * find helper locates the sub-menu list inside the dialog's window, since it is not reached by id.
 */
package com.mivedex.lukeim.ui.number;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.tool.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ServiceNumberTest extends AppTest {

    @Test
    public void aServiceNumberShowsItsHistoryAndMenus() {
        // Seeding happens before sign-up, so the account and its messages already exist when the
        // screen loads; the id that create returns is used by every later call.
        String id = server.publicNumbers.create("城市服务", "办事指南");
        // This first menu gets an empty link and a sub-menu at index 0. That makes a tap on it
        // list sub-menus instead of opening a page.
        server.publicNumbers.addMenu(id, "办事", "");
        server.publicNumbers.addSubMenu(id, 0, "社保", "example.org/shebao");
        server.publicNumbers.addMenu(id, "官网", "http://127.0.0.1/site");
        // One article is sent as a single JSON object here; the next message sends two articles as
        // a JSON array. The history shows these as one-article and several-article rows.
        server.publicNumbers.publish(id, 80, "{\"title\":\"停水通知\",\"sub\":\"周六停水\",\"img\":\"\",\"url\":\"http://127.0.0.1/a\"}");
        server.publicNumbers.publish(id, 81, "[{\"title\":\"要闻\",\"img\":\"\",\"url\":\"http://127.0.0.1/b\"},"
                + "{\"title\":\"天气\",\"img\":\"\",\"url\":\"http://127.0.0.1/c\"}]");

        Activity main = signUpByCode("13800000031");
        Activity number = openPublicNumber(main, "城市");
        assertEquals(ServiceNumberActivity.class, number.getClass());
        // The name arrives from the server asynchronously, so the test waits for it before reading
        // the other header fields.
        waitFor(() -> "城市服务".contentEquals(((TextView) number.findViewById(R.id.name_tv)).getText()));
        // The issue label formats "2", the count of published messages, into string hint439.
        assertEquals(number.getString(R.string.hint439, "2"), ((TextView) number.findViewById(R.id.issue_tv)).getText().toString());
        RecyclerView history = number.findViewById(R.id.chat_content_view);
        // Each published message is one row, however many articles it holds.
        assertEquals(2, history.getAdapter().getItemCount());
        // newest first: the several-article message (multiple view), then the one article (single view)
        assertEquals(0x02, history.getAdapter().getItemViewType(0));
        assertEquals(0x01, history.getAdapter().getItemViewType(1));
        // Menu slots fill in creation order, and only the menu with sub-menus shows its more-icon.
        // The third slot is hidden because only two menus exist.
        assertEquals("办事", ((TextView) number.findViewById(R.id.menu1_tv)).getText().toString());
        assertEquals(View.VISIBLE, number.findViewById(R.id.ic_more_1).getVisibility());
        assertEquals("官网", ((TextView) number.findViewById(R.id.menu2_tv)).getText().toString());
        assertEquals(View.GONE, number.findViewById(R.id.ic_more_2).getVisibility());
        assertEquals(View.GONE, number.findViewById(R.id.rl_menu_3).getVisibility());

        // a menu with sub-menus lists them; an item opens its page (http:// added)
        click(number, R.id.rl_menu_1);
        // The sub-menu popup is the newest dialog. Its list is searched by class in the dialog's
        // own window, not in the activity's layout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView subMenus = find((ViewGroup) dialog.getWindow().getDecorView(), RecyclerView.class);
        // Rows are bound after layout, so the test waits until the single sub-menu row exists
        // before reading it.
        waitFor(() -> subMenus.getChildCount() == 1);
        assertEquals("社保", ((TextView) subMenus.getChildAt(0).findViewById(R.id.tv_item_menu)).getText().toString());
        subMenus.getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent, so each later tap is checked
        // against a fresh one.
        Intent page = shadowOf(number).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.org/shebao", page.getStringExtra("url"));

        // a menu without sub-menus opens its own page
        click(number, R.id.rl_menu_2);
        // This link already has a scheme and arrives unchanged.
        assertEquals("http://127.0.0.1/site", shadowOf(number).getNextStartedActivity().getStringExtra("url"));

        // The info row passes the account's description as the introduce extra.
        click(number, R.id.rl_info);
        Intent info = shadowOf(number).getNextStartedActivity();
        assertEquals(NumberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("办事指南", info.getStringExtra("introduce"));
    }

    @Test
    public void officialAccountsListsThePublicAccounts() {
        server.publicNumbers.create("城市服务", "办事指南");
        Activity accounts = openRow(signUpByCode("13800000032"), R.string.public_number);
        RecyclerView list = accounts.findViewById(R.id.rl_content);
        // The list fills from the server after opening, so the count is awaited before the
        // adapter's data is read.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("城市服务", ((com.mivedex.lukeim.adapter.OffiicalAccountsAdapter) list.getAdapter()).getData().get(0).getNickName());
    }

    /**
     * Searches depth-first in child order. A child is tested before its descendants, and the first
     * match in that pre-order is returned. Returns null when the tree holds no view of the type.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
