// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * A coin package of the store (seed "coinProducts"): its store id (the app's CoinsPackage id),
 * texts, store price ({amount, currency}) and the coins that a verified purchase adds.
 */
final class CoinProduct {
    String id;
    String title;
    String description;
    Amount price;
    int coins;

    /** The CoinsPrice keys. */
    static final class Amount {
        double amount;
        String currency;
    }
}
