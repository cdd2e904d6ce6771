// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** A user's coin wallet (seed "users[].wallet"): the balance and its transactions, newest first. */
final class Wallet {
    int coins;
    List<WalletTransaction> transactions = new ArrayList<>();
}
