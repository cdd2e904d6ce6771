// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A VOD genre (seed "vodGenres"), keys as the app's GenreEntity. */
final class VodGenre {
    String id;
    String name;
    String iconPath;
}
