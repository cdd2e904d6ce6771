// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The GraphQL subscription socket (/graphql, subprotocol graphql-ws, notes/endpoints.md section 5):
 * connection_init / connection_ack / ka, start / data / error / stop / complete,
 * connection_terminate. It serves the two subscriptions of the app, appUpdateAdded (everyone) and
 * userUpdateAdded (the user whose token came with connection_init or the upgrade request).
 *
 * Handlers that change state push events with toUser(...) and toAll(...); each live subscription
 * gets them as {updateType, payload}. Events are not kept for sockets that connect later.
 */
final class GraphQlSocket {

    static final String APP_UPDATES = "appUpdateAdded";
    static final String USER_UPDATES = "userUpdateAdded";

    private static final Pattern ROOT_FIELD = Pattern.compile("\\{\\s*([_A-Za-z][_0-9A-Za-z]*)");

    private final State state;
    private final List<Connection> connections = new ArrayList<>();

    GraphQlSocket(State state) {
        this.state = state;
    }

    /** GET /graphql with an Upgrade: websocket header. */
    MockResponse upgrade(Call call) {
        return new MockResponse()
                .setHeader("Sec-WebSocket-Protocol", "graphql-ws")
                .withWebSocketUpgrade(new Connection(call.header("Authorization")));
    }

    /** Sends an update to every userUpdateAdded subscription of the user. Call under the state lock. */
    void toUser(String userId, String updateType, JsonElement payload) {
        for (Connection connection : connections) {
            if (userId.equals(connection.userId)) {
                connection.publish(USER_UPDATES, updateType, payload);
            }
        }
    }

    /** How many userUpdateAdded subscriptions of the user are live. Call under the state lock. */
    int userSubscriptions(String userId) {
        int count = 0;
        for (Connection connection : connections) {
            if (userId.equals(connection.userId)) {
                count += Collections.frequency(connection.subscriptions.values(), USER_UPDATES);
            }
        }
        return count;
    }

    /** Sends an update to every appUpdateAdded subscription. Call under the state lock. */
    void toAll(String updateType, JsonElement payload) {
        for (Connection connection : connections) {
            connection.publish(APP_UPDATES, updateType, payload);
        }
    }

    /** One client socket. */
    private final class Connection extends WebSocketListener {
        private final String upgradeAuthorization;
        private WebSocket socket;
        private String userId;
        /** Operation id to subscribed root field. */
        private final Map<String, String> subscriptions = new LinkedHashMap<>();

        Connection(String upgradeAuthorization) {
            this.upgradeAuthorization = upgradeAuthorization;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (state) {
                socket = webSocket;
                UserRecord user = state.userForAuthorization(upgradeAuthorization);
                userId = user == null ? null : user.profile.id;
                connections.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject message;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                send(frame("connection_error", null, error("The message is not a JSON object.")));
                return;
            }
            synchronized (state) {
                handle(message);
            }
        }

        private void handle(JsonObject message) {
            String type = string(message, "type");
            String id = string(message, "id");
            JsonObject payload = message.has("payload") && message.get("payload").isJsonObject()
                    ? message.getAsJsonObject("payload") : new JsonObject();
            if ("connection_init".equals(type)) {
                String authorization = string(payload, "Authorization");
                if (authorization != null) {
                    UserRecord user = state.userForAuthorization(authorization);
                    userId = user == null ? null : user.profile.id;
                }
                send(frame("connection_ack", null, null));
                send(frame("ka", null, null));
            } else if ("start".equals(type)) {
                start(id, payload);
            } else if ("stop".equals(type)) {
                subscriptions.remove(id);
                send(frame("complete", id, null));
            } else if ("connection_terminate".equals(type)) {
                close();
            } else {
                send(frame("error", id, error("Unknown message type " + type + ".")));
            }
        }

        private void start(String id, JsonObject payload) {
            String field = null;
            String query = string(payload, "query");
            if (query != null) {
                // The field is found by taking the first name after the first opening brace, not
                // by parsing the document as a GraphQL server does, so a query that starts with a
                // fragment or an inline selection is matched by whatever name comes first.
                Matcher matcher = ROOT_FIELD.matcher(query);
                field = matcher.find() ? matcher.group(1) : null;
            } else {
                field = string(payload, "operationName");
            }
            if (!APP_UPDATES.equals(field) && !USER_UPDATES.equals(field)) {
                send(frame("error", id, error("Unknown subscription " + field + ".")));
            } else if (USER_UPDATES.equals(field) && userId == null) {
                send(frame("error", id, error("UNAUTHORIZED")));
            } else {
                subscriptions.put(id, field);
            }
        }

        void publish(String field, String updateType, JsonElement payload) {
            for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
                if (!subscription.getValue().equals(field)) {
                    continue;
                }
                // Every update carries __typename, updateType and payload whatever the
                // subscription's selection set asks for, where a GraphQL server returns only the
                // selected fields.
                JsonObject update = new JsonObject();
                update.addProperty("__typename", "Update");
                update.addProperty("updateType", updateType);
                update.add("payload", payload == null ? JsonNull.INSTANCE : payload);
                JsonObject data = new JsonObject();
                data.add(field, update);
                JsonObject result = new JsonObject();
                result.add("data", data);
                send(frame("data", subscription.getKey(), result));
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
                if (connections.remove(this) && socket != null) {
                    socket.close(1000, null);
                }
                subscriptions.clear();
            }
        }

        private void send(JsonObject frame) {
            if (socket != null) {
                socket.send(Reply.GSON.toJson(frame));
            }
        }
    }

    private static JsonObject frame(String type, String id, JsonObject payload) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        if (id != null) {
            frame.addProperty("id", id);
        }
        if (payload != null) {
            frame.add("payload", payload);
        }
        return frame;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
