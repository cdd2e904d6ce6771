// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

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
}
