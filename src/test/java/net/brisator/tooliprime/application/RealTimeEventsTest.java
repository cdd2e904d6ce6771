package net.brisator.tooliprime.application;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import androidx.appcompat.app.AlertDialog;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;

/**
 * Real-time events: the Application's ReliableNotificationsViewModel holds the GraphQL
 * subscriptions of stubs/server open; a change on the server reaches the app as an event and the
 * app acts on it.
 */
public class RealTimeEventsTest extends ProgramTest {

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
}
