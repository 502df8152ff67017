package com.mivedex.lukeim.xmpp;

import static org.junit.Assert.assertEquals;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.bean.AddAttentionResult;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.xmpp.listener.NewFriendListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagingTest extends AppTest {
    private final List<Integer> sendStates = new ArrayList<>();
    private final List<NewFriendMessage> received = new ArrayList<>();
    private final NewFriendListener listener = new NewFriendListener() {
        @Override
        public void onNewFriendSendStateChange(String toUserId, NewFriendMessage message, int messageState) {
            sendStates.add(messageState);
        }

        @Override
        public boolean onNewFriend(NewFriendMessage message) {
            received.add(message);
            return false;
        }
    };

    @Test
    public void aHelloReachesTheOtherUserWhenTheySignIn() {
        switchUser("13800000012");
        String userB = server.user("13800000012").userId;
        switchUser("13800000011");
        CoreManager coreManager = new CoreManager(context);
        User userA = coreManager.getSelf();
        ListenerManager.getInstance().addNewFriendListener(listener);
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);

        User b = new User();
        b.setUserId(userB);
        b.setNickName("13800000012");
        coreManager.sendNewFriendMessage(userB, NewFriendMessage.createWillSendMessage(userA, 500, "hello", b));
        waitFor(() -> !sendStates.isEmpty());
        assertEquals(Integer.valueOf(1), sendStates.get(0));

        // B was offline: the server keeps the message until B signs in
        switchUser("13800000012");
        waitFor(() -> !received.isEmpty());
        NewFriendMessage request = NewFriendDao.getInstance().getAllNewFriendMsg(userB).get(0);
        assertEquals(userA.getUserId(), request.getUserId());
        assertEquals(userA.getNickName(), request.getNickName());
        assertEquals("hello", request.getContent());
        assertEquals(11, request.getState());
        ListenerManager.getInstance().removeNewFriendListener(listener);
    }

    @Test
    public void aMessageSentWithoutConnectionFails() {
        switchUser("13800000013");
        CoreManager coreManager = new CoreManager(context);
        ListenerManager.getInstance().addNewFriendListener(listener);
        server.im.stop();
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState != XmppConnectionManager.STATE_AUTHENTICATED);
        coreManager.sendNewFriendMessage("10000009", NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 500, "hi", coreManager.getSelf()));
        waitFor(() -> !sendStates.isEmpty());
        assertEquals(Integer.valueOf(2), sendStates.get(0));
        ListenerManager.getInstance().removeNewFriendListener(listener);
    }

    @Test
    public void acceptingARequestMakesBothFriendsOnTheServerAndInBothStores() {
        switchUser("13800000022");
        String userB = server.user("13800000022").userId;
        switchUser("13800000021");
        CoreManager coreManager = new CoreManager(context);
        User userA = coreManager.getSelf();
        // A asks: the other must verify, A follows B meanwhile
        assertEquals(1, addFriend(coreManager, coreManager.getConfig().FRIENDS_ATTENTION_ADD, userB));
        assertEquals(1, server.friends.status(userA.getUserId(), userB));
        User b = new User();
        b.setUserId(userB);
        coreManager.sendNewFriendMessage(userB, NewFriendMessage.createWillSendMessage(userA, 500, "hi", b));
        ListenerManager.getInstance().addNewFriendListener(listener);
        waitFor(() -> !sendStates.isEmpty());

        // B accepts, as the new-friends screen does: ADD_FRIENDS, then the 501 back
        switchUser("13800000022");
        waitFor(() -> !received.isEmpty());
        coreManager = new CoreManager(context);
        assertEquals(2, addFriend(coreManager, coreManager.getConfig().ADD_FRIENDS, userA.getUserId()));
        NewFriendMessage request = NewFriendDao.getInstance().getAllNewFriendMsg(userB).get(0);
        NewFriendMessage pass = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 501, null, request);
        NewFriendDao.getInstance().ascensionNewFriend(pass, 2);
        coreManager.sendNewFriendMessage(userA.getUserId(), pass);
        waitFor(() -> sendStates.size() == 2);
        assertEquals(2, server.friends.status(userA.getUserId(), userB));
        assertEquals(2, server.friends.status(userB, userA.getUserId()));
        assertEquals(2, FriendDao.getInstance().getFriend(userB, userA.getUserId()).getStatus());

        // A hears the 501 when signing in again: B is A's friend there too
        received.clear();
        switchUser("13800000021");
        waitFor(() -> !received.isEmpty());
        assertEquals(13, NewFriendDao.getInstance().getAllNewFriendMsg(userA.getUserId()).get(0).getState());
        assertEquals(2, FriendDao.getInstance().getFriend(userA.getUserId(), userB).getStatus());
        ListenerManager.getInstance().removeNewFriendListener(listener);
    }

    /** FRIENDS_ATTENTION_ADD or ADD_FRIENDS as the screens send it; returns the result's type. */
    private static int addFriend(CoreManager coreManager, String url, String toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", toUserId);
        List<AddAttentionResult> results = new ArrayList<>();
        HttpUtils.get().url(url).params(params).build().execute(new BaseCallback<AddAttentionResult>(AddAttentionResult.class) {
            @Override
            public void onResponse(ObjectResult<AddAttentionResult> result) {
                results.add(result.getData());
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
        waitFor(() -> !results.isEmpty());
        return results.get(0).getType();
    }
}
