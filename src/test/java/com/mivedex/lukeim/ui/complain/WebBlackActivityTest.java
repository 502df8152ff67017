package com.mivedex.lukeim.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.login.H5Activity;

import org.junit.Test;

public class WebBlackActivityTest extends AppTest {
    private static final String PHONE = "13800000027";

    @Test
    public void aBlacklistedSiteOpensTheWarningAndLeadsToTheAppeal() {
        server.complaints.blockSite("http://bad.example.com", "传播诈骗信息");
        signUpByCode(PHONE);
        CoreManager coreManager = new CoreManager(context);
        waitFor(() -> coreManager.readConfigBean().getWebsiteBlacklist() != null);

        String url = "http://bad.example.com/prize?id=1";
        Activity web = AppRunner.start(new Intent(context, H5Activity.class).putExtra("url", url));
        assertTrue(web.isFinishing());
        Activity warning = waitForNext(web);
        assertEquals(WebBlackActivity.class, warning.getClass());
        assertEquals(url, ((TextView) warning.findViewById(R.id.tv_web)).getText().toString());

        click(warning, R.id.btn_confirm);
        Activity reason = waitForNext(warning);
        assertEquals(LockReasonActivity.class, reason.getClass());
        assertEquals("http://bad.example.com", ((TextView) reason.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("传播诈骗信息", ((TextView) reason.findViewById(R.id.tv_reason_value)).getText().toString());

        click(reason, R.id.submit_btn);
        Activity confirm = waitForNext(reason);
        assertEquals(PHONE, ((TextView) confirm.findViewById(R.id.tv_phone)).getText().toString());
        click(confirm, R.id.send_code);
        waitForToast(confirm.getString(R.string.verification_code_send_success));
        type(confirm, R.id.edit_password, server.code(PHONE));
        click(confirm, R.id.submit_btn);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent appeal = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("http://bad.example.com", appeal.getStringExtra("content"));
        assertEquals(3, appeal.getIntExtra("type", 0));
    }

    @Test
    public void anotherSiteLoadsInTheWebScreen() {
        server.complaints.blockSite("http://bad.example.com", "传播诈骗信息");
        signUpByCode(PHONE);
        CoreManager coreManager = new CoreManager(context);
        waitFor(() -> coreManager.readConfigBean().getWebsiteBlacklist() != null);

        Activity web = AppRunner.start(new Intent(context, H5Activity.class).putExtra("url", server.baseUrl() + "pages/service.html"));
        assertFalse(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
