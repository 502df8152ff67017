/*
 * Reaches the sign-in campaign by calling showSignPage on the promotion page's bridge, and signs
 * in on two consecutive days, with the server clock pushed one day ahead between them. It checks
 * the day count, the running money total, the second calendar cell's reward and finally the wallet
 * balance held by the test server.
 */
package com.mivedex.lukeim.ui.newui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.tuiguang.PromoteTest;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.Duration;

/**
 * The sign-in campaign, opened by the promotion page's 签到 button.
 */
public class SignMoneyTest extends AppTest {

    private static Activity campaign(Activity promote) {
        // Each call opens a new campaign screen, so the second day reads fresh state from the
        // server.
        PromoteTest.bridge(promote).showSignPage();
        return waitForNext(promote);
    }

    @Test
    public void twoDaysRunningCountUpAndPayIntoTheWallet() {
        Activity promote = openRow(signUpByCode("13800001351"), R.string.promote_title);
        Activity sign = campaign(promote);
        // Waits for both a day count of 0 and five calendar cells, so the screen has loaded before
        // the sign tap.
        waitFor(() -> "0".equals(text(sign, R.id.tv_day)) && ((GridView) sign.findViewById(R.id.gv_calendar)).getCount() == 5);
        click(sign, R.id.iv_sign);
        waitFor(() -> "1".equals(text(sign, R.id.tv_day)));
        assertEquals("0.1", text(sign, R.id.tv_money));

        server.groups.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        Activity tomorrow = campaign(promote);
        waitFor(() -> "1".equals(text(tomorrow, R.id.tv_day)));
        click(tomorrow, R.id.iv_sign);
        waitFor(() -> "2".equals(text(tomorrow, R.id.tv_day)));
        // The total is 0.1 from the first day plus 0.2 from the second.
        assertEquals("0.3", text(tomorrow, R.id.tv_money));
        // the second day's cell shows its reward
        GridView days = tomorrow.findViewById(R.id.gv_calendar);
        waitFor(() -> days.getCount() == 5 && text(days.getAdapter().getView(1, null, days), R.id.tv_moneytoday).equals("￥0.2"));
        // compareTo is used instead of equals, so a balance of 0.3 at a different scale still
        // matches 0.30.
        assertEquals(0, new BigDecimal("0.30").compareTo(server.wallet.wallet(server.user("13800001351").userId).balance));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
