/*
 * Tests sign-up through two screen flows. In the first, Register1 takes the number and Register2
 * the code. In the second, LoginPhone takes the number, LoginPhone2 the code, and for a new number
 * Register3 the password. The third test runs the LoginPhone flow for a number already registered,
 * which signs in without a password screen.
 */
package com.mivedex.lukeim.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.util.Md5Util;

import org.junit.Test;

public class RegisterTest extends AppTest {
    private static final String PHONE = "13900000002";

    @Test
    public void registerScreensRegisterTheNumberAndSignIn() {
        Activity register = AppRunner.start(new Intent(context, Register1Activity.class));
        type(register, R.id.phone_numer_edit, PHONE);
        click(register, R.id.login_btn);
        waitForToast("请勾选同意后再注册");
        // With the agreement box unchecked no code is requested, so the server holds none for the
        // number.
        assertNull(server.code(PHONE));

        ((CheckBox) register.findViewById(R.id.cb_ty)).setChecked(true);
        click(register, R.id.login_btn);
        Activity code = waitForNext(register);
        assertEquals(Register2Activity.class, code.getClass());

        // This code is sure to be wrong: if the real code is 000000, 111111 is typed, otherwise
        // 000000.
        typeCode(code, "000000".equals(server.code(PHONE)) ? "111111" : "000000");
        waitForToast(code.getString(R.string.auth_code_error));
        // A wrong code creates no account.
        assertNull(server.user(PHONE));

        typeCode(code, "");
        typeCode(code, server.code(PHONE));
        assertEquals(MainActivity.class, waitForNext(code).getClass());
        // This flow has no password step, so the account gets 123456, hashed with the fixed
        // suffix.
        assertEquals(Md5Util.toMD5("123456" + "8CCAw%2B"), server.user(PHONE).password);
        assertEquals(server.user(PHONE).userId, new CoreManager(context).getSelf().getUserId());
    }

    @Test
    public void phoneScreensRegisterNewNumberWithItsPassword() {
        Activity phone = AppRunner.start(new Intent(context, LoginPhoneActivity.class));
        type(phone, R.id.phone_numer_edit, PHONE);
        click(phone, R.id.login_btn);
        Activity code = waitForNext(phone);
        assertEquals(LoginPhone2Activity.class, code.getClass());
        waitForToast(code.getString(R.string.verification_code_send_success));

        typeCode(code, server.code(PHONE));
        // LoginPhone2 starts the password screen, and follow runs it from the recorded intent.
        Activity password = AppRunner.follow(shadowOf(code).getNextStartedActivity());
        assertEquals(Register3Activity.class, password.getClass());
        type(password, R.id.password_edit, "abc");
        click(password, R.id.login_btn);
        // abc is refused as too short; abc123 is accepted below and becomes the stored hash.
        waitForToast(password.getString(R.string.tip_password_too_short));

        type(password, R.id.password_edit, "abc123");
        click(password, R.id.login_btn);
        assertEquals(MainActivity.class, waitForNext(password).getClass());
        assertEquals(Md5Util.toMD5("abc123" + "8CCAw%2B"), server.user(PHONE).password);
    }

    @Test
    public void phoneScreensSignRegisteredNumberInByCode() {
        signUpByCode(PHONE);
        // The session is cleared so the phone screens start signed out, while the account stays on
        // the server.
        UserSp.getInstance(context).clearUserInfo();

        Activity phone = AppRunner.start(new Intent(context, LoginPhoneActivity.class));
        type(phone, R.id.phone_numer_edit, PHONE);
        click(phone, R.id.login_btn);
        Activity code = waitForNext(phone);
        waitForToast(code.getString(R.string.verification_code_send_success));
        typeCode(code, server.code(PHONE));
        assertEquals(MainActivity.class, waitForNext(code).getClass());
        // Code sign-in for an existing account stores the token the server holds for it, and no
        // password screen appears.
        assertEquals(server.user(PHONE).accessToken, new CoreManager(context).getSelfStatus().accessToken);
    }
}
