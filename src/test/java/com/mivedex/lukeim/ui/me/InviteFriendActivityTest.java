/*
 * Drives the invite-friend screen under Robolectric against the test API server: each test signs a
 * user up or switches to one, opens the screen from its row, and then checks what the server and
 * the local database hold. The first test reads the QR code back out of the drawn bitmap and saves
 * the poster through the nested Gallery provider, whose static file records where the last insert
 * went. The other two follow the share dialog's choices, picked by position through choose, to the
 * life-circle post, the missing-app toast and a chat forward to a friend.
 */
package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.message.InstantMessageActivity;
import com.mivedex.lukeim.ui.share.ShareLifeCircleActivity;
import com.mivedex.lukeim.util.Constants;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.Map;

import apiserver.ApiServer;

public class InviteFriendActivityTest extends AppTest {
    /**
     * Every test signs up or switches to this number, so server.user(PHONE) gives the same record
     * in each; the third test also brings in a second number for the friend.
     */
    private static final String PHONE = "13800000028";

    @Test
    public void theQrCodeHoldsTheInviteLinkAndThePosterIsSaved() throws Exception {
        Activity screen = openRow(signUpByCode(PHONE), R.string.invite_friend_title);
        assertEquals(InviteFriendActivity.class, screen.getClass());
        ApiServer.UserRecord user = server.user(PHONE);
        assertEquals(user.nickname, ((TextView) screen.findViewById(R.id.tv_referrer_name)).getText().toString());

        // The QR view's drawable is cast to BitmapDrawable, so the screen has to set it from a
        // bitmap; any other drawable type fails the cast before decoding starts.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        // the code alone, as drawn (ZXing's finder misreads some of these small codes: 9 of 3000 invite links)
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, upright and without
        // surroundings, so it reads the modules by position instead of searching for finder
        // patterns.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The expected link is the server's base address, then the invite page, then four query
        // parameters; the user never set a name, and the expected text carries the word null in
        // its place.
        assertEquals(server.baseUrl() + "pages/invite.html?userId=" + user.userId + "&nick=" + user.nickname
                + "&name=null&phone=" + PHONE, link);
        // Besides the exact text, the link has to begin with the app's configured invite address,
        // which ties that setting to the test server's base address.
        assertTrue(link.startsWith(AppConfig.InviteRegisterUrl));

        // Gallery is registered under the media store authority before the click, so the save's
        // writes to the media store land in it; registering it after the click would leave the
        // save with no provider to write to.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        click(screen, R.id.btn_save);
        waitForToast(screen.getString(R.string.file_util_saved_to_gallery));
        // Gallery.file was set by the insert that the save made, so it names the picture that was
        // written; decoding it checks that the bytes form an image.
        Bitmap saved = BitmapFactory.decodeFile(Gallery.file.getPath());
        View poster = screen.findViewById(R.id.rl_bg);
        // The saved picture has the laid-out size of the rl_bg view, so the save renders that
        // whole view and not the QR code alone.
        assertEquals(poster.getWidth(), saved.getWidth());
        assertEquals(poster.getHeight(), saved.getHeight());
    }

    /** The device's media store, which Robolectric lacks: one picture, kept in a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the test can read the path after the save; each insert replaces it, so
         * only the last picture can be reached.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file takes the DISPLAY_NAME the caller supplies and sits in the cache directory;
            // the returned address only appends a fixed id of 1, which openFile ignores, always
            // opening the last inserted file.
            file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string, such as w or rw, into the flags that the
            // file is opened with.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every address reports the PNG type, since the provider keeps a single picture.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theLinkGoesToTheLifeCircleAndThePosterToAFriend() {
        Activity screen = openRow(signUpByCode(PHONE), R.string.invite_friend_title);

        click(screen, R.id.btn_share_link);
        // Position 1 of the share dialog leads to the life-circle screen; Robolectric only records
        // the intent, so the test starts that screen itself.
        choose(1);
        Activity circle = AppRunner.start(shadowOf(screen).getNextStartedActivity());
        assertEquals(ShareLifeCircleActivity.class, circle.getClass());
        click(circle, R.id.btn_send);
        waitForToast(circle.getString(R.string.share_circle_success));
        Map<String, String> post = server.invites.circlePosts().get(0);
        assertEquals(server.user(PHONE).userId, post.get("from"));
        // Only the link's start, up to the user id, is compared, so the query parameters after it
        // are left free.
        assertTrue(post.get("url").startsWith(server.baseUrl() + "pages/invite.html?userId=" + server.user(PHONE).userId));
        assertEquals(screen.getString(R.string.hint721), post.get("text"));

        // WeChat can't be had here: the share says so
        click(screen, R.id.btn_share_link);
        choose(2);
        waitForToast(screen.getString(R.string.share_wechat_not_installed));

        click(screen, R.id.btn_share_pic);
        // Position 0 of the picture share dialog forwards to a chat screen, and the IS_REFERER
        // extra on that intent has to be true.
        choose(0);
        Intent toFriend = shadowOf(screen).getNextStartedActivity();
        assertEquals(InstantMessageActivity.class.getName(), toFriend.getComponent().getClassName());
        assertTrue(toFriend.getBooleanExtra("IS_REFERER", false));
        // File.length gives 0 for a file that does not exist, so this requires that the poster was
        // written, with content, before the forward.
        assertTrue(new File(Constants.refererPosterName).length() > 0);
    }

    @Test
    public void theLinkReachesAChosenFriendAsAChatMessage() throws InterruptedException {
        // The friend's number signs up first so that it has a server user id; switching back to
        // PHONE leaves the sharing user's main screen open.
        switchUser("13800000029");
        String friendId = server.user("13800000029").userId;
        Activity main = switchUser(PHONE);
        String selfId = server.user(PHONE).userId;
        // The friendship is written straight into the local database with the friend status, so
        // the forward screen's list has a row without any friend request.
        Friend friend = new Friend();
        friend.setOwnerId(selfId);
        friend.setUserId(friendId);
        friend.setNickName("老王");
        friend.setStatus(Friend.STATUS_FRIEND);
        FriendDao.getInstance().createOrUpdateFriend(friend);
        Activity screen = openRow(main, R.string.invite_friend_title);

        click(screen, R.id.btn_share_link);
        choose(0);
        Activity forward = AppRunner.start(shadowOf(screen).getNextStartedActivity());
        assertEquals(InstantMessageActivity.class, forward.getClass());
        ListView friends = forward.findViewById(R.id.lv_friends);
        assertEquals("老王", friends.getAdapter().getItem(0));
        // The send goes over XMPP, so the tap waits until the connection manager reports the
        // authenticated state.
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);
        shadowOf(friends).performItemClick(0);
        waitForToast(forward.getString(R.string.share_sent));
        assertTrue(forward.isFinishing());
        // The stored message's state starts at 0; once it has changed it must be 1, so any other
        // value after the change fails.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(selfId, friendId, Long.MAX_VALUE / 2000, 10).get(0).getMessageState() != 0);
        assertEquals(1, ChatMessageDao.getInstance().getSingleChatMessages(selfId, friendId, Long.MAX_VALUE / 2000, 10).get(0).getMessageState());

        // the friend finds it when signing in; signing out drops the connection at once, so the
        // IM server is given a moment to store the message first (the poster: ChatRowsTest)
        Thread.sleep(1000);
        // Signing in as the friend brings the message into the friend's own view of the chat,
        // which is queried with the friend's id first and the sender's id second.
        switchUser("13800000029");
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(friendId, selfId, Long.MAX_VALUE / 2000, 10).size() == 1);
        // The received text is the hint721 line, a newline, and then the same invite link that the
        // QR code holds.
        assertEquals(screen.getString(R.string.hint721) + "\n" + server.baseUrl() + "pages/invite.html?userId=" + selfId
                + "&nick=" + server.user(PHONE).nickname + "&name=null&phone=" + PHONE,
                ChatMessageDao.getInstance().getSingleChatMessages(friendId, selfId, Long.MAX_VALUE / 2000, 10).get(0).getContent());
    }

    /** Picks the share target at the position in the share dialog that shows. */
    public static void choose(int position) {
        // The share dialog is taken as Robolectric's latest dialog, so it has to be the one shown
        // most recently; clickOnItem fires its list listener at the given position.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        waitFor(() -> true);
    }
}
