// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.Arrays;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The language the user picked for the app (notes/endpoints.md, section 3.2). */
final class LanguageSettings {

    static final List<String> LANGUAGES = Arrays.asList("en", "ar", "fr");

    /**
     * POST mobile/user/setLanguage {language: en|ar|fr}: stores it in the user's settings (read
     * back by mobile/user/settings) and answers {status, result: language}.
     */
    MockResponse setLanguage(Call call) {
        UserRecord user = call.user();
        String language = call.requiredString("language");
        if (!LANGUAGES.contains(language)) {
            throw Reply.badRequest("The language " + language + " is not one of " + LANGUAGES + ".");
        }
        user.settings.language = language;
        return Reply.ok(language);
    }
}
