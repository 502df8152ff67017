/*
 * Tests the phone-number login screen: code sign-up, password sign-in, the input checks, the
 * locked-account path, the terms link and the password eye. The session survives launches. Tests
 * that need the login screen again first wait for the home screen's profile, then clear the stored
 * user with UserSp.
 */
package com.mivedex.lukeim.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.complain.LockReasonActivity;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.view.SelectionLongFrame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

public class LoginNewActivityTest extends AppTest {
    private static final String PHONE = "13800000001";

    @Test
    public void codeLoginRegistersNewNumberAndOpensMainScreen() {
        Activity main = signUpByCode(PHONE);
        assertEquals(MainActivity.class, main.getClass());
        ApiServer.UserRecord user = server.user(PHONE);
        // signUpByCode leaves the account with the password 123456. The server stores it as
        // Md5Util.toMD5 of that password joined to the fixed suffix used across these tests.
        assertEquals(Md5Util.toMD5("123456" + "8CCAw%2B"), user.password);
        assertEquals(user.nickname, ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        // The access token the app keeps through CoreManager must be the one the server issued at
        // sign-up.
        assertEquals(user.accessToken, new CoreManager(context).getSelfStatus().accessToken);
        // a second start goes straight past the login screen
        assertEquals(MainActivity.class, AppRunner.launch().getClass());
    }

    @Test
    public void passwordLoginChecksThePassword() {
        Activity home = signUpByCode(PHONE);
        // the home's cloud-contract tab has its user's profile back before the user is forgotten
        waitFor(() -> ((android.widget.TextView) home.findViewById(R.id.tv_nick)).length() > 0);
        // Clearing the stored user sends the next start back to the login screen, while the server
        // account stays.
        UserSp.getInstance(context).clearUserInfo();

        Activity refused = signInByPassword(PHONE, "654321");
        waitForToast("账号或密码错误");
        // A refused sign-in must not store a user, so getSelf stays null.
        assertNull(new CoreManager(context).getSelf());
        // The refused screen is closed so the correct attempt below runs on its own login screen,
        // and waitForNext follows that one.
        refused.finish();

        Activity login = signInByPassword(PHONE, "123456");
        Activity next = waitForNext(login);
        assertEquals(MainActivity.class, next.getClass());
        assertEquals(server.user(PHONE).userId, new CoreManager(context).getSelf().getUserId());
    }

    @Test
    public void missingInputsGiveTheirMessages() {
        Activity login = AppRunner.launch();
        // The checks run in order, one message per click: first the phone, then the code, then
        // hint752 while cb_ty is still unchecked.
        click(login, R.id.login_btn);
        waitForToast(login.getString(R.string.please_input_phone_number));

        type(login, R.id.phone_numer_edit, PHONE);
        click(login, R.id.login_btn);
        waitForToast(login.getString(R.string.please_input_auth_code));

        type(login, R.id.edit_code, "123456");
        click(login, R.id.login_btn);
        waitForToast(login.getString(R.string.hint752));

        // tv_change switches to the password form. With cb_ty now checked and an empty password,
        // only the password message is left.
        click(login, R.id.tv_change);
        ((CheckBox) login.findViewById(R.id.cb_ty)).setChecked(true);
        type(login, R.id.password_edit, "");
        click(login, R.id.login_btn);
        waitForToast("请输入密码");
    }

    @Test
    public void lockedAccountOpensLockReason() {
        Activity home = signUpByCode(PHONE);
        // the home's cloud-contract tab has its user's profile back before the user is forgotten
        waitFor(() -> ((android.widget.TextView) home.findViewById(R.id.tv_nick)).length() > 0);
        UserSp.getInstance(context).clearUserInfo();
        // The server marks the account locked with this reason, which the lock-reason screen must
        // show.
        server.lock(PHONE, "发布违规内容");

        Activity login = signInByPassword(PHONE, "123456");
        // The dialog is a SelectionLongFrame, which is an AlertDialog, so its positive button is
        // clicked to go on.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectionLongFrame);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        Activity reason = waitForNext(login);
        assertEquals(LockReasonActivity.class, reason.getClass());
        TextView text = reason.findViewById(R.id.tv_reason_value);
        // The reason is filled in after the screen opens, so it is awaited rather than asserted.
        waitFor(() -> "发布违规内容".contentEquals(text.getText()));
        assertNotNull(reason.findViewById(R.id.submit_btn));
    }

    @Test
    public void termsLinksOpenTheirPagesAndTheEyeShowsThePassword() {
        Activity login = AppRunner.launch();
        click(login, R.id.tv_tiaokuan);
        Activity page = waitForNext(login);
        assertEquals(H5Activity.class, page.getClass());
        // H5Activity's WebView is the first child of the content view. Its last loaded URL must be
        // the privacy page on the server's base URL.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.baseUrl() + "pages/privacy.html", shadowOf(web).getLastLoadedUrl());

        EditText password = login.findViewById(R.id.password_edit);
        // The hidden input type is remembered so the second tap can be checked to restore it
        // exactly.
        int hidden = password.getInputType();
        click(login, R.id.tbEye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.tbEye);
        assertEquals(hidden, password.getInputType());
    }
}
