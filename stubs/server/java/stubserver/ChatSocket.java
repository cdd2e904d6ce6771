// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The chat server's DDP socket (/websocket, notes/endpoints.md section 4): connect / connected,
 * ping / pong, the login method with a resume token (a chat token that mobile/user/chat handed
 * out, kept in State.chatLogins), sub / ready / nosub and unsub for the streams
 * stream-room-messages (per room) and stream-notify-logged.
 *
 * The chat handlers push with roomMessage(...) and notifyLogged(...).
 */
final class ChatSocket {

    static final String ROOM_MESSAGES = "stream-room-messages";
    static final String NOTIFY_LOGGED = "stream-notify-logged";

    private final State state;
    private final List<Session> sessions = new ArrayList<>();

    ChatSocket(State state) {
        this.state = state;
    }

    /** GET /websocket with an Upgrade: websocket header. */
    MockResponse upgrade(Call call) {
        // The socket never sends the "updated" message that a Meteor DDP server sends after a
        // method's "result", so a client that waits for "updated" before it treats a call as done
        // will keep waiting.
        return new MockResponse().withWebSocketUpgrade(new Session());
    }

    /** Sends a new message (with "ts":{"$date":ms}) to every subscriber of the room. Call under the state lock. */
    void roomMessage(String roomId, JsonObject message) {
        for (Session session : sessions) {
            session.changed(ROOM_MESSAGES, roomId, roomId, message);
        }
    }

    /** Sends a Users:NameChanged or updateAvatar event to every logged-in subscriber. Call under the state lock. */
    void notifyLogged(String eventName, JsonObject user) {
        for (Session session : sessions) {
            session.changed(NOTIFY_LOGGED, eventName, eventName, user);
        }
    }

    /** One client socket. */
    private final class Session extends WebSocketListener {
        private WebSocket socket;
        private String chatUserId;
        /** Subscription id to {stream name, stream parameter}. */
        private final Map<String, String[]> subscriptions = new LinkedHashMap<>();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (state) {
                socket = webSocket;
                sessions.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject message;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                JsonObject error = message("error");
                error.addProperty("reason", "The message is not a JSON object.");
                send(error);
                return;
            }
            synchronized (state) {
                handle(message);
            }
        }

        private void handle(JsonObject message) {
            String msg = string(message, "msg");
            String id = string(message, "id");
            if ("connect".equals(msg)) {
                JsonObject connected = message("connected");
                connected.addProperty("session", state.randomToken(12));
                send(connected);
            } else if ("ping".equals(msg)) {
                JsonObject pong = message("pong");
                if (id != null) {
                    pong.addProperty("id", id);
                }
                send(pong);
            } else if ("pong".equals(msg)) {
                return;
            } else if ("method".equals(msg)) {
                method(id, string(message, "method"), message.getAsJsonArray("params"));
            } else if ("sub".equals(msg)) {
                subscribe(id, string(message, "name"), message.getAsJsonArray("params"));
            } else if ("unsub".equals(msg)) {
                subscriptions.remove(id);
                JsonObject nosub = message("nosub");
                nosub.addProperty("id", id);
                send(nosub);
            } else {
                JsonObject error = message("error");
                error.addProperty("reason", "Unknown message " + msg + ".");
                error.add("offendingMessage", message);
                send(error);
            }
        }

        private void method(String id, String name, JsonArray params) {
            JsonObject result = message("result");
            result.addProperty("id", id);
            if ("login".equals(name)) {
                JsonObject login = params != null && params.size() > 0 && params.get(0).isJsonObject()
                        ? params.get(0).getAsJsonObject() : new JsonObject();
                String token = string(login, "resume");
                String userId = token == null ? null : state.chatLogins.get(token);
                if (userId == null) {
                    result.add("error", methodError(403, "You've been logged out by the server. Please log in again."));
                } else {
                    chatUserId = userId;
                    JsonObject value = new JsonObject();
                    value.addProperty("id", userId);
                    value.addProperty("token", token);
                    // The login result holds only id and token, without the tokenExpires that a
                    // Meteor login returns, so code that reads the expiry gets nothing here.
                    result.add("result", value);
                }
            } else {
                result.add("error", methodError(404, "Method '" + name + "' not found"));
            }
            send(result);
        }

        private void subscribe(String id, String name, JsonArray params) {
            String parameter = params != null && params.size() > 0 && params.get(0).isJsonPrimitive()
                    ? params.get(0).getAsString() : null;
            if (chatUserId == null || parameter == null
                    || (!ROOM_MESSAGES.equals(name) && !NOTIFY_LOGGED.equals(name))) {
                JsonObject nosub = message("nosub");
                nosub.addProperty("id", id);
                nosub.add("error", methodError(chatUserId == null ? 403 : 404,
                        chatUserId == null ? "Not logged in" : "Subscription '" + name + "' not found"));
                send(nosub);
                return;
            }
            subscriptions.put(id, new String[] {name, parameter});
            JsonObject ready = message("ready");
            JsonArray subs = new JsonArray();
            subs.add(id);
            ready.add("subs", subs);
            send(ready);
        }

        void changed(String stream, String parameter, String eventName, JsonObject argument) {
            for (String[] subscription : subscriptions.values()) {
                if (!subscription[0].equals(stream) || !subscription[1].equals(parameter)) {
                    continue;
                }
                JsonObject changed = message("changed");
                changed.addProperty("collection", stream);
                changed.addProperty("id", "id");
                JsonObject fields = new JsonObject();
                fields.addProperty("eventName", eventName);
                JsonArray args = new JsonArray();
                args.add(argument);
                fields.add("args", args);
                changed.add("fields", fields);
                send(changed);
                return;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            close();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            close();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            close();
        }

        private void close() {
            synchronized (state) {
                sessions.remove(this);
                subscriptions.clear();
            }
        }

        private void send(JsonObject message) {
            if (socket != null) {
                socket.send(Reply.GSON.toJson(message));
            }
        }
    }

    private static JsonObject message(String msg) {
        JsonObject message = new JsonObject();
        message.addProperty("msg", msg);
        return message;
    }

    private static JsonObject methodError(int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("isClientSafe", true);
        error.addProperty("error", code);
        error.addProperty("reason", reason);
        error.addProperty("message", reason + " [" + code + "]");
        error.addProperty("errorType", "Meteor.Error");
        return error;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
