// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The chat server's REST side (notes/endpoints.md, sections 3.8 and 4): chat credentials from the
 * middleware (mobile/user/chat), rooms (one per channel, keyed by the channel's chatRoomId), their
 * members and messages, uploaded photos, custom emoji (stickers) and avatars; and the chat
 * settings that the middleware keeps per user. Every new message also goes to the room's
 * subscribers on the DDP socket (ChatSocket.roomMessage).
 */
final class Chat {

    private final State state;

    Chat(State state) {
        this.state = state;
    }

    // Middleware

    /**
     * GET mobile/user/chat: the user's chat account, with a new chat token (the X-Auth-Token of
     * the chat REST calls and the DDP resume token).
     */
    MockResponse chatUser(Call call) {
        UserRecord user = call.user();
        String token = state.randomToken(24);
        state.chatLogins.put(token, chatUserId(user));
        JsonObject result = userRef(user);
        result.remove("_id");
        result.addProperty("userId", chatUserId(user));
        result.addProperty("token", token);
        return Reply.ok(result);
    }

    /** POST auth/v1.1/updateChatSettings {"settings":{"chatPreviewOn"|"showPhotosOn": bool}}. */
    MockResponse updateSettings(Call call) {
        UserRecord user = call.user();
        JsonElement settings = call.body().get("settings");
        if (settings == null || !settings.isJsonObject() || settings.getAsJsonObject().size() == 0) {
            throw Reply.badRequest("The field settings is required.");
        }
        for (Map.Entry<String, JsonElement> setting : settings.getAsJsonObject().entrySet()) {
            if ("chatPreviewOn".equals(setting.getKey())) {
                user.settings.chatPreviewOn = setting.getValue().getAsBoolean();
            } else if ("showPhotosOn".equals(setting.getKey())) {
                user.settings.showPhotosOn = setting.getValue().getAsBoolean();
            } else {
                throw Reply.badRequest("Unknown chat setting " + setting.getKey() + ".");
            }
        }
        return Reply.status("OK", "");
    }

    // Chat REST (answers carry success:true|false)

    /** POST api/v1/channels.join {roomId}: the caller becomes a member of the room. */
    MockResponse join(Call call) {
        String userId = signedIn(call);
        Room room = room(call.string("roomId"));
        room.members.add(userId);
        return success("result", roomJson(room));
    }

    /** POST api/v1/channels.leave {roomId}. */
    MockResponse leave(Call call) {
        String userId = signedIn(call);
        Room room = room(call.string("roomId"));
        room.members.remove(userId);
        return success("result", roomJson(room));
    }

    /**
     * GET api/v1/channels.messages?roomId&offset&count&query&sort: the room's messages, newest
     * first, that the Mongo-style query (the $or/$and/$exists/$eq/$regex forms the app sends on
     * t, msg and attachments) lets through.
     */
    MockResponse messages(Call call) {
        signedIn(call);
        Room room = room(call.query("roomId"));
        int offset = queryInt(call, "offset", 0);
        int count = queryInt(call, "count", 50);
        JsonObject query = null;
        if (call.query("query") != null) {
            try {
                query = JsonParser.parseString(call.query("query")).getAsJsonObject();
            } catch (RuntimeException e) {
                return failure(400, "Invalid query parameter provided: " + call.query("query"));
            }
        }
        // The sort query parameter is never read here, so messages always come newest first
        // whatever sort the app sends, unlike the chat server, which applies it.
        List<JsonObject> matching = new ArrayList<>();
        for (int i = room.messages.size() - 1; i >= 0; i--) {
            JsonObject message = messageJson(room.messages.get(i), false);
            if (query == null || matches(message, query)) {
                matching.add(message);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < matching.size() && page.size() < count; i++) {
            page.add(matching.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("messages", page);
        body.addProperty("count", page.size());
        body.addProperty("offset", offset);
        body.addProperty("total", matching.size());
        body.addProperty("success", true);
        return Reply.json(200, body);
    }

    /** POST api/v1/chat.sendMessage {"message":{rid, msg, id}}; a member of the room only. */
    MockResponse sendMessage(Call call) {
        String userId = signedIn(call);
        JsonElement wrapped = call.body().get("message");
        if (wrapped == null || !wrapped.isJsonObject()) {
            return failure(400, "The 'message' parameter must be provided.");
        }
        JsonObject sent = wrapped.getAsJsonObject();
        Room room = room(string(sent, "rid"));
        String text = string(sent, "msg");
        if (text == null || text.trim().isEmpty()) {
            return failure(400, "The message is empty [error-invalid-message]");
        }
        Message message = new Message();
        message.id = string(sent, "id");
        message.msg = text;
        return success("message", post(room, userId, message));
    }

    /**
     * POST api/v1/rooms.upload/{roomId}, multipart: file (an image), msg (the caption) and
     * description (the sender's local message id, kept on the attachment). The photo is kept under
     * /file-upload/{fileId}/{name}.
     */
    MockResponse upload(Call call) {
        String userId = signedIn(call);
        Room room = room(call.pathParameter("roomId"));
        Map<String, Multipart.Part> parts = Multipart.parse(call.request);
        Multipart.Part file = parts.get("file");
        if (file == null || file.data.length == 0) {
            return failure(400, "[No file uploaded]");
        }
        if (file.contentType == null || !file.contentType.startsWith("image/")) {
            return failure(400, "The file is not an image [error-invalid-file-type]");
        }
        // The dimensions go with the attachment when the image can be read.
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(file.data));
        } catch (IOException e) {
            image = null;
        }
        String name = file.fileName == null || file.fileName.isEmpty() ? "photo.jpg" : file.fileName;
        String path = "/file-upload/" + state.randomToken(8) + "/" + name;
        state.chatFiles.put(path, new State.MediaFile(file.contentType, file.data));
        JsonObject attachment = new JsonObject();
        attachment.addProperty("ts", State.formatDate(state.now()));
        attachment.addProperty("title", name);
        attachment.addProperty("title_link", path);
        attachment.addProperty("description", parts.containsKey("description") ? parts.get("description").text() : "");
        attachment.addProperty("type", "file");
        if (image != null) {
            JsonObject dimensions = new JsonObject();
            dimensions.addProperty("width", image.getWidth());
            dimensions.addProperty("height", image.getHeight());
            attachment.add("image_dimensions", dimensions);
        }
        attachment.addProperty("image_url", path);
        Message message = new Message();
        message.msg = parts.containsKey("msg") ? parts.get("msg").text() : "";
        message.attachments = new ArrayList<>();
        message.attachments.add(attachment);
        return success("message", post(room, userId, message));
    }

    /** GET api/v1/emoji-custom.list?updatedSince: the custom emoji added or changed since then. */
    MockResponse emojiList(Call call) {
        signedIn(call);
        String since = call.query("updatedSince");
        long sinceMillis = since == null || since.isEmpty() ? Long.MIN_VALUE : State.parseDate(since);
        JsonArray update = new JsonArray();
        for (Emoji emoji : state.chatEmoji) {
            if (State.parseDate(emoji.updatedAt) > sinceMillis) {
                JsonObject item = new JsonObject();
                item.addProperty("_id", emoji.id);
                item.addProperty("name", emoji.name);
                item.addProperty("extension", emoji.extension);
                item.addProperty("_updatedAt", emoji.updatedAt);
                update.add(item);
            }
        }
        JsonObject emojis = new JsonObject();
        emojis.add("update", update);
        // This stub always answers with an empty remove list, while the chat server lists the
        // emoji deleted since updatedSince there.
        emojis.add("remove", new JsonArray());
        return success("emojis", emojis);
    }

    /** GET emoji-custom/{name.ext}: a listed emoji's image (the placeholder sticker art). */
    MockResponse emojiFile(Call call) {
        String file = call.pathParameter("file");
        for (Emoji emoji : state.chatEmoji) {
            if ((emoji.name + "." + emoji.extension).equals(file)) {
                return image("sticker.png");
            }
        }
        throw Reply.fail(404, "NOT_FOUND", "No emoji " + file + ".");
    }

    /** GET avatar/{username}: the placeholder avatar of any chat user. */
    MockResponse avatar(Call call) {
        // The username in the path is ignored and every user gets the same placeholder image,
        // whereas the chat server serves each user's own avatar.
        return image("users.png");
    }

    /** GET file-upload/{fileId}/{name}: an uploaded photo, for a signed-in chat user only. */
    MockResponse uploadedFile(Call call) {
        signedIn(call);
        State.MediaFile file = state.chatFiles.get(call.path);
        if (file == null) {
            throw Reply.fail(404, "NOT_FOUND", "No file at " + call.path + ".");
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", file.contentType)
                .setBody(new Buffer().write(file.data));
    }

    // Rooms and messages

    /** Adds the message to the room, sends it to the room's subscribers, and returns its JSON. */
    private JsonObject post(Room room, String chatUserId, Message message) {
        if (message.id == null || message.id.isEmpty()) {
            message.id = state.randomToken(9);
        } else {
            message.clientId = message.id;
        }
        message.roomId = room.id;
        message.user = chatUserId.substring(CHAT_USER_PREFIX.length());
        message.tsMillis = state.now();
        room.messages.add(message);
        state.chat.roomMessage(room.id, messageJson(message, true));
        return messageJson(message, false);
    }

    /** A message as the REST calls give it (ts as a date string) or as the socket sends it ({"$date": ms}). */
    private JsonObject messageJson(Message message, boolean socket) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", message.id);
        if (message.clientId != null) {
            json.addProperty("id", message.clientId);
        }
        json.addProperty("rid", message.roomId);
        json.addProperty("msg", message.msg);
        if (message.t != null) {
            json.addProperty("t", message.t);
        }
        if (socket) {
            JsonObject date = new JsonObject();
            date.addProperty("$date", message.tsMillis);
            json.add("ts", date);
        } else {
            json.addProperty("ts", State.formatDate(message.tsMillis));
        }
        UserRecord author = state.users.get(message.user);
        json.add("u", author == null ? unknownUser(message.user) : userRef(author));
        if (message.attachments != null) {
            JsonArray attachments = new JsonArray();
            message.attachments.forEach(attachments::add);
            json.add("attachments", attachments);
        }
        return json;
    }

    private JsonObject roomJson(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", room.id);
        json.addProperty("name", room.name);
        json.addProperty("fname", room.name);
        json.addProperty("t", "c");
        JsonArray usernames = new JsonArray();
        for (String member : room.members) {
            UserRecord user = state.users.get(member.substring(CHAT_USER_PREFIX.length()));
            if (user != null) {
                usernames.add(username(user));
            }
        }
        json.add("usernames", usernames);
        json.addProperty("msgs", room.messages.size());
        json.addProperty("usersCount", room.members.size());
        json.addProperty("broadcast", false);
        json.addProperty("encrypted", false);
        json.addProperty("ts", State.formatDate(state.startedAt));
        json.addProperty("ro", false);
        json.addProperty("sysMes", true);
        json.addProperty("_updatedAt", State.formatDate(state.now()));
        json.addProperty("joinCodeRequired", false);
        return json;
    }

    private Room room(String roomId) {
        Room room = roomId == null ? null : state.chatRooms.get(roomId);
        if (room == null) {
            throw new Reply.Failure(failure(400,
                    "The required \"roomId\" or \"roomName\" param provided does not match any channel [error-room-not-found]"));
        }
        return room;
    }

    /** The chat user id that the X-Auth-Token and X-User-Id headers name; else the call ends with 401. */
    private String signedIn(Call call) {
        String token = call.header("X-Auth-Token");
        String userId = token == null ? null : state.chatLogins.get(token);
        if (userId == null || !userId.equals(call.header("X-User-Id"))) {
            throw new Reply.Failure(failure(401, "You must be logged in to do this."));
        }
        return userId;
    }

    // Chat accounts: one per app user, named after the profile.

    private static final String CHAT_USER_PREFIX = "chat-";

    static String chatUserId(UserRecord user) {
        return CHAT_USER_PREFIX + user.profile.id;
    }

    /** The email's local part, else the mobile number's digits. */
    private static String username(UserRecord user) {
        if (user.profile.email != null && user.profile.email.contains("@")) {
            return user.profile.email.substring(0, user.profile.email.indexOf('@')).toLowerCase();
        }
        return user.profile.mobile == null ? "" : user.profile.mobile.replaceAll("[^0-9]", "");
    }

    private static JsonObject userRef(UserRecord user) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", chatUserId(user));
        json.addProperty("username", username(user));
        String name = ((user.profile.firstName == null ? "" : user.profile.firstName) + " "
                + (user.profile.lastName == null ? "" : user.profile.lastName)).trim();
        json.addProperty("name", name);
        return json;
    }

    private static JsonObject unknownUser(String appUserId) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", CHAT_USER_PREFIX + appUserId);
        json.addProperty("username", appUserId);
        json.addProperty("name", appUserId);
        return json;
    }

    // The query forms of MessageQuery: $or, $and, and per field $exists, $eq, $regex.

    private static boolean matches(JsonObject message, JsonObject query) {
        for (Map.Entry<String, JsonElement> clause : query.entrySet()) {
            String key = clause.getKey();
            if ("$or".equals(key) || "$and".equals(key)) {
                boolean or = "$or".equals(key);
                boolean any = false;
                boolean all = true;
                for (JsonElement part : clause.getValue().getAsJsonArray()) {
                    boolean match = matches(message, part.getAsJsonObject());
                    any |= match;
                    all &= match;
                }
                if (or ? !any : !all) {
                    return false;
                }
            } else if (!fieldMatches(message.get(key), clause.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean fieldMatches(JsonElement value, JsonElement condition) {
        if (!condition.isJsonObject()) {
            return condition.equals(value);
        }
        for (Map.Entry<String, JsonElement> operator : condition.getAsJsonObject().entrySet()) {
            JsonElement operand = operator.getValue();
            switch (operator.getKey()) {
                case "$exists":
                    if ((value != null) != operand.getAsBoolean()) {
                        return false;
                    }
                    break;
                case "$eq":
                    if (!operand.equals(value)) {
                        return false;
                    }
                    break;
                case "$regex":
                    Matcher matcher = Pattern.compile(operand.getAsString()).matcher(
                            value == null || !value.isJsonPrimitive() ? "" : value.getAsString());
                    if (value == null || !matcher.find()) {
                        return false;
                    }
                    break;
                default:
                    throw Reply.badRequest("Unsupported query operator " + operator.getKey() + ".");
            }
        }
        return true;
    }

    // Helpers

    private static MockResponse success(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        body.addProperty("success", true);
        return Reply.json(200, body);
    }

    private static MockResponse failure(int code, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("error", error);
        return Reply.json(code, body);
    }

    private MockResponse image(String placeholder) {
        Path file = state.mediaDirectory.resolve(placeholder);
        try {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Files.readAllBytes(file)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int queryInt(Call call, String name, int fallback) {
        String value = call.query(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw Reply.badRequest("The query " + name + " must be a number.");
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // The seed's shape (seed.json: chatRooms, chatEmoji) and what the server keeps.

    /** A channel's chat room; its id is the channel's chatRoomId. */
    static final class Room {
        String id;
        String channelId;
        String name;
        List<Message> messages = new ArrayList<>();
        /** Chat user ids. */
        transient Set<String> members = new LinkedHashSet<>();
    }

    /** One message; user is the author's app user id, ts a date in State.DATE_PATTERN. */
    static final class Message {
        String id;
        String user;
        String msg;
        String ts;
        /** Absent for a plain message, as the chat server sends it. */
        String t;
        List<JsonObject> attachments;
        transient String roomId;
        /** The id the sender gave the message (chat.sendMessage's id), sent back as "id". */
        transient String clientId;
        transient long tsMillis;
    }

    /** A custom emoji (a sticker): served as {name}.{extension}. */
    static final class Emoji {
        String id;
        String name;
        String extension;
        String updatedAt;
    }

    /** The parts of a multipart/form-data body. */
    static final class Multipart {
        static final class Part {
            String fileName;
            String contentType;
            byte[] data;

            String text() {
                return new String(data, StandardCharsets.UTF_8);
            }
        }

        static Map<String, Part> parse(okhttp3.mockwebserver.RecordedRequest request) {
            String type = request.getHeader("Content-Type");
            Matcher boundary = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (boundary == null || !boundary.find()) {
                throw Reply.badRequest("The request is not multipart/form-data.");
            }
            byte[] body = request.getBody().clone().readByteArray();
            byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new java.util.LinkedHashMap<>();
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Part part = new Part();
                part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher contentType = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
                part.fileName = fileName.find() ? fileName.group(1) : null;
                part.contentType = contentType.find() ? contentType.group(1) : null;
                if (name.find()) {
                    parts.put(name.group(1), part);
                }
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] wanted, int from) {
            outer:
            for (int i = from; i <= data.length - wanted.length; i++) {
                for (int j = 0; j < wanted.length; j++) {
                    if (data[i + j] != wanted[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
