/*
 * Tests the user's add-on list and the screen that manages one add-on. Each test signs in, drives
 * the screens, and checks results through direct server calls: status, the autoRenewMonthly flag
 * and the wallet balance. Turning auto-renew on charges for the add-on and restarts it. Turning it
 * off either removes an add-on that is not running, closing the screen, or keeps a running one
 * until the period ends, with one analytics event recorded per toggle. Dialogs are matched by
 * their full text and confirmed with the positive button.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.AddonState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * F4 and F5: the user's add-ons (UserBouquetAddOnsActivity, as the marketplace opens it) and the
 * management of one: renewal with auto-renew, its details, auto-renew off, removal.
 */
public class UserAddonsTest extends ProgramTest {


    /**
     * The list is opened with the launcher's own intent, the same one the marketplace uses.
     */
    private static UserBouquetAddOnsActivity openAddons() {
        return open(UserBouquetAddOnsActivity.class, UserBouquetAddOnsActivity.UserBouquetAddOnsLauncher.createIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void listsTheUsersAddons() {
        signIn(NADIA, NADIA_PASSWORD);
        UserBouquetAddOnsActivity addons = openAddons();

        waitForText(addons, "Documentaries");
        // The state line's date varies, so it is found by prefix among shown views and only its
        // year is checked.
        TextView state = waitFor("the add-on's state", () -> textStartingWith(addons.getWindow().getDecorView(), "Expires on "));
        assertTrue(state.getText().toString().endsWith("2024"));
    }

    @Test
    public void renewsAnAddonWithAutoRenewAndRemovesIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        UserBouquetAddOnsActivity addons = openAddons();
        clickRow(waitForText(addons, "Documentaries"));
        // The row tap's intent opens the management screen, whose "Expiration date" label shows
        // the add-on is not auto-renewing yet.
        ManageBouquetAddonsActivity manage = open(ManageBouquetAddonsActivity.class, waitForStarted(addons));
        waitForText(manage, "Expiration date");

        // Its details and channels.
        manage.findViewById(R.id.addon_details_info_imv).performClick();
        // The info icon opens a separate details activity; its channel list is revealed by the
        // view-bouquet icon.
        AddonDetailsActivity info = open(AddonDetailsActivity.class, waitForStarted(manage));
        waitForText(info, "Nature, science and history around the clock.");
        info.findViewById(R.id.ivViewBouquet).performClick();
        waitForText(info, "Planet Docs");

        // Auto-renew on: the add-on starts again now, for the rest of the billing cycle.
        String cycleEnd = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/marketplace/buyAddOnInformation",
                "{\"id\":\"addon-docs\",\"itemType\":\"BOUQUET\"}").getAsJsonObject("result").get("endDate").getAsString();
        manage.findViewById(R.id.addOnAutoRenewSwitch).performClick();
        // The date in the expected dialog is the end of the billing cycle, read from the server
        // just before the tap, so the test does not depend on today's date.
        waitForDialog("Auto-renew starts on " + cycleEnd + ". You will pay 80 coins (0.99USD).");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A "days to renew" value shows that the add-on is now running on auto-renew.
        waitForDaysToRenew(manage);
        JsonObject addon = userAddon(NADIA, NADIA_PASSWORD, "addon-docs");
        assertEquals("ACTIVE", addon.get("status").getAsString());
        assertTrue(addon.get("autoRenewMonthly").getAsBoolean());
        // 170 is what remains after the 80-coin charge from the 250 coins this account shows in
        // BouquetDetailsTest: 250 − 80 = 170.
        assertEquals(170, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());

        // Auto-renew off on the add-on as it was listed (not running): it is removed.
        manage.findViewById(R.id.addOnAutoRenewSwitch).performClick();
        // The dialog speaks of removal because the screen still holds the add-on as it was listed,
        // not yet running.
        waitForDialog("Turning off auto-renew removes this scheduled bouquet. Continue?");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the screen to close", manage::isFinishing);
        // Removal closes the screen; the server then reports auto-renew off.
        assertFalse(userAddon(NADIA, NADIA_PASSWORD, "addon-docs").get("autoRenewMonthly").getAsBoolean());
    }

    @Test
    public void turnsAutoRenewOff() throws Exception {
        signIn(KARIM, KARIM_PASSWORD);
        // Buying with SUBSCRIBE_FROM_NOW through the server makes the add-on run before the screen
        // opens, so turning auto-renew off here keeps it rather than removing it.
        serverCall(KARIM, KARIM_PASSWORD, "POST", "/mobile/marketplace/buy",
                "{\"id\":\"addon-docs\",\"itemType\":\"BOUQUET\",\"purchasePlan\":\"SUBSCRIBE_FROM_NOW\"}");
        // As the marketplace opens a bouquet the user has subscribed to.
        ManageBouquetAddonsActivity manage = open(ManageBouquetAddonsActivity.class,
                ManageBouquetAddonsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), new AddonState.AddonStateById("addon-docs")));
        waitForDaysToRenew(manage);

        manage.findViewById(R.id.addOnAutoRenewSwitch).performClick();
        waitForDialog("Désactiver le renouvellement automatique pour Documentaries ? Vous le conservez jusqu'à la fin de la période en cours.");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        // The label switching back to "Date d'expiration" shows auto-renew is off, while the
        // server still reports the add-on active.
        waitForText(manage, "Date d'expiration");
        JsonObject addon = userAddon(KARIM, KARIM_PASSWORD, "addon-docs");
        assertFalse(addon.get("autoRenewMonthly").getAsBoolean());
        assertEquals("ACTIVE", addon.get("status").getAsString());

        // On again: each toggle records its own event, once.
        manage.findViewById(R.id.addOnAutoRenewSwitch).performClick();
        // The re-enable dialog is found by its OK button label, not by its message.
        press(waitForDialog(manage.getString(R.string.all_ok_btn_title)), DialogInterface.BUTTON_POSITIVE);
        waitUntil("auto-renew on", ((CompoundButton) manage.findViewById(R.id.addOnAutoRenewSwitch))::isChecked);
        // Exactly one event of each kind: a repeated or missing record on either toggle fails the
        // test.
        assertEquals(1, recordedEvents().stream().filter(e -> "disable_monthly_renewal".equals(e.optString("event_type"))).count());
        assertEquals(1, recordedEvents().stream().filter(e -> "enable_bouquet_renewal".equals(e.optString("event_type"))).count());
    }

    /**
     * Reads one add-on of the user from the server by id and returns its "result" object.
     */
    private static JsonObject userAddon(String user, String password, String id) throws Exception {
        return serverCall(user, password, "POST", "/mobile/user/bouquetsAddon", "{\"id\":\"" + id + "\"}")
                .getAsJsonObject("result");
    }

    /** The shown text view under root whose text starts so, or null. */
    private static TextView textStartingWith(View root, String start) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        // Children are searched depth-first in order; the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textStartingWith(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rest of the account's 30-day period: 30 days within the second that it started, 29 after. */
    private static void waitForDaysToRenew(ManageBouquetAddonsActivity manage) {
        TextView days = manage.findViewById(R.id.tvDaysToRenewValue);
        // The value starts with a space and reads 30 right after the period starts and 29 once a
        // second has passed; both English and French wordings are accepted.
        waitUntil("the days to renew", () -> days.getText().toString().matches(" (29|30) (days to renew|jours avant le renouvellement)"));
    }
}
