// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A trailer: its stream path on the media host, thumbnail and length in seconds; a series' trailer names its season. */
final class VodVideo {
    String id;
    String name;
    String path;
    String thumbnail;
    int duration;
    Integer seasonNumber;
}
