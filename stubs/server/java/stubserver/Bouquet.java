// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A bouquet of live channels (seed "bouquets"): what a user's entitlement (UserBouquet) opens. The
 * data host serves its channels as /livetv/bouquet/v2/{id}.json.
 */
final class Bouquet {
    String id;
    String name;
    String coverPath;
    /** Channel ids. */
    List<String> channels = new ArrayList<>();
}
