/*
 * Drives the rent flow from start to finish. openRent starts from a movie's info screen, taps its
 * rent button, checks that the started intent targets the rent screen and opens that screen from
 * the captured intent. Each test signs in an account with a different balance or standing and
 * checks both the next screen and the server's state after the tap: a paid rental, a shortfall
 * that leads to a recharge, and an unverified user held at verification.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.Media;
import net.brisator.toolidependency.vod.model.VideoSource;
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment;
import net.brisator.tooliprime.vod.VodSession;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity;
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E15: renting a movie with coins, on the rent screen as the movie's info screen opens it (its rent button). */
public class VodRentActivityTest extends VodSession {

    /** The rent screen, as the movie's info screen opens it when its rent button is tapped. */
    private static VodRentActivity openRent(String id, String rentButton) {
        MovieInfoActivity info = open(MovieInfoActivity.class, MovieInfoActivity.IntentFactory.newIntent(
                RuntimeEnvironment.getApplication(), new VideoSource.IdSource(id)));
        waitForText(info, rentButton).performClick();
        // Robolectric records started activities rather than launching them. The rent screen is
        // therefore opened from the captured intent, so it gets exactly the extras the info screen
        // built.
        Intent rent = waitForStarted(info);
        assertEquals(VodRentActivity.class.getName(), rent.getComponent().getClassName());
        return open(VodRentActivity.class, rent);
    }

    @Test
    public void rentsAMovieWithCoinsThenPlaysIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        VodRentActivity rent = openRent("m-1003", "Rent for 20 coins");
        // This is the balance before renting. With the 20-coin price it should drop to 230 after
        // the tap.
        waitForText(rent, "250 coins");
        waitForView(rent, R.id.rentButton).performClick();

        Intent player = waitForStarted(rent);
        assertEquals(VODPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the unlocked video in the unlocked_video extra, and its first stream
        // URL ends with this movie's id and path.
        Media video = (Media) player.getSerializableExtra("unlocked_video");
        assertTrue(video.getStreamUrls().get(0).getUrl().endsWith("/videos/m-1003/p-orchard.m3u8"));
        // The balance is 250 minus 20, which is 230, so the rental was charged its price exactly
        // once.
        assertEquals(230, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null)
                .get("result").getAsInt());
        JsonObject now = nadia("/mobile/vod/v7/titleAcquiredAction", "{\"id\":\"m-1003\",\"type\":\"MOVIE\"}")
                .getAsJsonObject("result");
        // The server now records the movie as rented.
        assertEquals("RENTED", now.get("acquisitionType").getAsString());
    }

    /** A balance below the price shows the recharge button, which opens the wallet recharge for what is missing. */
    @Test
    public void aLowBalanceLeadsToTheRecharge() throws Exception {
        signIn("sami@example.com", "Staff#2021");
        VodRentActivity rent = openRent("m-1003", "Rent for 20 coins");
        // This account's balance is zero, which is below the 20-coin price.
        waitForText(rent, "0 coins");
        // With too few coins the rent button stays in the layout but is hidden: INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, rent.findViewById(R.id.rentButton).getVisibility());
        waitForView(rent, R.id.rechargeButton).performClick();

        Intent recharge = waitForStarted(rent);
        assertEquals(WalletRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge asks for what is missing: the price of 20 minus the balance of 0 gives 20.
        assertEquals(20, recharge.getIntExtra("EXTRA_AMOUNT_OF_COINS", 0));
        // No acquisition was recorded, because the result carries no acquisitionType field.
        assertFalse(serverCall("sami@example.com", "Staff#2021", "POST", "/mobile/vod/v7/titleAcquiredAction",
                "{\"id\":\"m-1003\",\"type\":\"MOVIE\"}").getAsJsonObject("result").has("acquisitionType"));
    }

    /** An unverified user meets the verification screen, and nothing is rented. */
    @Test
    public void anUnverifiedUserIsSentToTheVerification() throws Exception {
        signIn("layla@example.com", "Newcomer2024");
        VodRentActivity rent = openRent("m-1003", "Rent for 20 coins");
        // 40 coins covers the 20-coin price, so the rent button is shown and the only block left
        // is verification.
        waitForText(rent, "40 coins");
        waitForView(rent, R.id.rentButton).performClick();

        // This polls until fragment() finds the activation fragment on the rent screen.
        waitFor("the verification screen", () -> fragment(rent, UserActivationFragment.class));
        // The balance is still 40, so no coins were taken for the blocked rental.
        assertEquals(40, serverCall("layla@example.com", "Newcomer2024", "GET", "/mobile/wallet/balanceInquiry", null)
                .get("result").getAsInt());
    }
}
