// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A price with the keys of the app's Price (vod/model/Price.kt): coins, or money in a currency. */
final class Price {
    int coins;
    double value;
    String currency;
}
