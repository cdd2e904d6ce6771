// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A user's settings, with the JSON keys of the app's UserSettings; served by mobile/user/settings. */
final class UserSettings {
    Boolean chatPreviewOn = true;
    Boolean showPhotosOn = true;
    /** en, ar or fr. */
    String language = "en";
}
