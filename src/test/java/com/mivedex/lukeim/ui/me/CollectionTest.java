/*
 * Tests collecting chat messages, listing and deleting them under 我的收藏, previewing a collected
 * picture, and sharing collections to a friend. Text rows are sent through the UI with sendText.
 * Picture rows are made by uploading a test photo and saving a type-2 message with its address
 * straight into the local store. Collections are made from each row's long-press menu and checked
 * on the server. The collections RecyclerView is measured and laid out by hand before its rows are
 * used.
 */
package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class CollectionTest extends AppTest {

    /** From B's card, A's chat with B: A sends the text; returns the chat's list once it shows the rows. */
    private static ListView sendText(Activity cardOfB, String text, int rows) {
        // ll_send on B's card opens A's chat with B. rows is the count expected after the send,
        // including rows already stored.
        click(cardOfB, R.id.ll_send);
        Activity chat = waitForNext(cardOfB);
        type(chat, R.id.et_message, text);
        click(chat, R.id.btn_send);
        ListView messages = chat.findViewById(R.id.lv_messages);
        waitFor(() -> messages.getAdapter().getCount() == rows);
        return messages;
    }

    @Test
    public void aCollectedChatTextIsListedAndDeleted() {
        Activity cardOfB = becomeFriends("13800000301", "13800000302");
        String a = server.user("13800000301").userId;
        ListView messages = sendText(cardOfB, "值得收藏", 1);

        // a long press on the message, 收藏
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitForToast("已收藏");
        // The server now holds the collection under A's user id, with the message text as its
        // content.
        assertEquals("值得收藏", server.collections.collections(a).get(0).get("collectContent"));

        // 我的收藏 lists it
        Activity collections = openRow(AppRunner.launch(), R.string.my_collection);
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView makes child views only during layout, so without measure and layout
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView body = list.getChildAt(0).findViewById(R.id.body_tv);
        assertEquals("值得收藏", body.getText().toString());

        // 删除, confirmed: gone from the list and the replacement
        list.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        waitForDialog("确定删除吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Deleting also removes the collection on the server, not only from the list.
        assertTrue(server.collections.collections(a).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview scales the picture: drawn for real, not only recorded
    public void aPictureCollectedFromTheChatShowsInItsPreview() throws IOException {
        signUpByCode("13800000303");
        String b = server.user("13800000303").userId;
        // a friend's app uploaded the picture and sent its address: it is stored in B's conversation
        String url = upload(photo("picture.png"));
        // No friendship exists here. The picture is saved into B's store as if from user 10001,
        // and a Friend for that id is built by hand to open the chat.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(b, "10001", message(2, "10001", b, url, TimeUtils.sk_time_current_time_double()));
        Friend a = new Friend();
        a.setOwnerId(b);
        a.setUserId("10001");
        a.setNickName("小王");

        // a long press on the picture in the chat, 收藏
        Activity chat = AppRunner.start(new Intent(context, NewChatActivity.class).putExtra("friend", a));
        ListView messages = chat.findViewById(R.id.lv_messages);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        // A picture row's long press goes to its content view. The row is therefore built with
        // getView and that view is long-clicked, instead of using the list listener.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.chat_warp_view).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitForToast("已收藏");

        // 我的收藏: a tap on the picture shows it
        Activity collections = openRow(AppRunner.launch(), R.string.my_collection);
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.image_view).performClick();
        Activity preview = waitForNext(collections);
        ImageView picture = preview.findViewById(R.id.image_view);
        // The preview loads the picture asynchronously, so the drawable is awaited as a
        // BitmapDrawable.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The centre pixel must be red, so the preview shows the uploaded picture's pixels and not
        // just any bitmap.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aCollectedPictureAndTextAreSharedToAFriendAsThemselves() throws Exception {
        Activity cardOfB = becomeFriends("13800000304", "13800000305");
        String a = server.user("13800000304").userId;
        String b = server.user("13800000305").userId;
        // B's picture in their chat (B's app uploaded it and sent its address), then A's text
        String url = upload(photo("shared.png"));
        // The picture is stamped 10 before now so it sorts before the text. sendText then expects
        // 2 rows: the picture at 0 and the text at 1.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(a, b, message(2, b, a, url, TimeUtils.sk_time_current_time_double() - 10));
        ListView messages = sendText(cardOfB, "转给老王看看", 2);
        // both collected (a long press, 收藏)
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.chat_warp_view).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitForToast("已收藏");
        // Row 1 is A's text, collected through the list's listener. Both collections are then
        // awaited on the server.
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 1, 1);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> server.collections.collections(a).size() == 2);

        // 我的收藏: each shared (分享) to B
        Activity collections = openRow(AppRunner.launch(), R.string.my_collection);
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Sharing sends over the IM connection, so the test waits until it is authenticated.
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).findViewById(R.id.iv_share).performClick();
            Activity forward = waitForNext(collections);
            // Row 0 of lv_friends is B, A's only friend in this test.
            shadowOf((ListView) forward.findViewById(R.id.lv_friends)).performItemClick(0);
            waitForToast(forward.getString(R.string.share_sent));
        }
        // A's text plus the two shares makes 3 messages sent by A with state 1 in A's store.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE / 2000, 50).stream()
                .filter(m -> m.isMySend() && m.getMessageState() == 1).count() == 3);
        // the IM server has the three before A's connection goes
        List<ChatMessage> sent = ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE / 2000, 50);
        // Each sent packet id must appear in the server's IM history between A and B before the
        // user switch.
        waitFor(() -> sent.stream().filter(ChatMessage::isMySend).allMatch(m -> server.im.history(a, b).stream().anyMatch(h -> h[2].contains(m.getPacketId()))));

        // B's chat shows the picture (its download is the upload) and the text
        switchUser("13800000305");
        // B never stored the original picture, so the 3 are the shared picture, the original text
        // and the shared text.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(b, a, Long.MAX_VALUE / 2000, 50).stream()
                .filter(m -> m.getType() == 2 || "转给老王看看".equals(m.getContent())).count() == 3);
        Activity chatOfB = AppRunner.start(new Intent(context, NewChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(b, a)));
        ListView rows = chatOfB.findViewById(R.id.lv_messages);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Building each picture row starts its download. The drawable is awaited so the file
            // is on disk before the checks below.
            if (((ChatMessage) rows.getAdapter().getItem(i)).getType() == 2) {
                ImageView picture = rows.getAdapter().getView(i, null, rows).findViewById(R.id.chat_warp_view);
                waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
            }
        }
        List<ChatMessage> got = ChatMessageDao.getInstance().getSingleChatMessages(b, a, Long.MAX_VALUE / 2000, 50);
        ChatMessage picture = got.stream().filter(m -> m.getType() == 2).findFirst().get();
        assertEquals(url, picture.getContent());
        // The downloaded file's bytes must equal the upload's, so the picture arrived unchanged.
        assertArrayEquals(server.uploads.file(url), Files.readAllBytes(new File(picture.getFilePath()).toPath()));
        // Two type-1 rows hold the text: the original and the shared copy.
        assertEquals(2, got.stream().filter(m -> m.getType() == 1 && "转给老王看看".equals(m.getContent())).count());
    }
}
