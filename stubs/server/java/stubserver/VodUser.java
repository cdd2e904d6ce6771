// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What one user did with the VOD catalogue (seed "vodUsers", by user id): how far each movie or
 * episode was watched, in seconds, the last watched last; and the titles rented or unlocked.
 */
final class VodUser {
    LinkedHashMap<String, Integer> watching = new LinkedHashMap<>();
    List<VodAcquisition> acquisitions = new ArrayList<>();
}
