/*
 * Drives the first-launch agreement dialog through three launches. The first launch follows the
 * privacy link and is then refused, the second is accepted, and the third must reach the login
 * screen with no dialog. The shared helper shownDialog asserts that the latest dialog is a showing
 * ProtocolDialog before it hands it back.
 */
package com.mivedex.lukeim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.login.H5Activity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import am.widget.multiactiontextview.MultiActionClickableSpan;

public class ProtocolDialogTest extends AppTest {

    private static ProtocolDialog shownDialog() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return (ProtocolDialog) ShadowDialog.getLatestDialog();
    }

    /** A first start asks for the agreement: 不同意 closes the app, 同意 goes on, and later starts don't ask. */
    @Test
    public void aFirstStartAsksForTheAgreementUntilTheUserAgrees() {
        Activity start = AppRunner.follow(AppRunner.launchIntent());
        ProtocolDialog dialog = shownDialog();
        TextView tip = dialog.findViewById(R.id.tip_tv);
        Spanned text = (Spanned) tip.getText();
        MultiActionClickableSpan[] links = text.getSpans(0, text.length(), MultiActionClickableSpan.class);
        // The span at index 1 is expected to cover 《隐私政策》. Checking its text first makes a change
        // in link order fail here instead of at the URL check.
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(tip);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later null check
        // sees only what the cancel button starts.
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/privacy.html", page.getStringExtra("url"));

        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Refusing stored no agreement, so a new launch shows the dialog again.
        Activity again = AppRunner.follow(AppRunner.launchIntent());
        shownDialog().findViewById(R.id.confirm).performClick();
        assertEquals(LoginNewActivity.class, AppRunner.follow(shadowOf(again).getNextStartedActivity()).getClass());

        // Without the reset, getLatestDialog would still return the earlier ProtocolDialog and the
        // last check would fail.
        ShadowDialog.reset();
        assertEquals(LoginNewActivity.class, AppRunner.follow(AppRunner.launchIntent()).getClass());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
    }
}
