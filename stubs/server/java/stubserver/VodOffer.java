// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * How one provider offers a title: rented for coins (0: not for rent), or unlocked with one of
 * the plan's unlocks when unlockable.
 */
final class VodOffer {
    String providerId;
    int coins;
    double value;
    String currency;
    boolean unlockable;
    String unlockDuration;
    String watchingHours;
    List<String> qualities = new ArrayList<>();
    List<String> audio = new ArrayList<>();
    List<String> subtitles = new ArrayList<>();
}
