// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the server keeps about one user. The seed gives the password in plain text; on
 * loading it is replaced by a salted hash.
 */
final class UserRecord {
    User profile;
    String password;
    UserSettings settings;
    UserAccount account;
    Wallet wallet;
    /** Live TV: entitlements to bouquets, favourite channel ids, seconds of live TV watched. */
    List<UserBouquet> bouquets = new ArrayList<>();
    List<String> favoriteChannels = new ArrayList<>();
    int liveWatchSeconds;
    /** The id of the user whose referral code this one signed up with, or null. */
    String referredBy;
    /** Whether the referral (once verified) and the completed profile have earned their promotion. */
    boolean referralRewarded;
    boolean profileRewarded;

    transient String passwordSalt;
    transient String passwordHash;
}
