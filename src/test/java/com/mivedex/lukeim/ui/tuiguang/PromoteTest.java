/*
 * Robolectric tests of the promotion page's web view. bridge fetches the object registered under
 * the JavaScript name android, so tests can call its methods as the page would; CertificationTest
 * uses it too. The tests check three things. idAuth opens certification. An outside link goes to
 * an ACTION_VIEW intent while the page keeps its url. A file chooser request is answered with the
 * uri picked from the album.
 */
package com.mivedex.lukeim.ui.tuiguang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion page ("我" → 推广) and its JS bridge.
 */
public class PromoteTest extends AppTest {

    /** The page's bridge ("android"), as the page's buttons call it. */
    public static AndroidtoJs bridge(Activity promote) {
        WebView page = promote.findViewById(R.id.wv_content);
        // The cast requires the registered object to be an AndroidtoJs.
        return (AndroidtoJs) shadowOf(page).getJavascriptInterface("android");
    }

    @Test
    public void thePagesCertificationButtonOpensTheCertificationScreen() {
        Activity promote = openRow(signUpByCode("13800001341"), R.string.promote_title);
        bridge(promote).idAuth();
        assertEquals(CertificationActivity.class, waitForNext(promote).getClass());
    }

    /** A link to another site opens in the browser, not in the page that carries the bridge. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        Activity promote = openRow(signUpByCode("13800001342"), R.string.promote_title);
        WebView page = promote.findViewById(R.id.wv_content);
        // The url loaded when the page opened. It must still be the last one loaded after the
        // outside link is offered.
        String promotion = shadowOf(page).getLastLoadedUrl();
        // Calls the client directly, as the web view would for a navigation.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/");
        assertEquals(promotion, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(promote).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/"), browser.getData());
    }

    /** The page's upload field gets the photo that its user picks from the album. */
    @Test
    public void thePagesUploadGetsThePhotoPickedFromTheAlbum() {
        Activity promote = openRow(signUpByCode("13800001343"), R.string.promote_title);
        WebView page = promote.findViewById(R.id.wv_content);
        List<Uri[]> received = new ArrayList<>();
        // received::add serves as the callback and records each uri array the page would get. The
        // chooser params are passed as null.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, received::add, null);
        // Idling the main looper runs posted work, so the choice dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the dialog is the album choice, which starts an ACTION_GET_CONTENT picker.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(promote).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(promote).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        // There must be exactly one delivery, and it must hold only the picked uri.
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{photo}, received.get(0));
    }
}
