// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A live channel genre (seed "genres"), with the app's ChannelGenre keys. */
final class Genre {
    String id;
    String name;
    String logoPath;
}
