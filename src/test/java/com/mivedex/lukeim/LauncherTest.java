/*
 * Starts the app from its launcher through AppRunner.launch, which accepts the terms dialog if it
 * shows. It checks that, with nobody signed in, the login screen opens. No API server is started
 * here.
 */
package com.mivedex.lukeim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.mivedex.lukeim.ui.login.LoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensLoginFormWhenNobodyIsSignedIn() {
        Activity login = AppRunner.launch();
        assertEquals(LoginNewActivity.class, login.getClass());
        // Phone, code, send-code, login and agreement views must each exist and be visible.
        for (int id : new int[]{R.id.phone_numer_edit, R.id.edit_code, R.id.send_code, R.id.login_btn, R.id.cb_ty}) {
            View view = login.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }
}
