// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/** The app's remote configuration (notes/endpoints.md, section 3.2). */
final class AppConfigurations {

    private final State state;

    AppConfigurations(State state) {
        this.state = state;
    }

    /**
     * GET mobile/app/configurations: {status, result: {onBoardingMessage?}} in the ?language= asked
     * for, falling back to en. Needs no sign-in: the app asks at start.
     */
    MockResponse configurations(Call call) {
        JsonElement configurations = state.appConfigurations.get(call.language());
        if (configurations == null) {
            configurations = state.appConfigurations.get("en");
        }
        return Reply.ok(configurations == null ? new JsonObject() : configurations);
    }
}
