/*
 * Closes an account from its settings row. The screen shows the signed-in phone and requires the
 * SMS code. After the server deletes the account, a notice dialog leads back to the login screen,
 * signed out.
 */
package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.login.LoginNewActivity;

import org.junit.Test;

public class CloseAccountActivityTest extends AppTest {
    private static final String PHONE = "13800000021";

    @Test
    public void aVerifiedCodeClosesTheAccountAndSignsOut() {
        Activity screen = openRow(signUpByCode(PHONE), R.string.hint762);
        assertEquals(CloseAccountActivity.class, screen.getClass());
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.phone_number_edit)).getText().toString());

        click(screen, R.id.send_code);
        waitForToast(screen.getString(R.string.verification_code_send_success));
        String code = server.code(PHONE);
        // This code is sure to be wrong: 111111 if the sent code is 000000, otherwise 000000. The
        // account must survive it.
        type(screen, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.login_btn);
        waitForToast("验证码错误");
        assertNotNull(server.user(PHONE));

        type(screen, R.id.edit_code, code);
        click(screen, R.id.login_btn);
        // The server record is awaited as gone before the hint756 notice is looked for.
        waitFor(() -> server.user(PHONE) == null);
        AlertDialog notice = waitForDialog(screen.getString(R.string.hint756));
        assertTrue(notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        // Confirming the notice clears the local user, opens the login screen and finishes this
        // one.
        waitFor(() -> new CoreManager(context).getSelf() == null);
        assertEquals(LoginNewActivity.class, waitForNext(screen).getClass());
        assertTrue(screen.isFinishing());
    }
}
