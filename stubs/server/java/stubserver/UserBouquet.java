// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * A user's entitlement to one bouquet (seed "users[].bouquets"), served by myBouquets as the app's
 * LiveTVBouquet. Dates are epoch milliseconds in memory; the seed gives them in the app's date
 * format, or leaves them out for "from the server's start, for 30 days". The stream token is made
 * on loading unless the seed gives one.
 */
final class UserBouquet {
    String bouquetId;
    /** SCHEDULED, ACTIVE, EXPIRED or CONSUMED. */
    String status = "ACTIVE";
    /** ACCOUNT or ADDON. */
    String source = "ACCOUNT";
    String addonId;
    String startDate;
    String endDate;
    String token;
    /** Marketplace (source ADDON): renewed for another period at its end; watching seconds left (null: all of the add-on's). */
    boolean autoRenew;
    Integer remainingWatchingSeconds;

    transient long startMillis;
    transient long endMillis;
}
