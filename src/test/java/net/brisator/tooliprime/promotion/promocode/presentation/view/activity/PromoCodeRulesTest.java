/*
 * Covers three refusals and checks the server's balance after each. An unknown code shows the
 * server's message. A code already redeemed through a direct server call is refused on the app's
 * attempt. A three-character code is refused with the app's own string. In every case the wallet
 * keeps its value, read straight from the server by balance().
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.activity;

import static net.brisator.tooliprime.promotion.promocode.presentation.view.activity.PromoCodeActivityTest.enterCode;
import static net.brisator.tooliprime.promotion.promocode.presentation.view.activity.PromoCodeActivityTest.openPromotions;
import static net.brisator.tooliprime.promotion.promocode.presentation.view.activity.PromoCodeActivityTest.shownError;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import org.junit.Test;

/** The rules a promo code goes by: the server's refusals are shown, and a malformed code is not sent. */
public class PromoCodeRulesTest extends ProgramTest {

    @Test
    public void anUnknownCodeShowsTheServersError() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        View sheet = enterCode(openPromotions(), "NOSUCHCODE");
        assertEquals("The promo code NOSUCHCODE does not exist.", shownError(sheet));
        // 250 is Nadia's starting balance, so no coins were credited.
        assertEquals(250, balance());
    }

    @Test
    public void aCodeCreditsOncePerUser() throws Exception {
        // Redeems SUMMER100 straight on the server before the app signs in, so the app's attempt
        // is the second one. That first redemption brings 250 + 100 = 350, which the refusal
        // leaves as it is.
        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/promotions/redeem",
                "{\"code\":\"SUMMER100\",\"promotionType\":\"PROMO_TEXT\"}");
        signIn(NADIA, NADIA_PASSWORD);
        View sheet = enterCode(openPromotions(), "SUMMER100");
        assertEquals("You have already used the promo code SUMMER100.", shownError(sheet));
        assertEquals(350, balance());
    }

    @Test
    public void aTooShortCodeIsNotSent() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        PromoCodeActivity promo = openPromotions();
        View sheet = enterCode(promo, "AB1");
        // The expected text is the app's string resource, not a server reply, and the balance
        // stays at 250.
        assertEquals(promo.getString(R.string.all_promotion_error_msg_invalid_promo_code), shownError(sheet));
        assertEquals(250, balance());
    }

    private static int balance() throws Exception {
        return serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt();
    }
}
