package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity3;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CardInfo3Test extends AppTest {

    /** The signed-in user opens the other's card detail page through the screen's own start. */
    private static Activity openCard(Activity home, String userId) {
        CardInfoActivity3.start(home, userId);
        Activity card = waitForNext(home);
        assertEquals(CardInfoActivity3.class, card.getClass());
        return card;
    }

    /**
     * The card shows the user's card info; its like and its add name no user to the server (they rest
     * on hidden strings), so nothing is liked or added.
     */
    @Test
    public void theCardShowsTheUserAndItsLikeAndAddNameNoUser() {
        signUpByCode("13800000181");
        String a = server.user("13800000181").userId;
        Activity cardOfA = openCard(switchUser("13800000182"), a);
        String b = server.user("13800000182").userId;
        // USER_GET_URL: the number and the telephone; the base info finds no user for the cut account
        waitFor(() -> cardOfA.getString(R.string.hint487, "13800000181").equals(((TextView) cardOfA.findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals(cardOfA.getString(R.string.hint486, a), ((TextView) cardOfA.findViewById(R.id.tv_number)).getText().toString());
        waitForToast("该用户不存在");

        // no card id to like
        click(cardOfA, R.id.rl_like);
        waitForToast(cardOfA.getString(R.string.hint490));
        assertTrue(server.cards.likes(a).isEmpty());

        waitFor(() -> cardOfA.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);
        click(cardOfA, R.id.rl_add);
        waitForToast("该用户不存在");
        assertEquals(0, server.friends.status(b, a));
    }

    /**
     * The card's page asks for a file and the user picks 相机 without the camera permission: once
     * the user grants it and takes the photo, the page gets the photo.
     */
    @Test
    public void thePagesFileChooserGetsTheCameraPhotoOnceTheCameraIsAllowed() throws Exception {
        signUpByCode("13800000209");
        Activity card = openCard(switchUser("13800000210"), server.user("13800000209").userId);
        waitForCalls();
        WebView page = card.findViewById(R.id.mWebView);
        List<Uri[]> received = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, received::add, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.send_image).performClick();
        String[] asked = shadowOf(card).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        // the user allows the camera, and the system gives the screen the answer
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        card.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(card).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo where it was told to (the shared Pictures folder, as a device has it)
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).mkdirs();
        try (OutputStream out = card.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);

        waitFor(() -> !received.isEmpty());
        assertNotNull("the page got no photo", received.get(0));
        assertEquals(1, received.get(0).length);
        assertTrue(new File(received.get(0)[0].getPath()).isFile());
    }
}
