// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/** Sign-in and the user's own data (notes/endpoints.md, sections 3.1 and 3.2). */
final class Users {

    private final State state;

    Users(State state) {
        this.state = state;
    }

    /**
     * POST mobile/user/login {username, password}. The answer is the flat TokenResult (not wrapped
     * in result). An unknown username is a 200 with status EMAIL_NOT_FOUND; a wrong password is a
     * 401 ApiError.
     */
    MockResponse login(Call call) {
        String username = call.requiredString("username");
        String password = call.requiredString("password");
        UserRecord user = state.userByUsername(username);
        if (user == null) {
            return Reply.status("EMAIL_NOT_FOUND", "No account uses " + username + ". Sign up to create one.");
        }
        if (!state.checkPassword(user, password)) {
            throw Reply.fail(401, "INVALID_CREDENTIALS", "The email, mobile number or password is wrong.");
        }
        return Reply.json(200, tokenResult(state.openSession(user)));
    }

    /** POST mobile/user/v4/userInfo (no body): {status, result: User}. */
    MockResponse userInfo(Call call) {
        return Reply.ok(call.user().profile);
    }

    /** GET mobile/user/settings: {status, result: {chatPreviewOn, showPhotosOn, language}}. */
    MockResponse settings(Call call) {
        return Reply.ok(call.user().settings);
    }

    /** The TokenResult keys of signin/model/TokenResult.kt. */
    static JsonObject tokenResult(State.Session session) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.addProperty("message", "");
        body.addProperty("access_token", session.accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", String.valueOf(State.TOKEN_LIFETIME_SECONDS));
        body.addProperty("refreshToken", session.refreshToken);
        body.addProperty("scope", "mobile");
        return body;
    }
}
