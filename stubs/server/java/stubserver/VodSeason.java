// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** One season of a series, with its episodes in order. */
final class VodSeason {
    String id;
    int number;
    List<VodEpisode> episodes = new ArrayList<>();
}
