package com.mivedex.lukeim.ui.tuiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.junit.Test;

/**
 * The promotion page ("我" → 推广) and its JS bridge.
 */
public class PromoteTest extends AppTest {

    /** The page's bridge ("android"), as the page's buttons call it. */
    public static AndroidtoJs bridge(Activity promote) {
        WebView page = promote.findViewById(R.id.wv_content);
        return (AndroidtoJs) shadowOf(page).getJavascriptInterface("android");
    }

    @Test
    public void thePagesCertificationButtonOpensTheCertificationScreen() {
        Activity promote = openRow(signUpByCode("13800001341"), R.string.promote_title);
        bridge(promote).idAuth();
        assertEquals(CertificationActivity.class, waitForNext(promote).getClass());
    }
}
