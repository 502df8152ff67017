/*
 * Robolectric tests of image preview screens. preview writes a bitmap as PNG into the cache
 * directory and starts EditImagePreviewActivity with its path. The preview opens an action window
 * on entry, and act taps an action in it. The tests cover three pictures: a blank one, one with
 * the user's own code, and one whose code is a plain web address. Each checks the toast or the
 * started intent. A last test starts the single-image preview without extras.
 */
package com.mivedex.lukeim.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.scan.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image previews that the chat's image rows open, and the action window.
 */
public class EditImagePreviewTest extends AppTest {
    private static final String PHONE = "13900000018";

    private Activity preview(Bitmap picture) throws IOException {
        // The file name is fixed, so each call overwrites the previous picture.
        File file = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's modules survive exactly; the quality of 100 has no
            // effect for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return AppRunner.start(new Intent(context, EditImagePreviewActivity.class).putExtra("image_path", file.getPath()));
    }

    /** Taps the action in the window that the preview opens on entry. */
    private static void act(int action) {
        // The window is taken as the newest dialog, so act must run before anything else opens
        // one.
        Dialog window = ShadowDialog.getLatestDialog();
        window.findViewById(action).performClick();
    }

    @Test
    public void aPictureWithNoCodeGivesTheDecodeMessage() throws IOException {
        signUpByCode(PHONE);
        // A plain white 300x300 bitmap holds no code, so decoding ends in the decode_failed toast.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Activity preview = preview(blank);
        act(R.id.identification_qr_code);
        waitForToast(preview.getString(R.string.decode_failed));
    }

    @Test
    public void theCodeInAPictureOpensItsUsersCard() throws IOException {
        signUpByCode(PHONE);
        String userId = server.user(PHONE).userId;
        // The picture encodes the same address that the user's code screen shows, so decoding
        // opens the card with that id.
        Activity preview = preview(CommonUtils.createQRCode(new CoreManager(context).getConfig().website
                + "?action=user&shikuId=" + userId, 300, 300, false));
        act(R.id.identification_qr_code);
        // Decoding does not finish within the tap, so the next started intent is peeked until
        // present and then consumed.
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent card = shadowOf(preview).getNextStartedActivity();
        assertEquals(CardInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(userId, card.getStringExtra("userId"));
    }

    /** A code that ZXing's first reader misses (a run of data modules looks like a finder pattern) is still read. */
    @Test
    public void aCodeWhoseDataLooksLikeAFinderPatternIsRead() throws IOException {
        signUpByCode(PHONE);
        String address = "http://127.0.0.1:46665/pages/app.html?action=user&shikuId=10000001";
        Activity preview = preview(CommonUtils.createQRCode(address, 300, 300, false));
        act(R.id.identification_qr_code);
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // Here the started intent carries the whole decoded address under
        // WebViewActivity.EXTRA_URL.
        assertEquals(address, shadowOf(preview).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void theSinglePreviewWithoutAnImageSaysSo() {
        // No image_path extra is given, which is the case that shows image_not_found.
        Activity preview = AppRunner.start(new Intent(context, SingleImagePreviewActivity2.class));
        waitForToast(preview.getString(R.string.image_not_found));
    }
}
