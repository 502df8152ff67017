package imserver;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the app's IM server, which can't be had here: Apache Vysper, an embeddable XMPP
 * server, on 127.0.0.1 with its state in memory. Its accounts are the API replacement's users: the
 * user's id at {@link #DOMAIN}, with the access token of the last sign-in as the password. Messages
 * to a user who is offline wait on the server until the user signs in (XEP-0160).
 * Vysper offers SASL only after STARTTLS: its key is the self-signed im_server.jks beside this
 * file, whose certificate the app trusts (res/raw/im_server.pem).
 * Every chat message that it relays is kept as the server's history ({@link #history}). A group
 * chat (a room: {@link #addRoom}, {@link #join}) is an address at the domain too: a message to it
 * goes to each other member as the sender sent it (its JSON body names the room as {@code toUserId}),
 * a new-friend message to it to none.
 * Started by {@code apiserver.ApiServer}, with the same command and in the same tests.
 */
public class ImServer {
    public static final int DEFAULT_PORT = 5222;
    public static final String DOMAIN = "localhost";
    private static final String PASSWORD = "imserver";

    private final XMPPServer server = new XMPPServer(DOMAIN);
    private final MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
    private final AccountManagement accounts;
    private final int port;
    /** The chat messages relayed, oldest first: from, to (user ids), body, stanza id. */
    private final List<String[]> history = new ArrayList<>();
    /** The members of each room, by room id. */
    private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();

    /** port 0: a free port */
    public ImServer(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        this.port = port;
        storage.add(new MemoryOfflineStorageProvider());
        accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(port);
        server.addEndpoint(endpoint);
        server.setStorageProviderRegistry(storage);
        server.setTLSCertificateInfo(ImServer.class.getResourceAsStream("im_server.jks"), PASSWORD);
    }

    public void start() throws Exception {
        server.start();
        // Keeps each chat message that passes the server's relay, then relays it as before.
        StanzaRelayBroker broker = (StanzaRelayBroker) server.getServerRuntimeContext().getStanzaRelay();
        java.lang.reflect.Field internal = StanzaRelayBroker.class.getDeclaredField("internalRelay");
        internal.setAccessible(true);
        StanzaRelay relay = (StanzaRelay) internal.get(broker);
        broker.setInternalRelay((receiver, stanza, failure) -> {
            keep(stanza);
            Set<String> members = receiver.getNode() == null ? null : rooms.get(receiver.getNode());
            if (members == null) {
                relay.relay(receiver, stanza, failure);
                return;
            }
            String sender = stanza.getFrom() == null ? null : stanza.getFrom().getNode();
            if (!"message".equals(stanza.getName()) || !members.contains(sender) || isNewFriendMessage(stanza)) {
                return;
            }
            for (String member : members.toArray(new String[0])) {
                if (!member.equals(sender)) {
                    Entity to = EntityImpl.parseUnchecked(member + "@" + DOMAIN);
                    // a MessageStanza, as the sessions hand on: only that kind waits for an offline member
                    relay.relay(to, new MessageStanza(StanzaBuilder.createForwardStanza(stanza, stanza.getFrom(), to)), failure);
                }
            }
        });
    }

    private void keep(Stanza stanza) {
        if (!"message".equals(stanza.getName()) || stanza.getFrom() == null || stanza.getTo() == null) {
            return;
        }
        String id = stanza.getAttributeValue("id");
        for (XMLElement body : stanza.getInnerElementsNamed("body")) {
            synchronized (history) {
                // a message to a bare address passes the relay again for the user's session
                if (id != null && !history.isEmpty() && id.equals(history.get(history.size() - 1)[3])) {
                    return;
                }
                history.add(new String[]{stanza.getFrom().getNode(), stanza.getTo().getNode(),
                        body.getInnerText().getText(), id});
            }
        }
    }

    /** A new-friend message (type 500-599, as the app tells them): to a room, as the card's add sends one on joining, it is for no member. */
    private static boolean isNewFriendMessage(Stanza stanza) {
        for (XMLElement body : stanza.getInnerElementsNamed("body")) {
            int type = com.alibaba.fastjson.JSON.parseObject(body.getInnerText().getText()).getIntValue("type");
            return type >= 500 && type < 600;
        }
        return false;
    }

    /** Makes a room without members. */
    public void addRoom(String roomId) {
        rooms.put(roomId, new LinkedHashSet<>());
    }

    /** Adds the user to the room's members. */
    public void join(String roomId, String userId) {
        synchronized (rooms) {
            rooms.get(roomId).add(userId);
        }
    }

    /** The members of the room. */
    public Set<String> members(String roomId) {
        return rooms.get(roomId);
    }

    /** The rooms that the user is a member of. */
    public List<String> roomsOf(String userId) {
        List<String> list = new ArrayList<>();
        rooms.forEach((room, members) -> {
            if (members.contains(userId)) {
                list.add(room);
            }
        });
        return list;
    }

    /** The chat messages between the two users, either way, or those to the room, oldest first. */
    public List<String[]> history(String userId, String otherId) {
        List<String[]> list = new ArrayList<>();
        synchronized (history) {
            for (String[] message : history) {
                if ((rooms.containsKey(otherId) && message[1].equals(otherId)) || (message[0].equals(userId) && message[1].equals(otherId)) || (message[0].equals(otherId) && message[1].equals(userId))) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    /** Deletes the chat messages between the two users, either way. */
    public void empty(String userId, String otherId) {
        synchronized (history) {
            history.removeIf(message -> (message[0].equals(userId) && message[1].equals(otherId)) || (message[0].equals(otherId) && message[1].equals(userId)));
        }
    }

    /**
     * Vysper's MINA 2.0.2 can deadlock closing a TLS session that a client still holds: the stop
     * runs on its own thread, and is waited for at most 5 s.
     */
    public void stop() {
        Thread stop = new Thread(server::stop, "ImServer stop");
        stop.setDaemon(true);
        stop.start();
        try {
            stop.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return port;
    }

    /** Creates the user's account, or sets its password when it exists. */
    public void setPassword(String userId, String password) {
        Entity jid = EntityImpl.parseUnchecked(userId + "@" + DOMAIN);
        try {
            if (accounts.verifyAccountExists(jid)) {
                accounts.changePassword(jid, password);
            } else {
                accounts.addUser(jid, password);
            }
        } catch (AccountCreationException e) {
            throw new IllegalStateException(e);
        }
    }
}
