/*
 * Tests both ways to reset a forgotten password by SMS code. One is the single reset screen
 * reached from the login screen's link; the other is a two-step flow that takes the new password
 * first and then the code. Each checks the result through the hash stored on the server, compared
 * with Md5Util.toMD5 of the password plus the same fixed suffix.
 */
package com.mivedex.lukeim.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.util.Md5Util;

import org.junit.Test;

public class PasswordResetTest extends AppTest {
    private static final String PHONE = "13700000003";

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        Activity home = signUpByCode(PHONE);
        // the home's cloud-contract tab has its user's profile back before the user is forgotten
        waitFor(() -> ((android.widget.TextView) home.findViewById(R.id.tv_nick)).length() > 0);
        UserSp.getInstance(context).clearUserInfo();
        String oldPassword = server.user(PHONE).password;

        Activity login = AppRunner.launch();
        click(login, R.id.forget_password_btn);
        Activity reset = waitForNext(login);
        assertEquals(UpdatePasswordNewActivity.class, reset.getClass());
        type(reset, R.id.phone_numer_edit, PHONE);
        click(reset, R.id.send_code);
        waitForToast(reset.getString(R.string.verification_code_send_success));
        // server.code gives the code the server sent to this number.
        type(reset, R.id.edit_code, server.code(PHONE));
        type(reset, R.id.password_edit, "123456");
        type(reset, R.id.confirm_password_edit, "123456");
        click(reset, R.id.login_btn);
        // The first new password equals the one set at sign-up, 123456. The screen refuses it with
        // hint430, and the stored hash does not change.
        waitForToast(reset.getString(R.string.hint430));
        assertEquals(oldPassword, server.user(PHONE).password);

        type(reset, R.id.password_edit, "new123");
        type(reset, R.id.confirm_password_edit, "new123");
        click(reset, R.id.login_btn);
        waitForToast("修改成功");
        // A successful reset finishes the reset screen.
        assertTrue(reset.isFinishing());
        assertEquals(Md5Util.toMD5("new123" + "8CCAw%2B"), server.user(PHONE).password);
        // the old password is refused from now on
        signInByPassword(PHONE, "123456");
        waitForToast("账号或密码错误");
        // and the new one signs in on the login screen
        assertEquals(MainActivity.class, waitForNext(signInByPassword(PHONE, "new123")).getClass());
    }

    @Test
    public void passwordIsResetThroughTheCodeScreen() {
        signUpByCode(PHONE);
        Activity reset = AppRunner.start(new Intent(context, UpdatePasswordActivity.class).putExtra("isInputPhone", true));
        type(reset, R.id.phone_numer_edit, PHONE);
        type(reset, R.id.password_edit, "new456");
        type(reset, R.id.confirm_password_edit, "new456");
        click(reset, R.id.login_btn);
        Activity code = waitForNext(reset);
        assertEquals(UpdatePassword2Activity.class, code.getClass());
        typeCode(code, server.code(PHONE));
        // The code screen finishes once the reset is done; only then is the new hash checked.
        waitFor(code::isFinishing);
        assertEquals(Md5Util.toMD5("new456" + "8CCAw%2B"), server.user(PHONE).password);
    }
}
