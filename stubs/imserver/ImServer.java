package imserver;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Replacement of the app's IM server, which can't be had here: Apache Vysper, an embeddable XMPP
 * server, on 127.0.0.1 with its state in memory. Its accounts are the API replacement's users: the
 * user's id at {@link #DOMAIN}, with the access token of the last sign-in as the password. Messages
 * to a user who is offline wait on the server until the user signs in (XEP-0160).
 * Vysper offers SASL only after STARTTLS: its key is the self-signed im_server.jks beside this
 * file, whose certificate the app trusts (res/raw/im_server.pem).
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
