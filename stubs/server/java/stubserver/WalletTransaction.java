// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * One credit or debit of a wallet, with the JSON keys of the app's WalletTransaction
 * (wallet/data/model/WalletTransaction.kt); the transaction list reads createDate in UTC with a
 * literal Z (yyyy-MM-dd'T'HH:mm:ss.SSS'Z').
 */
final class WalletTransaction {
    String id;
    String createDate;
    double amount;
    /** CREDIT or DEBIT. */
    String transactionType;
    String title;
    String description;
}
