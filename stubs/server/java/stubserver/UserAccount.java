// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * A user's current account (seed "users[].account"): the plan it follows and what is left of the
 * current period. Dates are epoch milliseconds in memory; the seed gives startDate in the app's
 * date format, or leaves it out for "when the server started".
 */
final class UserAccount {
    String accountId;
    /** An AccountPlan id. */
    String plan;
    String startDate;
    String creationDate;
    boolean autoRenew;
    int remainingWatchingHours;
    int remainingUnlocks;
    int addonsPurchasedWatchingHours;
    int remainingAddonsPurchasedWatchingHours;
    String nextRenewalAccount;

    transient long startMillis;
    transient long creationMillis;
}
