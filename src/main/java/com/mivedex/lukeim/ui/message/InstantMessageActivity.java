/*
 * Builds the content to share from the intent in onCreate, lists the login user's local friends,
 * and calls forward when a friend is tapped. forward takes one of three paths, and each path ends
 * in send. send stamps the sender, receiver, packet id and time, saves the message locally, hands
 * it to the core manager and then closes the page, so each opening shares to one friend.
 * Subclasses override forward to send other content through the same send.
 */
package com.mivedex.lukeim.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.Constants;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 转发给好友：要转发的是一条消息（extra "message"，其 JSON）、链接（extra "url"、"title"、"text"）或邀请海报
 * （extra "IS_REFERER"，图片在 Constants.refererPosterName）；在好友列表里点一个好友，作为聊天消息发给他
 */
public class InstantMessageActivity extends BaseActivity {
    /**
     * Kept in the same order as the adapter's names, so a tapped list position indexes straight
     * into this list.
     */
    private List<Friend> mFriends;
    private boolean isReferer;
    private String mText;
    /**
     * JSON of the message to forward; when it is set, forward uses it ahead of the link and poster
     * paths.
     */
    private String mForward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base onCreate, the rest of setup is
        // skipped.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_instant_message);
        setTitle(R.string.share_to_friend);
        isReferer = getIntent().getBooleanExtra("IS_REFERER", false);
        mForward = getIntent().getStringExtra("message");
        // When a message is being forwarded, the url part is that message's content; otherwise it
        // is the "url" extra.
        String url = mForward == null ? getIntent().getStringExtra("url") : new ChatMessage(mForward).getContent();
        String text = getIntent().getStringExtra("text");
        mText = TextUtils.isEmpty(text) ? url : text + "\n" + url;
        TextView content = findViewById(R.id.tv_content);
        content.setText(isReferer ? getString(R.string.invite_share_pic) : mText);

        mFriends = FriendDao.getInstance().getAllFriends(coreManager.getSelf().getUserId());
        List<String> names = new ArrayList<>();
        for (Friend friend : mFriends) {
            // The remark name is used when it is set; otherwise the nickname is used.
            names.add(TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName());
        }
        ListView friends = findViewById(R.id.lv_friends);
        friends.setEmptyView(findViewById(R.id.tv_empty));
        friends.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // forward is overridable, so a subclass's version is the one that runs on a tap.
        friends.setOnItemClickListener((parent, view, position, id) -> forward(mFriends.get(position)));
    }

    /**
     * 消息以其类型、内容、大小和时长发出（本机的文件路径不随之）；链接作为文字消息发出；海报先上传，再作为图片消息发出
     */
    protected void forward(Friend friend) {
        if (mForward != null) {
            ChatMessage message = new ChatMessage(mForward);
            // Clearing the file path keeps this device's local path out of the copy sent to the
            // friend.
            message.setFilePath(null);
            send(friend, message);
            return;
        }
        if (!isReferer) {
            send(friend, 1, mText, null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("validTime", "-1");
        String uploadUrl = coreManager.getConfig().UPLOAD_URL;
        // The upload blocks, so it runs on a new thread, and its outcome comes back on the UI
        // thread because both the toast and send touch the activity.
        new Thread(() -> {
            String json = new UploadService().uploadFile(uploadUrl, params, Collections.singletonList(Constants.refererPosterName));
            // An empty response, or the literal text "UnknownHostException", counts as failure
            // before any parsing.
            UploadFileResult result = TextUtils.isEmpty(json) || json.equals("UnknownHostException") ? null
                    : JSON.parseObject(json, UploadFileResult.class);
            // If any level is missing or the image list is empty, the result is null; otherwise
            // the first image's original URL is used.
            String imageUrl = result == null || result.getData() == null || result.getData().getImages() == null
                    || result.getData().getImages().isEmpty() ? null : result.getData().getImages().get(0).getOriginalUrl();
            runOnUiThread(() -> {
                if (imageUrl == null) {
                    ToastUtil.showToast(this, R.string.upload_failed);
                } else {
                    // The poster's local path stays on this image message, unlike a forwarded
                    // message whose path is cleared.
                    send(friend, 2, imageUrl, Constants.refererPosterName);
                }
            });
        }).start();
    }

    private void send(Friend friend, int type, String content, String filePath) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(content);
        message.setFilePath(filePath);
        send(friend, message);
    }

    /**
     * 把消息作为自己发的存入与好友的会话，发给他，关闭本页
     */
    protected void send(Friend friend, ChatMessage message) {
        message.setFromUserId(coreManager.getSelf().getUserId());
        message.setFromUserName(coreManager.getSelf().getNickName());
        message.setToUserId(friend.getUserId());
        message.setMySend(true);
        // A random UUID with its dashes removed (32 hex characters) is used as the packet id.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        ChatMessageDao.getInstance().saveNewSingleAnswerMessage(coreManager.getSelf().getUserId(), friend.getUserId(), message);
        coreManager.sendChatMessage(friend.getUserId(), message);
        ToastUtil.showToast(this, R.string.share_sent);
        // Finishing here means the page sends to only one friend each time it is opened.
        finish();
    }
}
