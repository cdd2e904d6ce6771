// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request as a handler sees it: verb, path, path parameters, query, headers, the JSON body and
 * the signed-in user that the Authorization header names.
 */
final class Call {

    final RecordedRequest request;
    final String method;
    final String path;
    private final Map<String, String> pathParameters;
    private final State state;
    private JsonObject body;

    Call(RecordedRequest request, String path, Map<String, String> pathParameters, State state) {
        this.request = request;
        this.method = request.getMethod();
        this.path = path;
        this.pathParameters = pathParameters;
        this.state = state;
    }

    /** A {name} segment of the route's pattern. */
    String pathParameter(String name) {
        return pathParameters.get(name);
    }

    String query(String name) {
        HttpUrl url = request.getRequestUrl();
        return url == null ? null : url.queryParameter(name);
    }

    /** The ?language= query that almost every call carries; en when absent. */
    String language() {
        String language = query("language");
        return language == null || language.isEmpty() ? "en" : language;
    }

    String header(String name) {
        return request.getHeader(name);
    }

    /** The request body as a JSON object; an empty body reads as {}. */
    JsonObject body() {
        if (body == null) {
            String text = request.getBody().clone().readUtf8();
            if (text.trim().isEmpty()) {
                body = new JsonObject();
            } else {
                try {
                    JsonElement parsed = JsonParser.parseString(text);
                    if (!parsed.isJsonObject()) {
                        throw Reply.badRequest("The request body must be a JSON object.");
                    }
                    body = parsed.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw Reply.badRequest("The request body is not valid JSON.");
                }
            }
        }
        return body;
    }

    /** A body field as a string; absent and null both give null. */
    String string(String key) {
        JsonElement value = body().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A body field that must be a non-empty string. */
    String requiredString(String key) {
        String value = string(key);
        if (value == null || value.isEmpty()) {
            throw Reply.badRequest("The field " + key + " is required.");
        }
        return value;
    }

    Integer integer(String key) {
        JsonElement value = body().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    int integer(String key, int fallback) {
        Integer value = integer(key);
        return value == null ? fallback : value;
    }

    Boolean bool(String key) {
        JsonElement value = body().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsBoolean();
    }

    JsonArray array(String key) {
        JsonElement value = body().get(key);
        return value == null || value.isJsonNull() ? new JsonArray() : value.getAsJsonArray();
    }

    /** The user whose access token the Authorization header carries, or null. */
    UserRecord userOrNull() {
        return state.userForAuthorization(header("Authorization"));
    }

    /** The signed-in user; without a valid token the call ends with 401. */
    UserRecord user() {
        UserRecord user = userOrNull();
        if (user == null) {
            throw Reply.unauthorized();
        }
        return user;
    }
}
