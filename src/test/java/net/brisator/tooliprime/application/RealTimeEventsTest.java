package net.brisator.tooliprime.application;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Real-time events: the Application's ReliableNotificationsViewModel holds the GraphQL
 * subscriptions of stubs/server open; a change on the server reaches the app as an event and the
 * app acts on it.
 */
public class RealTimeEventsTest extends ProgramTest {

    /** I3: a rent paid on the server debits the wallet; the event brings the new balance to the main menu. */
    @Test
    public void theBalanceFollowsTheServer() throws IOException {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        home.findViewById(R.id.menuButton).performClick();
        MainMenuActivity menu = open(MainMenuActivity.class, waitForStarted(home));
        String coins = " " + menu.getString(R.string.all_coins_title) + " ";
        waitForText(menu, "250" + coins);
        waitUntil("the app's subscription to the user's updates", () -> server.userSubscriptions(NADIA) > 0);

        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/rent", "{\"id\":\"m-1008\",\"providerId\":\"p-bluebay\"}");
        waitForText(menu, "225" + coins);
    }

    /**
     * I3, H2: the plan changes on the server (Nadia pays for Premium there): the screen on top says
     * that the account type switched, and the app loads the account again.
     */
    @Test
    public void aPlanChangeIsAnnounced() throws IOException {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        waitUntil("the app's subscription to the user's updates", () -> server.userSubscriptions(NADIA) > 0);

        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/user/upgradeAccountV2", "{\"configId\":\"plan-premium\"}");
        waitForDialog(home.getString(R.string.account_type_switched_msg));
        waitUntil("the account loaded again", () -> "Premium".equals(storedAccountName()));
    }

    /** I3, H3: the server deletes the user; the app signs the user out behind an alert. */
    @Test
    public void aDeletedUserIsSignedOut() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        SharedPreferences preferences = home.getSharedPreferences("TooliPrime_Pref", 0);

        waitUntil("the app's subscription to the user's updates", () -> server.userSubscriptions(NADIA) > 0);

        server.deleteUser(NADIA);
        Dialog alert = waitForDialog(home.getString(R.string.user_deleted_msg));
        ((AlertDialog) alert).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("", preferences.getString("PREFE_ACCESS_TOKEN", ""));
        Intent restart = waitForStarted(home);
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
    }

    /** The plan of the account that the app keeps (Room). */
    private static String storedAccountName() {
        Application app = RuntimeEnvironment.getApplication();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Tooli.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
                Cursor account = db.rawQuery("SELECT accountName FROM Account", null)) {
            return account.moveToFirst() ? account.getString(0) : null;
        }
    }
}
