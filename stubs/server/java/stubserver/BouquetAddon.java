// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * A bouquet add-on of the marketplace (seed "bouquetAddons"): a bouquet sold for coins, for 30
 * days at a time, with the watching hours it includes.
 */
final class BouquetAddon {
    String id;
    /** The Bouquet it opens. */
    String bouquetId;
    String name;
    String coverPath;
    String overview;
    int watchingHours;
    Price price;
}
