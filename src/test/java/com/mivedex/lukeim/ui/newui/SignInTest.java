/*
 * Checks the daily sign-in, both from the home row and inside a group, moving days forward by
 * replacing the test server's group clock. After each day change a screen is opened anew, and its
 * day counter in tv_tian and reward in tv_price show the state before signing. A second screen
 * opened before a sign-in must have its own tap refused with a toast.
 */
package com.mivedex.lukeim.ui.newui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mivedex.lukeim.R;

import org.junit.Test;

import java.time.Clock;
import java.time.Duration;

/**
 * The daily sign-in: in a group, and with the money reward that goes to the wallet.
 */
public class SignInTest extends GroupTest {

    /**
     * Sets the server clock to the system clock shifted by days counted from now, not from any
     * earlier offset: nextDay(3) after nextDay(1) lands three days from today, two after the last
     * sign-in.
     */
    private void nextDay(int days) {
        server.groups.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(days));
    }

    @Test
    public void twoDaysRunningPayTheirRewardsIntoTheWallet() {
        Activity home = signUpByCode("13800001311");
        Activity sign = openRow(home, R.string.sign_red_title);
        waitFor(() -> "0".equals(text(sign, R.id.tv_tian)));
        // Before any sign-in the counter reads 0 and the reward shown is 0.10.
        assertEquals("0.10", text(sign, R.id.tv_price));
        // a second screen, open before signing in, is refused afterwards
        Activity other = openRow(home, R.string.sign_red_title);
        waitFor(() -> "0".equals(text(other, R.id.tv_tian)));
        click(sign, R.id.tv_qiandao);
        waitFor(() -> "已签到".equals(text(sign, R.id.tv_qiandao)));
        click(other, R.id.tv_qiandao);
        waitForToast("今天已经签到过了");

        nextDay(1);
        Activity tomorrow = openRow(home, R.string.sign_red_title);
        waitFor(() -> "1".equals(text(tomorrow, R.id.tv_tian)));
        // On the second day the reward rises to 0.20, so the wallet should then hold 0.10 plus
        // 0.20, the 0.30 checked at the end.
        assertEquals("0.20", text(tomorrow, R.id.tv_price));
        click(tomorrow, R.id.tv_qiandao);
        waitFor(() -> "已签到".equals(text(tomorrow, R.id.tv_qiandao)));

        click(tomorrow, R.id.tv_qianbao);
        Activity wallet = waitForNext(tomorrow);
        waitFor(() -> "0.30".equals(text(wallet, R.id.tv_price)));
    }

    @Test
    public void aGroupCountsConsecutiveDaysAndTellsOfABreak() {
        signUpByCode("13800001312");
        Activity first = open(QianDaoActivity.class, 0);
        waitFor(() -> "0".equals(text(first, R.id.tv_tian)));
        click(first, R.id.tv_qiandao);
        // Once signed, the button's text turns to hint192; hint191 is the text it shows while
        // today is still open.
        waitFor(() -> first.getString(R.string.hint192).equals(text(first, R.id.tv_qiandao)));
        assertEquals("1", text(first, R.id.tv_tian));

        nextDay(1);
        Activity second = open(QianDaoActivity.class, 0);
        waitFor(() -> second.getString(R.string.hint191).equals(text(second, R.id.tv_qiandao)));
        click(second, R.id.tv_qiandao);
        waitFor(() -> "2".equals(text(second, R.id.tv_tian)));

        // another group counts on its own; a day missed breaks the run
        nextDay(3);
        Activity later = open(QianDaoActivity.class, 0);
        waitFor(() -> later.getString(R.string.hint191).equals(text(later, R.id.tv_qiandao)));
        // Days 0 and 1 were signed and day 2 was skipped on the way to day 3, so the run counter
        // falls back to 0 and the tv_duanqian notice shows.
        assertEquals("0", text(later, R.id.tv_tian));
        assertEquals(View.VISIBLE, later.findViewById(R.id.tv_duanqian).getVisibility());
    }
}
