/*
 * Keeps one XMPP connection for the logged-in user and runs all connection work on a single
 * background thread, so that connect, send and disconnect never overlap. login() retries connect()
 * up to three times; each attempt drops any old connection, builds a new one that trusts a bundled
 * certificate, and records the user it belongs to. Incoming message bodies are passed to the main
 * thread, where they are parsed. New-friend types go to the new-friend table and to
 * ListenerManager, and the rest go to the chat and friend tables. Sends are queued behind any
 * pending login and report their outcome on the main thread. Each state change is published on the
 * main thread as an EventBus notice.
 */
package com.mivedex.lukeim.xmpp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.helper.FriendHelper;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;

import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import de.greenrobot.event.EventBus;

/**
 * 与即时通讯服务器的连接（XMPP，Smack）：登录用户以自己的 id 与登录得到的令牌登录，
 * 服务器地址来自 AppConfig（XMPPHost、XMPPPort、XMPPDomain），信任 res/raw/im_server.pem 的证书。
 * 连接与发送在一个后台线程上依次进行；收到的消息与发送结果在主线程保存到本地并告诉 ListenerManager。
 * 消息的正文为消息的 JSON：type 500-599 为新朋友消息，其余为单聊消息。
 */
public class XmppConnectionManager {
    /**
     * 连接状态：0 未连接，1 正在连接，2 已认证（可以收发）
     */
    public static final int STATE_NONE = 0, STATE_CONNECTING = 1, STATE_AUTHENTICATED = 2;
    /**
     * Written on the executor thread and also from Smack's connection-listener threads, then read
     * from anywhere; volatile makes each write visible to other threads.
     */
    public static volatile int mXMPPCurrentState = STATE_NONE;
    private static final String TAG = "XmppConnectionManager";
    private static XmppConnectionManager sInstance;

    /**
     * One worker thread: mConnection and mLoginUserId are read and written only inside tasks on
     * it, so they need no locking.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AbstractXMPPConnection mConnection;
    private String mLoginUserId;

    public static synchronized XmppConnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new XmppConnectionManager();
        }
        return sInstance;
    }

    /**
     * 以 userId 登录（已以此用户连接时不再登录）
     */
    public void login(Context ctx, AppConfig config, String userId, String accessToken) {
        Context app = ctx.getApplicationContext();
        mExecutor.execute(() -> {
            // Skips the work when this user already has an authenticated connection; a different
            // user, or a dropped connection, falls through to a fresh connect.
            if (userId.equals(mLoginUserId) && mConnection != null && mConnection.isAuthenticated()) {
                return;
            }
            // a busy server may drop the first try: three tries, a second apart
            for (int attempt = 0; attempt < 3 && !connect(app, config, userId, accessToken); attempt++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during the pause ends the retries at once.
                    return;
                }
            }
        });
    }

    /**
     * 一次连接与登录（后台线程）；成功返回 true
     */
    private boolean connect(Context app, AppConfig config, String userId, String accessToken) {
        // Closes any earlier connection first and resets the state to NONE, so only one connection
        // exists at a time; mLoginUserId is set after this because disconnect() clears it.
        disconnect();
        mLoginUserId = userId;
        setState(STATE_CONNECTING);
        try {
            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(config.XMPPDomain)
                    .setHostAddress(InetAddress.getByName(config.XMPPHost))
                    .setPort(config.XMPPPort)
                    .setUsernameAndPassword(userId, accessToken)
                    .setCustomX509TrustManager(trustManager(app))
                    .build();
            AbstractXMPPConnection connection = new XMPPTCPConnection(configuration);
            // Runs on a Smack thread. The filter passes only Message stanzas that have a body, so
            // the cast and the body are never null here. The captured userId files each message
            // under the user this connection logged in as, even if another login starts later.
            connection.addAsyncStanzaListener(stanza -> {
                String body = ((Message) stanza).getBody();
                mHandler.post(() -> onMessage(userId, body));
            }, stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
            // A close, whether normal or on error, brings the state back to NONE; the
            // authenticated callback is left empty because connect() itself sets AUTHENTICATED
            // once login() returns.
            connection.addConnectionListener(new ConnectionListener() {
                @Override
                public void connectionClosed() {
                    setState(STATE_NONE);
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    setState(STATE_NONE);
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                }
            });
            // Stored before connect() so that the disconnect() in the catch block closes a
            // half-open connection.
            mConnection = connection;
            // connect() and login() block on this thread and throw on failure, so reaching the
            // next line means the user is authenticated.
            connection.connect().login();
            setState(STATE_AUTHENTICATED);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "login failed", e);
            // Also clears mLoginUserId, so the check at the top of the next login task does not
            // skip the connect.
            disconnect();
            return false;
        }
    }

    /**
     * 退出登录时断开
     */
    public void logout() {
        mExecutor.execute(this::disconnect);
    }

    private void disconnect() {
        if (mConnection != null) {
            // 正常断开：已交给连接的消息先发出去
            mConnection.disconnect();
            mConnection = null;
        }
        mLoginUserId = null;
        setState(STATE_NONE);
    }

    /**
     * Only a real change posts an event. Every state other than AUTHENTICATED maps to
     * "XMPP_disconnect", so NONE to CONNECTING also posts a disconnect notice.
     */
    private void setState(int state) {
        if (mXMPPCurrentState != state) {
            mXMPPCurrentState = state;
            mHandler.post(() -> EventBus.getDefault().post(new EventNotice(state == STATE_AUTHENTICATED ? "XMPP_connect" : "XMPP_disconnect")));
        }
    }

    /**
     * 发给 toUserId；result 在主线程得到是否已送出
     */
    void send(String toUserId, String body, Consumer<Boolean> result) {
        // Queued on the same thread as login, so a send issued just after login() waits until the
        // connect attempts are over.
        mExecutor.execute(() -> {
            boolean sent = false;
            try {
                // Without an authenticated connection nothing is sent and the result is false.
                if (mConnection != null && mConnection.isAuthenticated()) {
                    Message message = mConnection.getStanzaFactory().buildMessageStanza()
                            .to(JidCreate.entityBareFrom(toUserId + "@" + mConnection.getXMPPServiceDomain()))
                            .ofType(Message.Type.chat)
                            .setBody(body)
                            .build();
                    // sendStanza hands the stanza to the connection; true means it was handed
                    // over, not that the other side received it.
                    mConnection.sendStanza(message);
                    sent = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "send failed", e);
            }
            boolean finalSent = sent;
            // A copy is needed because the lambda can only capture an effectively final local; the
            // result is always delivered on the main thread, on success or failure.
            mHandler.post(() -> result.accept(finalSent));
        });
    }

    public void sendNewFriendMessage(String toUserId, NewFriendMessage message, String fromUserName) {
        // The send result maps to 1 when sent and 2 when not, matching the states described in
        // NewFriendListener.
        send(toUserId, message.toJsonString(fromUserName), sent -> ListenerManager.getInstance()
                .notifyNewFriendSendStateChange(toUserId, message, sent ? 1 : 2));
    }

    public void sendChatMessage(String toUserId, ChatMessage message) {
        // not the path of the file on this device (filePath): the other's app downloads the file from its address
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(message.toJsonString());
        body.remove("filePath");
        // The stored chat message, looked up by its sender and packet id, moves to state 1 when
        // sent and 2 when not.
        send(toUserId, body.toJSONString(), sent -> ChatMessageDao.getInstance()
                .updateMessageState(message.getFromUserId(), message.getPacketId(), sent ? 1 : 2));
    }

    /**
     * 收到的消息（主线程）：保存到登录用户 ownerId 的本地数据库，并告诉监听者
     */
    private void onMessage(String ownerId, String body) {
        int type;
        try {
            // A body that fastjson cannot parse as an object ends in a RuntimeException, and the
            // message is dropped with a warning; a missing "type" reads as 0 and takes the chat
            // path.
            type = JSON.parseObject(body).getIntValue("type");
        } catch (RuntimeException e) {
            Log.w(TAG, "message body is not a JSON object", e);
            return;
        }
        // The range is half-open: types 500 and 503 are new-friend messages, while 499 and 600 are
        // chat messages.
        if (type >= 500 && type < 600) {
            onNewFriendMessage(NewFriendMessage.fromJsonString(ownerId, body));
        } else {
            ChatMessage message = new ChatMessage(body);
            // the conversation: the sender, or the group chat (room) that the message was sent to
            String friendId = TextUtils.isEmpty(message.getToUserId()) || ownerId.equals(message.getToUserId()) ? message.getFromUserId() : message.getToUserId();
            // The friend's last chat message is updated only when the DAO reports the message as
            // saved.
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(ownerId, friendId, message)) {
                FriendDao.getInstance().updateLastChatMessage(ownerId, friendId, message);
            }
        }
    }

    private void onNewFriendMessage(NewFriendMessage message) {
        String ownerId = message.getOwnerId();
        String userId = message.getUserId();
        // Read before any branch writes to the table, so the feedback branch sees the state from
        // before this message.
        NewFriendMessage old = NewFriendDao.getInstance().getNewFriendMessage(ownerId, userId);
        int state;
        switch (message.getType()) {
            case NewFriendMessage.TYPE_PASS:
                state = 13;
                NewFriendDao.getInstance().ascensionNewFriend(message, 2);
                break;
            case NewFriendMessage.TYPE_FEEDBACK:
                // If the stored entry has state 11, the one the default branch gives an incoming
                // request, or already has 15, the feedback becomes 15; with no stored entry it
                // becomes 14.
                state = old != null && (old.getState() == 11 || old.getState() == 15) ? 15 : 14;
                break;
            case NewFriendMessage.TYPE_DELALL:
                state = 17;
                FriendHelper.removeAttentionOrFriend(ownerId, userId);
                break;
            case NewFriendMessage.TYPE_BLACK:
                state = 19;
                FriendHelper.removeAttentionOrFriend(ownerId, userId);
                break;
            case NewFriendMessage.TYPE_FRIEND:
                state = 21;
                NewFriendDao.getInstance().ascensionNewFriend(message, 2);
                break;
            case NewFriendMessage.TYPE_REFUSED:
                state = 24;
                NewFriendDao.getInstance().ascensionNewFriend(message, 2);
                break;
            default:
                // 500 打招呼、503 关注：对方请求加我
                state = 11;
                break;
        }
        // Every branch ends here: the message is stored as unread with a count of one, and only
        // after it is saved are the listeners told.
        message.setState(state);
        message.setRead(false);
        message.setUnReadNum(1);
        NewFriendDao.getInstance().createOrUpdateNewFriend(message);
        ListenerManager.getInstance().notifyNewFriend(ownerId, message, false);
    }

    /**
     * Builds a trust manager from a key store whose only entry is the certificate in
     * res/raw/im_server, so the connection accepts only servers whose chain leads to it.
     */
    private static X509TrustManager trustManager(Context ctx) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates the empty key store; setCertificateEntry throws on a store
        // that has not been loaded.
        keyStore.load(null, null);
        try (InputStream in = ctx.getResources().openRawResource(R.raw.im_server)) {
            keyStore.setCertificateEntry("im_server", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        // The factory is initialised with one key store, and its first manager is the X.509 one
        // used by TLS.
        return (X509TrustManager) factory.getTrustManagers()[0];
    }
}
