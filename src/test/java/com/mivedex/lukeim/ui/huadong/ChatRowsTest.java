/*
 * Checks how special message rows look in the one-to-one chat and what tapping them opens. The
 * rows covered are a contract shared from the contract editor, videos saved straight into the
 * message store, an invite poster shared from the invite screen, and a reminder row built on its
 * own. Messages are either sent through the app under one account and read after switching to the
 * other, or written directly with ChatMessageDao. The helpers build friend records, start
 * NewChatActivity with one, take a row from the chat fragment's list, and tap its bubble to return
 * the screen the tap starts.
 */
package com.mivedex.lukeim.ui.huadong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.me.InviteFriendActivityTest;
import com.mivedex.lukeim.ui.tool.EditImagePreviewActivity;
import com.mivedex.lukeim.ui.tool.WebViewActivity;
import com.mivedex.lukeim.ui.yun.activity.AddContractActivity;
import com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.video.VideoPlayerScanActivity;
import com.mivedex.lukeim.view.chatHolder.TiXingViewHolder;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class ChatRowsTest extends AppTest {

    /**
     * Reads the owner's stored conversation with the friend from ChatMessageDao. The tests poll it
     * to see sends and downloads land.
     */
    private static List<ChatMessage> stored(String ownerId, String friendId) {
        return ChatMessageDao.getInstance().getSingleChatMessages(ownerId, friendId, Long.MAX_VALUE / 2000, 50);
    }

    /** The user's friend as the owner's store keeps one. */
    private static Friend friend(String ownerId, String userId, String nickName) {
        // The Friend is built only in memory with the friend status. openChat passes it as the
        // Intent's friend extra, and one test also writes it into FriendDao.
        Friend friend = new Friend();
        friend.setOwnerId(ownerId);
        friend.setUserId(userId);
        friend.setNickName(nickName);
        friend.setStatus(Friend.STATUS_FRIEND);
        return friend;
    }

    private Activity openChat(Friend friend) {
        return AppRunner.start(new Intent(context, NewChatActivity.class).putExtra("friend", friend));
    }

    /** The row of the chat's list at the position, as the list shows it. */
    private static View row(Activity chat, int position) {
        // Passing null as the convert view asks the adapter for a new view on each call. A test
        // that waits for a row to change therefore keeps the view it got rather than fetching it
        // again.
        ListView list = ((NewChatActivity) chat).chatFragment.getView().findViewById(R.id.lv_messages);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row's bubble a while after the last tap, as its user does. */
    private static Activity tap(Activity chat, View row) {
        // Six seconds of main-looper time pass before the click, which also runs any work posted
        // earlier with a delay. The click then goes to the bubble, and the screen it starts is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        row.findViewById(R.id.chat_warp_view).performClick();
        return waitForNext(chat);
    }

    @Test
    public void aContractSentToChatOpensItsDetailFromTheFriendsChat() {
        becomeFriends("13800000161", "13800000162");
        String a = server.user("13800000161").userId;
        String b = server.user("13800000162").userId;
        // A writes the contract with B as executor and sends it (发送) to B, picked among the friends
        Activity add = AppRunner.start(new Intent(context, AddContractActivity.class));
        // The executor's phone is B's number, which is how the contract is tied to B.
        type(add, R.id.tv_name_edit, "李华");
        type(add, R.id.tv_phone_edit, "13800000162");
        type(add, R.id.tv_content_edit, "周六前交稿");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("2099-01-01 12:00:00");
        // The end time is written straight into its text view before the send.
        click(add, R.id.btn_send);
        Activity pick = waitForNext(add);
        ListView friends = pick.findViewById(R.id.lv_friends);
        assertEquals(1, friends.getAdapter().getCount());
        shadowOf(friends).performItemClick(0);
        waitForToast(pick.getString(R.string.share_sent));

        // B's chat with A shows it as a contract row; its tap opens that contract
        switchUser("13800000162");
        // Waiting on B's store rather than on the list means the chat opens with the contract
        // already saved.
        waitFor(() -> !stored(b, a).isEmpty() && stored(b, a).get(0).getType() == 30);
        Activity chat = openChat(FriendDao.getInstance().getFriend(b, a));
        // after the hello, the contract (the last row)
        View row = row(chat, 1);
        // The contract row's text is the hint809 string filled with B's own nickname.
        assertEquals(chat.getString(R.string.hint809, server.user("13800000162").nickname),
                ((TextView) row.findViewById(R.id.chat_text)).getText().toString());
        Activity detail = tap(chat, row);
        assertEquals(ContractDetailActivity.class, detail.getClass());
        TextView content = detail.findViewById(R.id.tv_content_value);
        // The detail screen fills in its fields asynchronously, so the test polls until the
        // contract's content text appears.
        waitFor(() -> "周六前交稿".equals(content.getText().toString()));
    }

    @Test
    public void aVideoRowDownloadsTheVideoAndItsTapPlaysTheFile() throws Exception {
        signUpByCode("13800000163");
        String b = server.user("13800000163").userId;
        // the friend's app uploaded the video and sent its address: it is stored in B's conversation
        File clip = new File(context.getCacheDir(), "clip.mp4");
        // The clip is 20000 zero bytes, and the downloaded file is later compared byte for byte
        // with the same array.
        Files.write(clip.toPath(), new byte[20000]);
        String url = upload(clip);
        // Friend 10001 exists only as this in-memory record and in B's message store, not as a
        // user on the test server.
        Friend a = friend(b, "10001", "小王");
        // Type 6 messages carry the video address as their content. The times two and one seconds
        // in the past order the uploaded clip before the missing one, which the test reads as rows
        // 0 and 1.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(b, "10001", message(6, "10001", b, url, TimeUtils.sk_time_current_time_double() - 2));
        // a second video that is no longer on the server
        ChatMessageDao.getInstance().saveNewSingleChatMessage(b, "10001", message(6, "10001", b, server.baseUrl() + "upload/files/gone.mp4", TimeUtils.sk_time_current_time_double() - 1));

        Activity chat = openChat(a);
        View shown = row(chat, 0);
        View gone = row(chat, 1);
        // The download writes a local path back into the stored message, while the row for the
        // missing file shows the invalid label.
        waitFor(() -> stored(b, "10001").stream().anyMatch(m -> m.getFilePath() != null));
        waitFor(() -> gone.findViewById(R.id.tv_invalid).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_start).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_invalid).getVisibility());
        // The file path checked is the one on the stored message whose content is the uploaded
        // address.
        String file = stored(b, "10001").stream().filter(m -> url.equals(m.getContent())).findFirst().get().getFilePath();
        assertArrayEquals(new byte[20000], Files.readAllBytes(new File(file).toPath()));

        // a tap on the invalid one opens nothing; on the downloaded one the player plays its file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After the same six-second idle that tap uses, a click on the invalid row starts no
        // screen.
        gone.findViewById(R.id.chat_warp_view).performClick();
        assertNull(shadowOf(chat).peekNextStartedActivity());
        Activity player = tap(chat, shown);
        assertEquals(VideoPlayerScanActivity.class, player.getClass());
        // The player gets the downloaded file's path, not the server address.
        assertEquals(file, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void theInvitePosterShowsInTheFriendsChatAndItsTapFindsTheInviteCode() throws Exception {
        signUpByCode("13800000165");
        String b = server.user("13800000165").userId;
        Activity main = switchUser("13800000164");
        String a = server.user("13800000164").userId;
        // Writing B into A's local store puts B in the forward screen's friend list at position 0.
        FriendDao.getInstance().createOrUpdateFriend(friend(a, b, "老王"));
        // A shares the invite poster (邀请好友 → 分享图片) with B
        Activity invite = openRow(main, R.string.invite_friend_title);
        click(invite, R.id.btn_share_pic);
        InviteFriendActivityTest.choose(0);
        // The forward screen is started from the Intent the invite screen queued after choose(0).
        Activity forward = AppRunner.start(shadowOf(invite).getNextStartedActivity());
        // The share waits for A's XMPP connection to be authenticated.
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);
        shadowOf((ListView) forward.findViewById(R.id.lv_friends)).performItemClick(0);
        waitForToast(forward.getString(R.string.share_sent));
        // The content of A's stored message is the poster's upload address, read once the message
        // reaches messageState 1.
        waitFor(() -> !stored(a, b).isEmpty() && stored(a, b).get(0).getMessageState() == 1);
        String url = stored(a, b).get(0).getContent();
        // the IM server is given a moment to store the message before A's connection goes
        Thread.sleep(1000);

        // B's chat shows the poster, downloaded into the app's files
        switchUser("13800000165");
        waitFor(() -> !stored(b, a).isEmpty());
        // B's side needs no Friend in the store: the in-memory record is enough to open the chat.
        Activity chat = openChat(friend(b, a, "小李"));
        View row = row(chat, 0);
        ImageView picture = row.findViewById(R.id.chat_warp_view);
        // A BitmapDrawable in the bubble shows that the poster has been loaded.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        String file = stored(b, a).get(0).getFilePath();
        // The poster is saved under the app's files directory and must match the upload byte for
        // byte.
        assertTrue(file.startsWith(context.getFilesDir().getPath()));
        assertArrayEquals(server.uploads.file(url), Files.readAllBytes(new File(file).toPath()));

        // a tap opens the preview on that file; 识别图中二维码 finds the invite link
        Activity preview = tap(chat, row);
        assertEquals(EditImagePreviewActivity.class, preview.getClass());
        // The preview opens on the local file through the image_path extra.
        assertEquals(file, preview.getIntent().getStringExtra("image_path"));
        // The preview's dialog offers the QR option. Its result is an Intent for WebViewActivity
        // whose URL begins with the invite page for A's user id, followed by more parameters.
        ShadowDialog.getLatestDialog().findViewById(R.id.identification_qr_code).performClick();
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent page = shadowOf(preview).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.EXTRA_URL).startsWith(server.baseUrl() + "pages/invite.html?userId=" + a + "&"));
    }

    @Test
    public void theReminderRowShowsItsTextWithLinks() {
        ChatMessage message = new ChatMessage();
        message.setContent("明早九点开会 http://example.com/agenda");
        // The holder is used without an activity or a list. createView inflates the row into a
        // bare FrameLayout, and prepare binds the message with two ids.
        TiXingViewHolder holder = new TiXingViewHolder();
        View view = holder.createView(context, new FrameLayout(context), false, null);
        holder.prepare(message, "1", "2");
        TextView text = view.findViewById(R.id.chat_text);
        assertEquals(message.getContent(), text.getText().toString());
        // The link in the content must become a URLSpan; links[0] throws if no span was made.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("http://example.com/agenda", links[0].getURL());
    }
}
