// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * One show of a channel: in the seed ("channels[].shows") a programme item of some minutes; in a
 * channel's schedule, one airing of it with its times.
 */
final class Show {
    String name;
    String overview;
    int minutes;
    String posterPath;
    List<String> categories = new ArrayList<>();

    transient String channelId;
    transient long startMillis;
    transient long endMillis;

    Show aired(String channelId, long startMillis) {
        Show show = new Show();
        show.name = name;
        show.overview = overview;
        show.minutes = minutes;
        show.posterPath = posterPath;
        show.categories = categories;
        show.channelId = channelId;
        show.startMillis = startMillis;
        show.endMillis = startMillis + minutes * 60_000L;
        return show;
    }
}
