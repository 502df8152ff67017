/*
 * Sends new-friend messages over the IM connection between accounts on the test servers, then
 * checks both the send state and what the receiver stores. A listener registered with the
 * ListenerManager singleton records every send state and every arrived message into two lists,
 * which the tests poll with waitFor; each test removes the listener again. helloThroughTheServer
 * signs in the receiver and then the sender, sends the hello, and returns the receiver's first
 * stored entry once it has arrived.
 */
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
    /**
     * Tests expect 1 here after a send through a connected server, and 2 once the IM server is
     * stopped.
     */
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
        NewFriendMessage request = helloThroughTheServer("13800000011", "13800000012", null);
        assertEquals(server.user("13800000011").userId, request.getUserId());
        assertEquals(server.user("13800000011").nickname, request.getNickName());
        assertEquals("hello", request.getContent());
        assertEquals(11, request.getState());
    }

    @Test
    public void aMessageSentWithoutConnectionFails() {
        switchUser("13800000013");
        CoreManager coreManager = new CoreManager(context);
        ListenerManager.getInstance().addNewFriendListener(listener);
        // The wait makes sure the client has noticed the stopped server, so the send is made while
        // offline and not before the drop.
        server.im.stop();
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState != XmppConnectionManager.STATE_AUTHENTICATED);
        coreManager.sendNewFriendMessage("10000009", NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 500, "hi", coreManager.getSelf()));
        waitFor(() -> !sendStates.isEmpty());
        assertEquals(Integer.valueOf(2), sendStates.get(0));
        ListenerManager.getInstance().removeNewFriendListener(listener);
    }

    @Test
    public void aPlainTextBodyFromAnotherClientIsDroppedAndTheNextMessageStillArrives() {
        // A's other XMPP client sends B a plain "hi" (no JSON) before the app's hello; the plain one is dropped
        NewFriendMessage request = helloThroughTheServer("13800000014", "13800000015", "hi");
        assertEquals(server.user("13800000014").userId, request.getUserId());
        assertEquals("hello", request.getContent());
    }

    /**
     * A signs in after B and sends B a hello, after plainBody from A's other client when one is given;
     * B was offline, so the server keeps them until B signs in: B's first 新的朋友 entry.
     */
    private NewFriendMessage helloThroughTheServer(String phoneA, String phoneB, String plainBody) {
        // B is switched to first so that its record and id exist for A to address.
        switchUser(phoneB);
        String userB = server.user(phoneB).userId;
        switchUser(phoneA);
        CoreManager coreManager = new CoreManager(context);
        ListenerManager.getInstance().addNewFriendListener(listener);
        // Sending before authentication would fail the same way as in
        // aMessageSentWithoutConnectionFails.
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);

        List<Boolean> plainSent = new ArrayList<>();
        if (plainBody != null) {
            XmppConnectionManager.getInstance().send(userB, plainBody, plainSent::add);
        }
        User b = new User();
        b.setUserId(userB);
        b.setNickName(phoneB);
        coreManager.sendNewFriendMessage(userB, NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 500, "hello", b));
        // Waiting for the plain send's callback too keeps the switch to B from cutting that send
        // off.
        waitFor(() -> !sendStates.isEmpty() && (plainBody == null || !plainSent.isEmpty()));
        assertEquals(Integer.valueOf(1), sendStates.get(0));

        switchUser(phoneB);
        // The listener stays registered across the switch, so it also sees what B receives.
        waitFor(() -> !received.isEmpty());
        ListenerManager.getInstance().removeNewFriendListener(listener);
        // Index 0 is B's first new-friend entry, which holds because each test uses fresh numbers.
        return NewFriendDao.getInstance().getAllNewFriendMsg(userB).get(0);
    }
}
