// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** One episode of a season; series and season are set on loading. Duration in seconds. */
final class VodEpisode {
    String id;
    int number;
    String name;
    String posterPath;
    String backdropPath;
    String overview;
    int duration;
    String releaseYear;

    transient VodTitle series;
    transient VodSeason season;
}
