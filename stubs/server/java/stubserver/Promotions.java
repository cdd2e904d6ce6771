// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.Locale;
import okhttp3.mockwebserver.MockResponse;

/** Promo codes (notes/endpoints.md, section 3.4). */
final class Promotions {

    private final State state;
    private final Wallets wallets;

    Promotions(State state, Wallets wallets) {
        this.state = state;
        this.wallets = wallets;
    }

    /**
     * POST mobile/promotions/redeem {code, promotionType: PROMO_TEXT}: credits the code's coins to
     * the user's wallet, once per user. The app shows the message of the answer: on success a
     * confirmation; an unknown, expired or already used code is a 200 whose status is not OK.
     */
    MockResponse redeem(Call call) {
        UserRecord user = call.user();
        String code = call.requiredString("code").trim().toUpperCase(Locale.ROOT);
        PromoCode promoCode = state.promoCodes.get(code);
        if (promoCode == null) {
            return Reply.status("INVALID_PROMO_CODE", "The promo code " + code + " does not exist.");
        }
        if (promoCode.expireDate != null && State.parseDate(promoCode.expireDate) < state.now()) {
            return Reply.status("PROMO_CODE_EXPIRED", "The promo code " + code + " has expired.");
        }
        if (!promoCode.redeemedBy.add(user.profile.id)) {
            return Reply.status("PROMO_CODE_ALREADY_USED", "You have already used the promo code " + code + ".");
        }
        wallets.credit(user, promoCode.coins, promoCode.name, "Promo code " + code);
        return Reply.status("OK", promoCode.coins + " coins were added to your wallet.");
    }
}
