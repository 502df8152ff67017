/*
 * Robolectric test of invite codes from start to finish. The inviter opens the promotion screen
 * and shares its code through a dialog that copies it to the clipboard. A second phone then
 * registers with that code. Finally, the inviter's records list must show the invited user with a
 * masked phone and a zero reward. editText finds the invite dialog's input by searching its
 * window's view tree.
 */
package com.mivedex.lukeim.ui.tuiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.login.Register1Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Promotion: the invite code shared from the promotion screen, and the records of the users who
 * registered with it.
 */
public class TuiGuangTest extends AppTest {
    private static final String INVITER = "13900000015";
    private static final String INVITED = "13700000016";

    private static EditText editText(View view) {
        // A view that is itself an EditText is returned. Otherwise its children are searched
        // depth-first in order, and null means none was found.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check in the loop condition ends at once for leaf views, so the cast only
        // ever runs on a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void promotionRecordAppearsAfterAnInvitedUserRegisters() {
        Activity promotion = openRow(signUpByCode(INVITER), R.string.my_tuiguang);
        // The server's invite store holds the code that the screen should fetch for the inviter.
        String code = server.invites.code(server.user(INVITER).userId);
        // the share dialog copies the code once the screen has it
        waitFor(() -> code.equals(((TuiGuangActivity) promotion).tuiguangId));
        click(promotion, R.id.iv_fenxiang);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work behind the dialog's button run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(code, copied);

        // the friend registers with the code
        new CoreManager(context).logout();
        Activity register = AppRunner.start(new Intent(context, Register1Activity.class));
        type(register, R.id.phone_numer_edit, INVITED);
        click(register, R.id.tv_yaoqing);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The copied text goes into the invite dialog's input, as a user would paste it.
        editText(input.getWindow().getDecorView()).setText(copied);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) register.findViewById(R.id.cb_ty)).setChecked(true);
        click(register, R.id.login_btn);
        Activity verify = waitForNext(register);
        // The server's verification code for the invited phone completes registration.
        typeCode(verify, server.code(INVITED));
        // Waiting for the screen after verification lets registration finish before the logout.
        waitForNext(verify);

        new CoreManager(context).logout();
        Activity records = openRow(signUpByCode(INVITER), R.string.my_tuiguang);
        click(records, R.id.iv_jilu);
        Activity list = waitForNext(records);
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The record masks the middle of the invited phone. The reward is zero, so the price reads
        // 0.00 with the rmb suffix, and the summary counts one invite.
        assertEquals("137****0016", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("0.00" + list.getString(R.string.rmb), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("累计邀请1人，共返现0.0元", ((TextView) list.findViewById(R.id.tv_content)).getText().toString());
    }
}
