package com.mivedex.lukeim.ui.huadong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.yun.activity.AddContractActivity;
import com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.video.VideoPlayerScanActivity;
import com.mivedex.lukeim.view.chatHolder.TiXingViewHolder;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRowsTest extends AppTest {

    private static List<ChatMessage> stored(String ownerId, String friendId) {
        return ChatMessageDao.getInstance().getSingleChatMessages(ownerId, friendId, Long.MAX_VALUE / 2000, 50);
    }

    private Activity openChat(Friend friend) {
        return AppRunner.start(new Intent(context, NewChatActivity.class).putExtra("friend", friend));
    }

    /** The row of the chat's list at the position, as the list shows it. */
    private static View row(Activity chat, int position) {
        ListView list = ((NewChatActivity) chat).chatFragment.getView().findViewById(R.id.lv_messages);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row's bubble a while after the last tap, as its user does. */
    private static Activity tap(Activity chat, View row) {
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
        type(add, R.id.tv_name_edit, "李华");
        type(add, R.id.tv_phone_edit, "13800000162");
        type(add, R.id.tv_content_edit, "周六前交稿");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("2099-01-01 12:00:00");
        click(add, R.id.btn_send);
        Activity pick = waitForNext(add);
        ListView friends = pick.findViewById(R.id.lv_friends);
        assertEquals(1, friends.getAdapter().getCount());
        shadowOf(friends).performItemClick(0);
        waitForToast(pick.getString(R.string.share_sent));

        // B's chat with A shows it as a contract row; its tap opens that contract
        switchUser("13800000162");
        waitFor(() -> !stored(b, a).isEmpty() && stored(b, a).get(0).getType() == 30);
        Activity chat = openChat(FriendDao.getInstance().getFriend(b, a));
        // after the hello, the contract (the last row)
        View row = row(chat, 1);
        assertEquals(chat.getString(R.string.hint809, server.user("13800000162").nickname),
                ((TextView) row.findViewById(R.id.chat_text)).getText().toString());
        Activity detail = tap(chat, row);
        assertEquals(ContractDetailActivity.class, detail.getClass());
        TextView content = detail.findViewById(R.id.tv_content_value);
        waitFor(() -> "周六前交稿".equals(content.getText().toString()));
    }

    private static ChatMessage video(String from, String to, String url, double timeSend) {
        ChatMessage message = new ChatMessage();
        message.setType(6);
        message.setContent(url);
        message.setFromUserId(from);
        message.setToUserId(to);
        message.setPacketId(url.substring(url.lastIndexOf('/') + 1));
        message.setDoubleTimeSend(timeSend);
        return message;
    }

    @Test
    public void aVideoRowDownloadsTheVideoAndItsTapPlaysTheFile() throws Exception {
        signUpByCode("13800000163");
        String b = server.user("13800000163").userId;
        // the friend's app uploaded the video and sent its address: it is stored in B's conversation
        File clip = new File(context.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[20000]);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", new CoreManager(context).getSelfStatus().accessToken);
        params.put("userId", b);
        String json = new UploadService().uploadFile(new CoreManager(context).getConfig().UPLOAD_URL, params,
                Collections.singletonList(clip.getPath()));
        String url = JSON.parseObject(json).getJSONObject("data").getJSONArray("others").getJSONObject(0).getString("oUrl");
        Friend a = new Friend();
        a.setOwnerId(b);
        a.setUserId("10001");
        a.setNickName("小王");
        ChatMessageDao.getInstance().saveNewSingleChatMessage(b, "10001", video("10001", b, url, TimeUtils.sk_time_current_time_double() - 2));
        // a second video that is no longer on the server
        ChatMessageDao.getInstance().saveNewSingleChatMessage(b, "10001", video("10001", b, server.baseUrl() + "upload/files/gone.mp4", TimeUtils.sk_time_current_time_double() - 1));

        Activity chat = openChat(a);
        View shown = row(chat, 0);
        View gone = row(chat, 1);
        waitFor(() -> stored(b, "10001").stream().anyMatch(m -> m.getFilePath() != null));
        waitFor(() -> gone.findViewById(R.id.tv_invalid).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_start).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_invalid).getVisibility());
        String file = stored(b, "10001").stream().filter(m -> url.equals(m.getContent())).findFirst().get().getFilePath();
        assertArrayEquals(new byte[20000], Files.readAllBytes(new File(file).toPath()));

        // a tap on the invalid one opens nothing; on the downloaded one the player plays its file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        gone.findViewById(R.id.chat_warp_view).performClick();
        assertNull(shadowOf(chat).peekNextStartedActivity());
        Activity player = tap(chat, shown);
        assertEquals(VideoPlayerScanActivity.class, player.getClass());
        assertEquals(file, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void theReminderRowShowsItsTextWithLinks() {
        ChatMessage message = new ChatMessage();
        message.setContent("明早九点开会 http://example.com/agenda");
        TiXingViewHolder holder = new TiXingViewHolder();
        View view = holder.createView(context, new FrameLayout(context), false, null);
        holder.prepare(message, "1", "2");
        TextView text = view.findViewById(R.id.chat_text);
        assertEquals(message.getContent(), text.getText().toString());
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("http://example.com/agenda", links[0].getURL());
    }
}
