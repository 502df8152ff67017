/*
 * Robolectric tests of QR codes: the user's own code screen, a group's code screen, and the
 * scanner opened from home. The scan helper feeds a bitmap read off a code screen straight into
 * the scanner's ZXing view. It then relays the scanner's result back to home and returns the
 * intent home starts in response, so each test checks where the decoded text leads. stored reads a
 * user's locally saved messages for a room; the group test uses it to confirm delivery on both
 * sides. The last test checks only the permission that the album button requests.
 */
package com.mivedex.lukeim.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.message.MucChatActivity;
import com.mivedex.lukeim.ui.other.MyQRcodeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The user's and a group's QR code on its screen, and the scanner that reads them.
 */
public class QrCodeTest extends AppTest {
    private static final String PHONE = "13900000017";

    /** Gives the picture to the scanner opened from the home, as its camera would see it; the screen that the home opens with the result. */
    private static Intent scan(Activity home, Bitmap picture) {
        // The scanner is opened from home's row, so home is the activity that later receives its
        // result.
        Activity scanner = openRow(home, R.string.scan_qr);
        assertEquals(ScanQrActivity.class, scanner.getClass());
        ((ZXingView) scanner.findViewById(R.id.zxingview)).decodeQRCode(picture);
        // The scanner finishes after a successful decode, and its result is only complete after
        // that.
        waitFor(scanner::isFinishing);
        // The scanner's result code and data are handed to home by hand, keyed by the scanner's
        // launching intent.
        shadowOf(home).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Home's reaction to the result is the next activity it starts; this is null if it started
        // none.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Bitmap code(Activity qrcode) {
        // The cast requires the code's image view to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) qrcode.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
    }

    private List<ChatMessage> stored(String phone, String roomId) {
        // Reads up to 50 messages saved for that user in that room; the user id comes from the
        // server's record for the phone.
        return ChatMessageDao.getInstance().getSingleChatMessages(server.user(phone).userId, roomId, Long.MAX_VALUE / 2000, 50);
    }

    @Test
    public void myQrCodeDecodesToMyIdAndScanningItOpensMyCard() {
        Activity home = signUpByCode(PHONE);
        String userId = server.user(PHONE).userId;
        Activity qrcode = openRow(home, R.string.hint422);
        assertEquals(MyQRcodeActivity.class, qrcode.getClass());
        // The user's code encodes the configured website with action=user and the user id as
        // shikuId. DecodeUtils reads that text back from the drawn bitmap.
        assertEquals(new CoreManager(context).getConfig().website + "?action=user&shikuId=" + userId,
                DecodeUtils.decodeFromPicture(code(qrcode)).getText());

        Intent card = scan(home, code(qrcode));
        assertEquals(CardInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(userId, card.getStringExtra("userId"));
        // The intent is also followed, to confirm it really opens the card screen.
        assertEquals(CardInfoActivity.class, AppRunner.follow(card).getClass());
    }

    @Test
    public void scanningAGroupsQrCodeOpensItsChat() {
        // The owner signs up first so that the room's owner exists. The test then switches to the
        // scanning user, who joins the room on the server before scanning.
        signUpByCode("13900000018");
        Activity home = switchUser(PHONE);
        String room = server.friends.createRoom("读书会", "13900000018");
        server.friends.addMember(room, PHONE);
        // the group's code, as its QR screen shows it
        Activity qrcode = AppRunner.start(new Intent(context, MyQRcodeActivity.class)
                .putExtra("userid", room).putExtra("nickname", "读书会").putExtra("isgroup", true));

        Intent chat = scan(home, code(qrcode));
        assertEquals(MucChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(room, chat.getStringExtra("userId"));
        // what the member says there reaches the group's owner
        Activity opened = AppRunner.follow(chat);
        type(opened, R.id.et_message, "你好");
        click(opened, R.id.btn_send);
        // The sender's copy must reach message state 1 before the user is switched. Otherwise the
        // owner's check could race the send.
        waitFor(() -> stored(PHONE, room).size() == 1 && stored(PHONE, room).get(0).getMessageState() == 1);
        switchUser("13900000018");
        // After switching, the message is awaited in the owner's own store for the same room.
        waitFor(() -> stored("13900000018", room).size() == 1);
        assertEquals("你好", stored("13900000018", room).get(0).getContent());
    }

    /**
     * The scanner's album button, without the storage permission, asks the user for it (the album
     * itself then stops at its style's hidden colours: see the README).
     */
    @Test
    public void theAlbumButtonWithoutStorageAsksForIt() {
        Activity scanner = openRow(signUpByCode("13800000215"), R.string.scan_qr);
        // Without the permission, the album button (labelled hint458) requests only
        // WRITE_EXTERNAL_STORAGE, with request code 17.
        assertEquals(scanner.getString(R.string.hint458), text(scanner, R.id.tv_title_right));
        click(scanner, R.id.tv_title_right);
        String[] asked = shadowOf(scanner).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        assertEquals(17, shadowOf(scanner).getLastRequestedPermission().requestCode);
    }
}
