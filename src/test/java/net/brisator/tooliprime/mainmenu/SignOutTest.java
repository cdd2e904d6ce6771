/*
 * Checks the sign-out path end to end: it signs in through the shared test base, signs out from
 * the home screen, and expects the restart intent to target the home screen with the stored access
 * token emptied, after which that screen shows the sign-in email field.
 */
package net.brisator.tooliprime.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;

/** C19: sign out from the main menu, once confirmed; the app starts again on the sign-in screen. */
public class SignOutTest extends ProgramTest {

    @Test
    public void signingOutClearsTheSession() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        SharedPreferences preferences = home.getSharedPreferences("TooliPrime_Pref", 0);
        // A non-empty token here is what makes the empty check after sign-out meaningful: it shows
        // the token was cleared rather than never stored.
        assertTrue(!preferences.getString("PREFE_ACCESS_TOKEN", "").isEmpty());

        Intent restart = signOut(home);
        // Sign-out restarts on the home screen itself, which then shows the sign-in form below.
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("", preferences.getString("PREFE_ACCESS_TOKEN", ""));
        waitForView(open(HomeActivity.class, restart), R.id.edtSignInEmail);
    }
}
