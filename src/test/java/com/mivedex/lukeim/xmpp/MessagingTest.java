package com.mivedex.lukeim.xmpp;

import static org.junit.Assert.assertEquals;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.xmpp.listener.NewFriendListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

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
    public void aPlainTextBodyFromAnotherClientIsDroppedAndTheNextMessageStillArrives() {
        switchUser("13800000015");
        String userB = server.user("13800000015").userId;
        switchUser("13800000014");
        CoreManager coreManager = new CoreManager(context);
        User userA = coreManager.getSelf();
        ListenerManager.getInstance().addNewFriendListener(listener);
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);

        // A's other XMPP client sends B a plain "hi" (no JSON), then the app a hello
        List<Boolean> plainSent = new ArrayList<>();
        XmppConnectionManager.getInstance().send(userB, "hi", plainSent::add);
        User b = new User();
        b.setUserId(userB);
        b.setNickName("13800000015");
        coreManager.sendNewFriendMessage(userB, NewFriendMessage.createWillSendMessage(userA, 500, "hello", b));
        waitFor(() -> !plainSent.isEmpty() && !sendStates.isEmpty());
        assertEquals(Integer.valueOf(1), sendStates.get(0));

        // B signs in: both wait on the server; the plain one is dropped, the hello arrives
        switchUser("13800000015");
        waitFor(() -> !received.isEmpty());
        NewFriendMessage request = NewFriendDao.getInstance().getAllNewFriendMsg(userB).get(0);
        assertEquals(userA.getUserId(), request.getUserId());
        assertEquals("hello", request.getContent());
        ListenerManager.getInstance().removeNewFriendListener(listener);
    }
}
