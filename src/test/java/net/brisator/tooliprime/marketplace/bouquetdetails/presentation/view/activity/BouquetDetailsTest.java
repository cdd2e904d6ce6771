/*
 * Tests the bouquet add-on details screen, reached either from a marketplace row or by an add-on
 * id intent, and the buy button's three outcomes. A paid purchase is confirmed in a dialog, then
 * checked three ways: the local channel sync holds the bouquet, an analytics event names it, and
 * the server shows the lowered wallet balance and an active add-on. A short balance leads to the
 * wallet recharge screen, and an unverified user is sent to the verification fragment with the
 * balance left untouched. The expected texts are in French for one account and English for the
 * others.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetIdentifier;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BuyBouquetFragment;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceTest;
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment;
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * F2 and F3: a bouquet add-on's details and channels, opened from the marketplace list, and buying
 * it with coins from the wallet.
 */
public class BouquetDetailsTest extends ProgramTest {


    /** The details as the marketplace list opens them (a tap on the row). */
    private static BouquetDetailsActivity openFromTheList(HomeActivity home, String name) {
        // Goes through the real marketplace list and a row tap, so the intent under test is the
        // one the list builds.
        MarketPlaceActivity market = MarketPlaceTest.openMarket(home);
        clickRow(waitForText(market, name));
        return open(BouquetDetailsActivity.class, waitForStarted(market));
    }

    /** The details as the app opens them for an add-on it knows by id. */
    private static BouquetDetailsActivity openById(String addonId) {
        // Builds the intent with BouquetById, the path used when only the add-on id is known.
        return open(BouquetDetailsActivity.class,
                BouquetDetailsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), new BouquetIdentifier.BouquetById(addonId)));
    }

    @Test
    public void showsTheBouquetAndItsChannels() {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        BouquetDetailsActivity details = openFromTheList(home, "Sports Plus");

        // Expected summary of this bouquet: channel count, price in coins with its USD amount, its
        // duration, and the channel names in the order the screen lists them.
        waitForText(details, "3 Chaînes");
        waitForText(details, "150 pièces (1.99 USD)");
        waitForText(details, "30 h");
        waitForText(details, "Stadium Two, Motor Arena, Stadium One");
        // The balance text ends in a space, so the trailing space is part of the expected string.
        waitForText(details, "1200 pièces ");

        // Tapping the channels row expands the channel list, which is then expected to show a
        // channel and its list view.
        details.findViewById(R.id.channelsLayout).performClick();
        waitForText(details, "Motor Arena");
        waitForView(details, R.id.rvBouquetsChannelsWatchList);
    }

    @Test
    public void buysTheBouquetOnceWithCoins() throws Exception {
        signIn(KARIM, KARIM_PASSWORD);
        BouquetDetailsActivity details = openById("addon-sports-plus");
        waitForText(details, "1200 pièces ");

        waitForView(details, R.id.btn_buy).performClick();
        // The sync manager is taken from the buy fragment while the details screen is still open,
        // since that screen closes once the purchase completes.
        ChannelsSyncManager channels = fragment(details, BuyBouquetFragment.class).liveTVChannelsManagerViewModel;
        // The confirmation text includes the doubled spaces the dialog produces around the coin
        // count.
        waitForDialog("Acheter Sports Plus pour un mois à 150  pièces (1.99 USD)  ?");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        waitUntil("the details to close", details::isFinishing);
        // The app's channel sync holds the bouquet, and the purchase is recorded for analytics.
        waitUntil("the synced bouquet", () -> synced(channels, "bouquet-sports-plus"));
        JSONObject event = null;
        // When several "buy_addon" events were recorded, this loop keeps the last one in recorded
        // order.
        for (JSONObject recorded : pinpoint().getAnalyticsClient().getAllEvents()) {
            event = "buy_addon".equals(recorded.optString("event_type")) ? recorded : event;
        }
        assertNotNull(event);
        assertEquals("bouquet-sports-plus", event.getJSONObject("attributes").getString("bouquet_id"));
        assertEquals("ONCE", event.getJSONObject("attributes").getString("plan"));
        // The account shows 1200 coins before buying and the bouquet costs 150, so a single charge
        // leaves 1200 − 150 = 1050.
        assertEquals(1050, serverCall(KARIM, KARIM_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());
        JsonObject bought = null;
        // Entries without an addonId are skipped before reading it; the last match wins.
        for (JsonElement bouquet : serverCall(KARIM, KARIM_PASSWORD, "GET", "/mobile/bouquet/myBouquets", null).getAsJsonArray("result")) {
            if (bouquet.getAsJsonObject().has("addonId") && "addon-sports-plus".equals(bouquet.getAsJsonObject().get("addonId").getAsString())) {
                bought = bouquet.getAsJsonObject();
            }
        }
        assertNotNull(bought);
        assertEquals("ACTIVE", bought.get("status").getAsString());
    }

    private static boolean synced(ChannelsSyncManager channels, String bouquetId) {
        try {
            // blockingFirst throws when the lookup yields nothing, so an absent bouquet counts as
            // not yet synced and the wait retries.
            return channels.getLocalBouquetOrNull(bouquetId).blockingFirst() != null;
        } catch (RuntimeException notThere) {
            return false;
        }
    }

    @Test
    public void aLowBalanceLeadsToTheRecharge() {
        signIn(NADIA, NADIA_PASSWORD);
        BouquetDetailsActivity details = openById("addon-cinema");
        // This account holds 250 coins, too few for this add-on.
        waitForText(details, "250 coins ");

        waitForView(details, R.id.btn_buy).performClick();
        waitForDialog("Insufficient balance");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        Intent recharge = waitForStarted(details);
        assertEquals(WalletRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen must be started with 50 coins preset in EXTRA_AMOUNT_OF_COINS.
        assertEquals(50, recharge.getIntExtra("EXTRA_AMOUNT_OF_COINS", 0));
    }

    @Test
    public void anUnverifiedUserIsSentToTheVerification() throws Exception {
        signIn("layla@example.com", "Newcomer2024");
        BouquetDetailsActivity details = openById("addon-docs");
        // The waits on the balance and then the user details keep the click from racing the
        // screen's loading.
        waitForText(details, "40 coins ");
        // The buy button reads the user's verification from the user details that its screen loads.
        UserInfoViewModel user = new ViewModelProvider(fragment(details, BuyBouquetFragment.class)).get(UserInfoViewModel.class);
        waitUntil("the user's details", () -> user.getConnectivitySubject().getValue() != null);

        waitForView(details, R.id.btn_buy).performClick();

        // No purchase dialog appears; the verification fragment is added to the details screen
        // instead.
        waitFor("the verification screen", () -> fragment(details, UserActivationFragment.class));
        // The balance is still the 40 coins shown before the click, so nothing was charged.
        assertEquals(40, serverCall("layla@example.com", "Newcomer2024", "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());
    }
}
