/*
 * Robolectric tests of real-name certification. Native graphics mode is on, so photos are real
 * PNGs whose pixels can be checked. photo makes a 40x25 one-colour PNG. pick saves it to the
 * cache, taps a slot, picks item 1 of the choice dialog and returns the file as the picker's
 * result. openFromWallet reaches certification through the withdrawal prompt. The first test
 * registers the front photo's bytes with a name and number on the server, completes certification,
 * and reopens the screen from the promotion page. The second picks photos the server never
 * registered and is refused.
 */
package com.mivedex.lukeim.ui.tuiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.me.redpacket.TiXianActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Real-name certification, reached as the wallet's withdrawal asks for it.
 */
// real pixels: the photos differ in their bytes, and the screen shows what they show
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest extends AppTest {
    private static final String PHONE = "13900000014";

    /** A photo of one colour, as PNG bytes. */
    private static byte[] photo(int color) {
        // Each photo has a single colour, so pixel (0,0) later identifies which photo a slot
        // shows.
        Bitmap bitmap = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the slot, chooses the album and picks the photo. */
    private void pick(Activity screen, int slot, byte[] photo, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        click(screen, slot);
        // clickOnItem selects by position, so reordering the dialog's items would break this
        // helper.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The result is delivered by hand as RESULT_OK with a file uri, which the screen reads as
        // the picked image.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** From the wallet's withdrawal, which asks for the real name first; the certification screen. */
    private Activity openFromWallet(Activity wallet) {
        click(wallet, R.id.ll_take);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity certification = waitForNext(wallet);
        assertEquals(CertificationActivity.class, certification.getClass());
        return certification;
    }

    @Test
    public void certificationMarksTheUserVerified() throws IOException {
        Activity home = signUpByCode(PHONE);
        Activity wallet = openRow(home, R.string.my_purse);
        Activity certification = openFromWallet(wallet);
        byte[] front = photo(Color.RED);
        // Registered before picking, so the upload of exactly these bytes is answered with this
        // name and number.
        server.certification.idCard(front, "张三", "110101199003074514");

        pick(certification, R.id.ll_face, front, "front.png");
        // The upload_back toast follows the front photo and asks for the back one.
        waitForToast(certification.getString(R.string.upload_back));
        pick(certification, R.id.ll_back, photo(Color.BLUE), "back.png");
        TextView name = certification.findViewById(R.id.ed_name);
        // The fields fill only after both photos are processed, so the name is awaited.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("110101199003074514", ((TextView) certification.findViewById(R.id.ed_idcard)).getText().toString());
        // Reading the card alone leaves isRealNameCheck at 0; only submitting sets it to 1.
        assertEquals(0, server.user(PHONE).isRealNameCheck);

        click(certification, R.id.btn_submit);
        waitForToast(certification.getString(R.string.hint362));
        // On success the screen shows hint362 and finishes.
        assertTrue(certification.isFinishing());
        assertEquals(1, server.user(PHONE).isRealNameCheck);
        // the wallet now lets the withdrawal open
        click(wallet, R.id.ll_take);
        assertEquals(TiXianActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // opened again (the promotion page's 实名认证): both photos from the addresses the server kept them at, the name, the number
        Activity promote = openRow(home, R.string.promote_title);
        // Calls the bridge method that the promotion page's button calls, using PromoteTest's
        // helper.
        PromoteTest.bridge(promote).idAuth();
        Activity again = waitForNext(promote);
        ImageView face = again.findViewById(R.id.iv_face);
        ImageView back = again.findViewById(R.id.iv_backup);
        // Both images load from the server asynchronously, so the test waits until each view holds
        // a bitmap.
        waitFor(() -> face.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable);
        // Pixel (0,0) matches each slot to the photo uploaded into it: red front, blue back.
        assertEquals(Color.RED, ((BitmapDrawable) face.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals("张三", ((TextView) again.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("110101199003074514", ((TextView) again.findViewById(R.id.ed_idcard)).getText().toString());
    }

    @Test
    public void photosWithNoReadableCardAreRefused() throws IOException {
        Activity certification = openFromWallet(openRow(signUpByCode(PHONE), R.string.my_purse));
        pick(certification, R.id.ll_face, photo(Color.GREEN), "front.png");
        waitForToast(certification.getString(R.string.upload_back));
        pick(certification, R.id.ll_back, photo(Color.BLUE), "back.png");

        // The hint751 toast means no card was read, and the front slot stays visible for another
        // try.
        waitForToast(certification.getString(R.string.hint751));
        assertEquals(android.view.View.VISIBLE, certification.findViewById(R.id.ll_face).getVisibility());
        // Submitting with nothing read leaves the user unverified.
        click(certification, R.id.btn_submit);
        assertEquals(0, server.user(PHONE).isRealNameCheck);
    }
}
