// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** A collection of titles (seed "vodCollections"); titles are VodTitle ids in order. */
final class VodCollection {
    String id;
    /** MOVIE or SERIES. */
    String type;
    String name;
    String overview;
    String posterPath;
    String backdropPath;
    int order;
    String color;
    List<String> titles = new ArrayList<>();
}
