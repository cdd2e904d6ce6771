// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/**
 * Builds the responses the app expects (notes/endpoints.md, section 1): the success envelope
 * {status, message, result}, plain {status, message} answers, and ApiError bodies
 * {status, code, message, data} on non-2xx codes.
 */
final class Reply {

    static final Gson GSON = new GsonBuilder().create();

    private Reply() {
    }

    /** 200 with {status:"OK", message:"", result}. */
    static MockResponse ok(Object result) {
        JsonObject body = envelope("OK", "");
        body.add("result", GSON.toJsonTree(result));
        return json(200, body);
    }

    /** 200 with {status:"OK", message:"", total, result}, for the paged lists. */
    static MockResponse okPage(Object result, int total) {
        JsonObject body = envelope("OK", "");
        body.addProperty("total", total);
        body.add("result", GSON.toJsonTree(result));
        return json(200, body);
    }

    /** 200 with {status, message} only: the app's BaseResponse. */
    static MockResponse status(String status, String message) {
        return json(200, envelope(status, message));
    }

    /** Any body with any code, as JSON. */
    static MockResponse json(int code, Object body) {
        JsonElement tree = body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body);
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(tree));
    }

    /** A non-2xx answer with the app's ApiError body; the code decides the app's error kind. */
    static MockResponse error(int code, String status, String message) {
        JsonObject body = envelope(status, message);
        body.addProperty("code", code);
        body.addProperty("data", "");
        return json(code, body);
    }

    /** 304 with an empty body, for the ETag checks of the data host. */
    static MockResponse notModified(String etag) {
        return new MockResponse().setResponseCode(304).setHeader("ETag", etag);
    }

    /** The answer of a route that no part has filled in yet. */
    static MockResponse notImplemented(String method, String pattern) {
        return error(501, "NOT_IMPLEMENTED", "The stub server does not serve " + method + " " + pattern + " yet.");
    }

    /** Thrown by handlers to stop with the given response (bad input, no session, ...). */
    static Failure fail(int code, String status, String message) {
        return new Failure(error(code, status, message));
    }

    static Failure unauthorized() {
        return fail(401, "UNAUTHORIZED", "The session is missing or has expired. Please sign in again.");
    }

    static Failure badRequest(String message) {
        return fail(400, "INVALID_REQUEST", message);
    }

    private static JsonObject envelope(String status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }

    /** Carries a finished response out of a handler. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final transient MockResponse response;

        Failure(MockResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }
}
