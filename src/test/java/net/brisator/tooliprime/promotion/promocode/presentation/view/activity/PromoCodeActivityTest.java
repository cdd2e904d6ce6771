/*
 * Redeeming "welcome50" as Nadia must show the success text and raise the wallet to 300, both in
 * the screen's live balance and on the server. The static helpers are shared with
 * PromoCodeRulesTest and run in this order: sign in, openPromotions, enterCode, then shownError or
 * the balance checks. openPromotions returns once the user view model reports a verified user.
 * enterCode opens the sheet from the screen's button, fills in the code and submits it. shownError
 * reads the error line once it is visible.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.promotion.promocode.presentation.view.dialog.RedeemPromoCodeDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** K1: a promo code entered on the promotions screen credits the wallet, and the balance follows. */
public class PromoCodeActivityTest extends ProgramTest {

    @Test
    public void redeemsACodeAndTheBalanceRefreshes() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        PromoCodeActivity promo = openPromotions();
        View sheet = enterCode(promo, "welcome50");

        waitForText(promo, "50 coins were added to your wallet.");
        // Calling equals on Integer.valueOf(300) lets the check run while the live data is still
        // null, where unboxing the value would throw. 300 is Nadia's starting 250 plus the code's
        // 50.
        waitUntil("the new balance", () -> Integer.valueOf(300).equals(promo.walletViewModel.getBalanceLiveData().getValue()));
        assertEquals(300, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null)
                .get("result").getAsInt());
        // After a successful redemption the sheet's error line stays GONE.
        assertEquals(View.GONE, sheet.findViewById(R.id.tvPromoCodeError).getVisibility());
    }

    /** The promotions screen as the main menu opens it, once the signed-in user is known to be verified. */
    static PromoCodeActivity openPromotions() {
        PromoCodeActivity promo = open(PromoCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromoCodeActivity.class));
        // A ViewModelProvider on the activity returns the instance scoped to that activity, the
        // one any lookup with the same owner and class gets.
        UserInfoViewModel user = new ViewModelProvider(promo).get(UserInfoViewModel.class);
        waitUntil("the signed-in user", () -> user.isVerified(user.getConnectivitySubject().getValue()));
        return promo;
    }

    /** Opens the code sheet from the screen's button and submits the code; returns the sheet's view. */
    static View enterCode(PromoCodeActivity promo, String code) {
        waitForView(promo, R.id.btnEnterPromoCode).performClick();
        RedeemPromoCodeDialogFragment sheet = waitFor("the promo code sheet",
                () -> fragment(promo, RedeemPromoCodeDialogFragment.class));
        // requireView throws IllegalStateException if the sheet's view has not been created.
        View view = sheet.requireView();
        ((EditText) view.findViewById(R.id.etPromoCode)).setText(code);
        view.findViewById(R.id.btnSubmit).performClick();
        return view;
    }

    static String shownError(View sheet) {
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // text in a hidden error line is never read.
        waitUntil("the error under the code", () -> sheet.findViewById(R.id.tvPromoCodeError).isShown());
        return ((TextView) sheet.findViewById(R.id.tvPromoCodeError)).getText().toString();
    }
}
