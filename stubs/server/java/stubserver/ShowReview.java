// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A user's review of a show (by channel and show name), from valuations/v1/submitReview. */
final class ShowReview {
    String id;
    String userId;
    String channelId;
    String showName;
    int stars;
    String text;
    long lastModifiedMillis;
}
