/*
 * Follows a locked account's appeal through several screens: the password login, the lock dialog,
 * the reason screen, phone confirmation by code and the appeal form. It then checks what the
 * server stored. The three ID photos upload one at a time and the evidence photo goes through the
 * grid. The stored appeal must point at those uploads, and the final confirmation must finish
 * every screen on the path.
 */
package com.mivedex.lukeim.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.view.SelectionLongFrame;
import com.mivedex.lukeim.view.WarmingTipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class AppealActivityTest extends AppTest {
    private static final String PHONE = "13800000026";

    @Test
    public void aLockedAccountAppealsFromTheLoginScreen() throws Exception {
        signUpByCode(PHONE);
        // The stored user info is cleared and the lock is set on the server after sign-up, so that
        // the password login meets the lock.
        UserSp.getInstance(context).clearUserInfo();
        server.lock(PHONE, "发布违规内容");
        String userId = server.user(PHONE).userId;

        Activity login = signInByPassword(PHONE, "123456");
        // A locked login shows a SelectionLongFrame, and its positive button leads to the reason
        // screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectionLongFrame);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity reason = waitForNext(login);
        waitFor(() -> userId.contentEquals(((TextView) reason.findViewById(R.id.tv_id_value)).getText()));
        click(reason, R.id.submit_btn);

        Activity confirm = waitForNext(reason);
        assertEquals(ConfirmPhoneActivity.class, confirm.getClass());
        assertEquals(PHONE, ((TextView) confirm.findViewById(R.id.tv_phone)).getText().toString());
        click(confirm, R.id.send_code);
        waitForToast(confirm.getString(R.string.verification_code_send_success));
        type(confirm, R.id.edit_password, server.code(PHONE));
        click(confirm, R.id.submit_btn);

        Activity appeal = waitForNext(confirm);
        assertEquals(AppealActivity.class, appeal.getClass());
        click(appeal, R.id.submit_btn);
        // Submitting with no photos gives the hint403 toast, and the form stays open for the
        // uploads.
        waitForToast(appeal.getString(R.string.hint403));
        int[] cards = {R.id.iv_idcard_f, R.id.iv_idcard_b, R.id.iv_idcard_t};
        for (int i = 0; i < cards.length; i++) {
            click(appeal, cards[i]);
            pickFromAlbum(appeal, photo("card" + i + ".png"));
            // uploaded is a fresh final copy for the lambda. In the second round it is 2, so each
            // wait expects exactly one more stored upload.
            int uploaded = i + 1;
            // the app has the card's address once its upload's progress dialog is gone
            waitFor(() -> server.uploads.count() == uploaded
                    && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        }
        addToGrid(appeal, R.id.grid_view, photo("evidence.png"));
        // The counter reads 1/9 once the evidence photo is in the grid.
        waitFor(() -> "1/9".contentEquals(((TextView) appeal.findViewById(R.id.tv_img_num)).getText()));
        click(appeal, R.id.submit_btn);

        waitFor(() -> server.complaints.appeals().size() == 1);
        Map<String, String> stored = server.complaints.appeals().get(0);
        assertEquals(userId, stored.get("userId"));
        assertEquals(PHONE, stored.get("telephone"));
        // Each ID field of the stored appeal must name an upload the server holds.
        for (String card : new String[]{"appealIdCardFront", "appealIdCardBack", "appealIdCardHand"}) {
            assertNotNull(card, server.uploads.file(stored.get(card)));
        }
        // The evidence field is a JSON array, and its first object's oUrl must also be a stored
        // upload.
        JSONObject evidence = JSON.parseArray(stored.get("appealEvidenceUrl"), JSONObject.class).get(0);
        assertNotNull(server.uploads.file(evidence.getString("oUrl")));

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WarmingTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.warming_tip_confirm).performClick();
        waitFor(appeal::isFinishing);
        // the confirmation closes the whole path
        assertTrue(confirm.isFinishing());
        assertTrue(reason.isFinishing());
    }
}
