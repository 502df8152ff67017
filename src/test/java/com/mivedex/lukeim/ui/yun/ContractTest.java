/*
 * Robolectric tests of contracts between two users. openFirst taps a home row and waits until the
 * list's label ends with the expected count and one of the view pager's lists has rows. It then
 * opens the first row and waits for the detail's state to load. confirm taps a detail button,
 * accepts the confirmation dialog carrying the given message and waits for the given toast. The
 * first test takes a contract from A's creation through B's confirmation to A's completion,
 * checking both homes' counters. The second lets a refresh fail after the list is destroyed and
 * expects no exception.
 */
package com.mivedex.lukeim.ui.yun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.yun.activity.ContractActivity;
import com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContractTest extends AppTest {
    private static final String A = "13800000152";
    private static final String B = "13800000153";

    /** Opens the contract list at the tab of the home's row, and the first contract of that tab. */
    private static Activity openFirst(Activity main, int row, int count) {
        click(main, row);
        Activity contracts = waitForNext(main);
        // the label counts the open tab
        waitFor(() -> text(contracts, R.id.tv_number).endsWith(count + "份"));
        ViewPager pages = contracts.findViewById(R.id.vp_view);
        // A one-element array holds the found list, because the lambda cannot assign a local
        // variable.
        RecyclerView[] shown = new RecyclerView[1];
        waitFor(() -> {
            // Every child page of the pager is checked, and when several have rows the last one
            // checked is used.
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView list = pages.getChildAt(i).findViewById(R.id.rcv_contract);
                if (list.getChildCount() > 0) {
                    shown[0] = list;
                }
            }
            return shown[0] != null;
        });
        shown[0].getChildAt(0).findViewById(R.id.rl_item).performClick();
        Activity detail = waitForNext(contracts);
        assertEquals(ContractDetailActivity.class, detail.getClass());
        // An empty state text means the detail has not loaded yet.
        waitFor(() -> !text(detail, R.id.tv_state).isEmpty());
        return detail;
    }

    private static void confirm(Activity detail, int button, String message, String done) {
        click(detail, button);
        // The dialog is matched by its message text before its positive button is pressed.
        AlertDialog dialog = waitForDialog(message);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast(done);
    }

    @Test
    public void aContractMovesThroughItsStatesForBothParties() {
        signUpByCode(B);
        Activity main = switchUser(A);
        click(main, R.id.rl_add);
        Activity contracts = waitForNext(main);
        click(contracts, R.id.iv_title_right);
        Activity add = waitForNext(contracts);
        type(add, R.id.tv_name_edit, "李华");
        type(add, R.id.tv_content_edit, "周六前交稿");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("2099-01-01 12:00:00");
        click(add, R.id.btn_save);
        // Saving without the executor's phone shows this toast and keeps the screen open.
        waitForToast("请填写履约人手机");
        type(add, R.id.tv_phone_edit, B);
        click(add, R.id.btn_save);
        // Finishing is taken as the sign that the contract was saved.
        waitFor(add::isFinishing);

        // the executor is a user: the contract waits for his confirmation, on both sides
        main = switchUser(B);
        // home, home2 and home3 are effectively final copies, since main is reassigned and lambdas
        // need final locals.
        Activity home = main;
        waitFor(() -> "1".equals(text(home, R.id.tv_dispose_value)));
        Activity detail = openFirst(main, R.id.rl_receive, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("李华", text(detail, R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_confirm).getVisibility());
        // Confirming moves the detail's state to hint805.
        confirm(detail, R.id.btn_confirm, detail.getString(R.string.hint819), "已确认");
        assertEquals(detail.getString(R.string.hint805), text(detail, R.id.tv_state));

        main = switchUser(A);
        Activity home2 = main;
        // On A's home the contract now counts under tv_confirm_value, and tv_dispose_value reads
        // 0.
        waitFor(() -> "1".equals(text(home2, R.id.tv_confirm_value)) && "0".equals(text(home2, R.id.tv_dispose_value)));
        detail = openFirst(main, R.id.rl_send, 1);
        // A completes the contract from its own detail.
        confirm(detail, R.id.btn_complete, detail.getString(R.string.hint826), "已完成");

        main = switchUser(B);
        Activity home3 = main;
        // After completion, B's home shows 1 in tv_number, 0 awaiting confirmation, and 1 in
        // tv_credit.
        waitFor(() -> "1".equals(text(home3, R.id.tv_number)) && "0".equals(text(home3, R.id.tv_confirm_value)));
        assertEquals("1", text(home3, R.id.tv_credit));
    }

    /** A refresh that fails (the server gone) after its user has left the list touches none of the list's views. */
    @Test
    public void aRefreshThatFailsAfterTheListIsLeftIsDropped() {
        Activity main = signUpByCode(A);
        click(main, R.id.rl_add);
        ActivityController<ContractActivity> controller =
                Robolectric.buildActivity(ContractActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity contracts = controller.get();
        // Pending calls settle first, so the initial load succeeds before the server stops.
        waitForCalls();
        server.stop();
        // autoRefresh returns true when it starts a refresh; this one fails because the server is
        // stopped.
        assertTrue(((SmartRefreshLayout) contracts.findViewById(R.id.refreshLayout)).autoRefresh());
        // the user goes back at once, before the failure arrives
        contracts.onBackPressed();
        // Pause, stop and destroy all run before the failed response is handled.
        controller.pause().stop().destroy();

        // The failure is handled only now, after destroy; the test passes if that handling throws
        // nothing.
        waitForCalls();
        assertTrue(contracts.isDestroyed());
    }
}
