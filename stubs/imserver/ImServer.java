package imserver;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the app's IM server, which can't be had here: Apache Vysper, an embeddable XMPP
 * server, on 127.0.0.1 with its state in memory. Its accounts are the API replacement's users: the
 * user's id at {@link #DOMAIN}, with the access token of the last sign-in as the password. Messages
 * to a user who is offline wait on the server until the user signs in (XEP-0160).
 * Vysper offers SASL only after STARTTLS: its key is the self-signed im_server.jks beside this
 * file, whose certificate the app trusts (res/raw/im_server.pem).
 * Every chat message that it relays is kept as the server's history ({@link #history}).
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
            relay.relay(receiver, stanza, failure);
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

    /** The chat messages between the two users, either way, oldest first. */
    public List<String[]> history(String userId, String otherId) {
        List<String[]> list = new ArrayList<>();
        synchronized (history) {
            for (String[] message : history) {
                if ((message[0].equals(userId) && message[1].equals(otherId)) || (message[0].equals(otherId) && message[1].equals(userId))) {
                    list.add(message);
                }
            }
        }
        return list;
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
