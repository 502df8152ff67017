package com.mivedex.lukeim.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.other.MyQRcodeActivity;

import org.junit.Test;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The user's QR code on its screen, and the scanner that reads it.
 */
public class QrCodeTest extends AppTest {
    private static final String PHONE = "13900000017";

    /** Gives the picture to the scanner opened from the home, as its camera would see it; the scanner. */
    private static Activity scan(Activity home, Bitmap picture) {
        Activity scanner = openRow(home, R.string.scan_qr);
        assertEquals(ScanQrActivity.class, scanner.getClass());
        ((ZXingView) scanner.findViewById(R.id.zxingview)).decodeQRCode(picture);
        return scanner;
    }

    @Test
    public void myQrCodeDecodesToMyIdAndScanningItOpensMyCard() {
        Activity home = signUpByCode(PHONE);
        String userId = server.user(PHONE).userId;
        Activity qrcode = openRow(home, R.string.hint422);
        assertEquals(MyQRcodeActivity.class, qrcode.getClass());
        Bitmap code = ((BitmapDrawable) ((ImageView) qrcode.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
        assertEquals(new CoreManager(context).getConfig().website + "?action=user&shikuId=" + userId,
                DecodeUtils.decodeFromPicture(code).getText());

        Activity scanner = scan(home, code);
        waitFor(scanner::isFinishing);
        shadowOf(home).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(CardInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(userId, card.getStringExtra("userId"));
        assertEquals(CardInfoActivity.class, AppRunner.follow(card).getClass());
    }
}
