// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.HashSet;
import java.util.Set;

/** A promo code (seed "promoCodes"): the coins it credits, once per user, until it expires. */
final class PromoCode {
    String code;
    int coins;
    /** The wallet transaction's title. */
    String name;
    /** In State.DATE_PATTERN; null never expires. */
    String expireDate;

    /** Ids of the users who redeemed it. */
    transient Set<String> redeemedBy = new HashSet<>();
}
