// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * The store's products and the purchases made there (notes/endpoints.md, section 3.3). No store
 * answers here: a purchase is taken as the app reports it, once per purchase token, for a product
 * that the server sells (a coin package, or a plan by its store id).
 */
final class Purchases {

    private final State state;
    private final Wallets wallets;
    private final Subscriptions subscriptions;

    Purchases(State state, Wallets wallets, Subscriptions subscriptions) {
        this.state = state;
        this.wallets = wallets;
        this.subscriptions = subscriptions;
    }

    /**
     * POST mobile/wallet/products {minCoins}: {status, total, result: [CoinsPackage]}, the coin
     * packages of at least that many coins.
     */
    MockResponse products(Call call) {
        call.user();
        int minCoins = call.integer("minCoins", 0);
        List<CoinProduct> products = new ArrayList<>();
        for (CoinProduct product : state.coinProducts.values()) {
            if (product.coins >= minCoins) {
                products.add(product);
            }
        }
        return Reply.okPage(products, products.size());
    }

    /**
     * POST mobile/wallet/verifyPurchase and verifySubscription {productId, purchaseToken,
     * transactionId, purchaseType}: Base. A coin package credits the wallet; a plan becomes the
     * user's plan. A token already verified answers PURCHASE_ALREADY_PROCESSED.
     */
    MockResponse verify(Call call) {
        UserRecord user = call.user();
        String productId = call.requiredString("productId");
        String token = call.requiredString("purchaseToken");
        if (state.verifiedPurchases.contains(token)) {
            return Reply.status("PURCHASE_ALREADY_PROCESSED", "This purchase has already been processed.");
        }
        CoinProduct product = state.coinProducts.get(productId);
        AccountPlan plan = subscriptions.planByStoreId(productId);
        if (product != null) {
            wallets.credit(user, product.coins, product.title, "Wallet recharge, order " + call.string("transactionId"));
        } else if (plan != null && user.account != null) {
            subscriptions.switchPlan(user, plan);
        } else {
            throw Reply.fail(404, "PRODUCT_NOT_FOUND", "The store product " + productId + " is not sold here.");
        }
        state.verifiedPurchases.add(token);
        return Reply.status("OK", "");
    }
}
