// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The coin wallet (notes/endpoints.md, section 3.3). */
final class Wallets {

    private final State state;

    Wallets(State state) {
        this.state = state;
    }

    /** GET mobile/wallet/balanceInquiry: {status, message, result: coins}. */
    MockResponse balance(Call call) {
        return Reply.ok(call.user().wallet.coins);
    }

    /**
     * POST mobile/wallet/transactions {limit, page (from 0)}: {status, totalCount, result:
     * [WalletTransaction]}, newest first.
     */
    MockResponse transactions(Call call) {
        List<WalletTransaction> all = call.user().wallet.transactions;
        int limit = Math.max(1, call.integer("limit", 20));
        int from = Math.min(all.size(), Math.max(0, call.integer("page", 0)) * limit);
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.addProperty("message", "");
        body.addProperty("totalCount", all.size());
        body.add("result", Reply.GSON.toJsonTree(all.subList(from, Math.min(all.size(), from + limit))));
        return Reply.json(200, body);
    }

    /**
     * Takes coins from the user's wallet and records a DEBIT transaction (pushing
     * WALLET_COINS_CONSUMED with the new balance). Returns false, changing nothing, when the
     * balance is lower than the price: the caller answers INSUFFICIENT_BALANCE.
     */
    boolean debit(UserRecord user, int coins, String title, String description) {
        if (coins > user.wallet.coins) {
            return false;
        }
        record(user, -coins, "DEBIT", title, description);
        return true;
    }

    /** Adds coins to the user's wallet and records a CREDIT transaction (pushing WALLET_COINS_ADDED). */
    void credit(UserRecord user, int coins, String title, String description) {
        record(user, coins, "CREDIT", title, description);
    }

    private void record(UserRecord user, int change, String type, String title, String description) {
        Wallet wallet = user.wallet;
        wallet.coins += change;
        WalletTransaction transaction = new WalletTransaction();
        transaction.id = "transaction-" + state.randomToken(6);
        transaction.createDate = State.formatDate(state.now()).replace("+0000", "Z");
        transaction.amount = Math.abs(change);
        transaction.transactionType = type;
        transaction.title = title;
        transaction.description = description;
        wallet.transactions.add(0, transaction);
        JsonObject payload = new JsonObject();
        payload.addProperty("coins", wallet.coins);
        state.publish(user, change >= 0 ? "WALLET_COINS_ADDED" : "WALLET_COINS_CONSUMED", payload);
    }
}
