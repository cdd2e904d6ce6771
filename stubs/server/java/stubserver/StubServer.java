// stubs/server: a stand-in for the app's servers (the middleware REST API, the data host, media
// files, the chat REST API and its DDP websocket, the GraphQL subscription websocket), for the
// tests and the README start. One server on one port of 127.0.0.1 serves every host; the app is
// pointed at it with the system property toolitv.stubServer=127.0.0.1:<port> (see Environment).
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts and stops the stub server. State lives in memory: it is loaded from seed.json at start
 * and changed by the requests. Routes lists every path (Routes.java).
 */
public final class StubServer {

    /** The seed file, relative to the project root, unless toolitv.stubSeed names another. */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    /**
     * mockwebserver logs every request at INFO; the Router writes out only the answers that point
     * at a gap (404, 405, 501) or a fault (500). Held here so the setting is not collected.
     */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
    }

    private final Path seedFile;
    private MockWebServer server;
    private State state;

    public StubServer() {
        this(Paths.get(System.getProperty("toolitv.stubSeed", DEFAULT_SEED)));
    }

    public StubServer(Path seedFile) {
        this.seedFile = seedFile;
    }

    /** Loads the seed and listens on 127.0.0.1:port (0 takes any free port). */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("The stub server is already running on port " + server.getPort());
        }
        MockWebServer started = new MockWebServer();
        state = State.load(seedFile);
        started.setDispatcher(Routes.build(state));
        started.start(InetAddress.getByName("127.0.0.1"), port);
        server = started;
    }

    /** Throws away what the requests changed: the state is loaded from the seed again. */
    public synchronized void reset() throws IOException {
        state = State.load(seedFile);
        server.setDispatcher(Routes.build(state));
    }

    /**
     * Deletes the user with that email or mobile number, as the back office does (no app route
     * does it); the app hears USER_DELETED. False when there is no such user.
     */
    public boolean deleteUser(String username) {
        State current = state();
        synchronized (current) {
            return current.deleteUser(username);
        }
    }

    /** How many live GraphQL userUpdateAdded subscriptions the user (email or mobile number) has. */
    public int userSubscriptions(String username) {
        State current = state();
        synchronized (current) {
            UserRecord user = current.userByUsername(username);
            return user == null ? 0 : current.graphQl.userSubscriptions(user.profile.id);
        }
    }

    /** The chat user ids of a chat room's members, which no route lists. */
    public java.util.List<String> chatRoomMembers(String roomId) {
        State current = state();
        synchronized (current) {
            return new java.util.ArrayList<>(current.chatRooms.get(roomId).members);
        }
    }

    private synchronized State state() {
        return state;
    }

    /**
     * The code last sent by mail or SMS to that email or mobile number (a sign-up, a changed
     * address, a forgotten password), as the user would read it; null when none is pending.
     */
    public String sentCode(String emailOrMobile) {
        State current = state();
        synchronized (current) {
            State.SentCode sent = current.sentCodes.get(State.address(emailOrMobile));
            return sent == null ? null : sent.code;
        }
    }

    /**
     * What Google's or Facebook's sign-in hands the app (an ID token, an access token) for that
     * person, who has signed in with the provider (GOOGLE or FACEBOOK). The server accepts it once
     * the app sends it to mobile/user/v1/social-login.
     */
    public String socialToken(String provider, String email, String firstName, String lastName) {
        State current = state();
        synchronized (current) {
            State.SocialIdentity identity = new State.SocialIdentity();
            identity.provider = provider;
            identity.email = email;
            identity.firstName = firstName;
            identity.lastName = lastName;
            String token = provider.toLowerCase(java.util.Locale.ENGLISH) + "-" + current.randomToken(24);
            current.socialTokens.put(token, identity);
            return token;
        }
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("The stub server is not running");
        }
        return server.getPort();
    }

    /** "127.0.0.1:<port>": the value for the system property toolitv.stubServer. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /**
     * The requests that reached the server since it started or was last reset, oldest first: for
     * what no route shows, such as the headers the app sent or the stream segments it fetched.
     */
    public synchronized List<RecordedRequest> requests() {
        return ((Router) server.getDispatcher()).served();
    }

    public synchronized void shutdown() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** Runs the server by hand: StubServer [port [seed.json]]; the port defaults to 8080. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stubServer = args.length > 1 ? new StubServer(Paths.get(args[1])) : new StubServer();
        stubServer.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stubServer.shutdown();
            } catch (IOException ignored) {
                // The process is ending anyway.
            }
        }));
        System.out.println("stubserver: listening on " + stubServer.address()
                + " (run the app with -Dtoolitv.stubServer=" + stubServer.address() + ")");
        Thread.currentThread().join();
    }
}
