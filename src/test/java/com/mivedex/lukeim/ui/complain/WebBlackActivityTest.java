/*
 * Follows a public number's menus from a signed-in user to web pages. A menu to an allowed address
 * loads in WebViewActivity, while a menu to a blacklisted host is turned into the warning screen.
 * From there the test walks the appeal path: the warning's confirm shows the block reason, the
 * reason screen leads to a phone check, and the verified code starts AppealActivity for the host.
 * The blacklist, the number and its two menus are all put on the test server before sign-up.
 */
package com.mivedex.lukeim.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.tool.WebViewActivity;

import org.junit.Test;

public class WebBlackActivityTest extends AppTest {
    private static final String PHONE = "13800000027";

    @Test
    public void aPublicNumberMenuToABlockedSiteOpensTheWarningAndLeadsToTheAppeal() {
        server.complaints.blockSite("prize-claim.example.net", "传播诈骗信息");
        String id = server.publicNumbers.create("领奖中心", "活动");
        server.publicNumbers.addMenu(id, "领奖", "prize-claim.example.net/claim?id=1");
        server.publicNumbers.addMenu(id, "条款", server.baseUrl() + "pages/service.html");
        Activity home = signUpByCode(PHONE);
        CoreManager coreManager = new CoreManager(context);
        // Until the config read back holds the website blacklist, the web screen has nothing to
        // check a menu address against, so the test waits for it.
        waitFor(() -> coreManager.readConfigBean().getWebsiteBlacklist() != null);

        Activity number = openPublicNumber(home, "领奖");
        // The second menu's label appearing shows that the menus have loaded before either one is
        // tapped.
        waitFor(() -> "条款".contentEquals(((TextView) number.findViewById(R.id.menu2_tv)).getText()));

        // a site not on the blacklist loads
        click(number, R.id.rl_menu_2);
        Activity page = waitForNext(number);
        assertEquals(WebViewActivity.class, page.getClass());
        assertFalse(page.isFinishing());
        assertEquals(server.baseUrl() + "pages/service.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the blocked one: WebViewActivity opens the warning instead, and closes
        click(number, R.id.rl_menu_1);
        Activity warning = waitForNext(number);
        assertEquals(WebBlackActivity.class, warning.getClass());
        assertEquals("http://prize-claim.example.net/claim?id=1", ((TextView) warning.findViewById(R.id.tv_web)).getText().toString());

        click(warning, R.id.btn_confirm);
        Activity reason = waitForNext(warning);
        assertEquals(LockReasonActivity.class, reason.getClass());
        // The reason screen shows the bare host and the reason text that was given to blockSite.
        assertEquals("prize-claim.example.net", ((TextView) reason.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("传播诈骗信息", ((TextView) reason.findViewById(R.id.tv_reason_value)).getText().toString());

        click(reason, R.id.submit_btn);
        Activity confirm = waitForNext(reason);
        assertEquals(PHONE, ((TextView) confirm.findViewById(R.id.tv_phone)).getText().toString());
        click(confirm, R.id.send_code);
        waitForToast(confirm.getString(R.string.verification_code_send_success));
        // The code is read from the test server for this phone and typed in as a user would.
        type(confirm, R.id.edit_password, server.code(PHONE));
        click(confirm, R.id.submit_btn);
        // The appeal screen is only checked as a started Intent and is never launched.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent appeal = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("prize-claim.example.net", appeal.getStringExtra("content"));
        // The appeal carries the bare host as content and type 3.
        assertEquals(3, appeal.getIntExtra("type", 0));
    }
}
