// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Where the app learns of and gets a new version (notes/endpoints.md, section 7): the Firebase
 * Realtime Database (its REST form: GET and PUT of <path>.json, under /firebase/database) holding
 * config/ with the latest and the minimum supported versions, Firebase Remote Config (the fetch of
 * the client and the template update of the REST API) whose "update" key names the store link or
 * this server's APK, and the APK itself. In a Remote Config value, "{server}" stands for this
 * server's address (http://host:port).
 */
final class AppUpdates {

    private final State state;

    AppUpdates(State state) {
        this.state = state;
    }

    /** GET /firebase/database/<path>.json: the value at that path, or null. */
    MockResponse readDatabase(Call call) {
        JsonElement value = state.firebaseDatabase;
        for (String key : databasePath(call)) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        return Reply.json(200, value == null ? JsonNull.INSTANCE : value);
    }

    /** PUT /firebase/database/<path>.json with any JSON: it becomes the value at that path. */
    MockResponse writeDatabase(Call call) {
        String[] path = databasePath(call);
        if (path.length == 0) {
            throw Reply.badRequest("The root of the database is not written.");
        }
        JsonElement value = jsonBody(call);
        JsonObject parent = state.firebaseDatabase;
        for (int i = 0; i < path.length - 1; i++) {
            if (!parent.has(path[i]) || !parent.get(path[i]).isJsonObject()) {
                parent.add(path[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(path[i]);
        }
        parent.add(path[path.length - 1], value);
        return Reply.json(200, value);
    }

    /**
     * POST /v1/projects/{project}/namespaces/firebase:fetch: {entries: {key: value}, state}, each
     * value the string of its parameter's default value.
     */
    MockResponse fetchRemoteConfig(Call call) {
        JsonObject entries = new JsonObject();
        JsonObject parameters = state.remoteConfig.getAsJsonObject("parameters");
        if (parameters != null) {
            for (Map.Entry<String, JsonElement> parameter : parameters.entrySet()) {
                JsonElement value = parameter.getValue().getAsJsonObject().getAsJsonObject("defaultValue").get("value");
                String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                entries.addProperty(parameter.getKey(), text.replace("{server}", "http://" + call.header("Host")));
            }
        }
        JsonObject body = new JsonObject();
        body.add("entries", entries);
        body.addProperty("state", parameters == null ? "NO_TEMPLATE" : "UPDATE");
        return Reply.json(200, body);
    }

    /** PUT /v1/projects/{project}/remoteConfig {parameters}: the new template. */
    MockResponse updateRemoteConfig(Call call) {
        if (!call.body().has("parameters")) {
            throw Reply.badRequest("The template has no parameters.");
        }
        state.remoteConfig = call.body();
        return Reply.json(200, state.remoteConfig);
    }

    /** GET /downloads/{file}: the APK of the latest Android version (a zip naming that version). */
    MockResponse apk(Call call) {
        String version = readVersion();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse()
                .setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes.toByteArray()));
    }

    private String readVersion() {
        JsonObject config = state.firebaseDatabase.getAsJsonObject("config");
        JsonObject latest = config == null ? null : config.getAsJsonObject("latestVersion");
        return latest == null || !latest.has("android") ? "" : latest.get("android").getAsString();
    }

    private static String[] databasePath(Call call) {
        String rest = call.pathParameter("rest");
        if (!rest.endsWith(".json")) {
            throw Reply.fail(404, "NOT_FOUND", "A database path ends in .json.");
        }
        String path = rest.substring(0, rest.length() - ".json".length()).replaceAll("^/+|/+$", "");
        return path.isEmpty() ? new String[0] : path.split("/+");
    }

    private static JsonElement jsonBody(Call call) {
        try {
            return JsonParser.parseString(call.request.getBody().clone().readUtf8());
        } catch (JsonParseException e) {
            throw Reply.badRequest("The request body is not valid JSON.");
        }
    }
}
