// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** One row of a VOD home screen (seed "vodScreens", per screen type): the app's DynamicContentScreenRow. */
final class VodRow {
    String title;
    int order;
    String displayType;
    String filter;
}
