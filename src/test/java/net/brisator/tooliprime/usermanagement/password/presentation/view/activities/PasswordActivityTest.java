/*
 * Reaches the password screen through the main menu and account settings, and checks three
 * outcomes against the stub server: a changed password, a wrong current password, and a first
 * password for an account that signed in with Google. Each outcome is confirmed outside the app
 * with a fresh login request, whose status must read OK for the password that should now work. The
 * Google test builds a sign-in account with a token issued by the stub server. It feeds that
 * account back as the result of the sign-in activity the home screen starts.
 */
package net.brisator.tooliprime.usermanagement.password.presentation.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.util.Collections;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;
import net.brisator.tooliprime.settings.presentation.view.activity.AccountSettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * C10: the password screen, from the main menu's account settings: an account with a password
 * changes it, a Google account without one creates one.
 */
public class PasswordActivityTest extends ProgramTest {

    private static PasswordActivity openPasswordScreen(HomeActivity home) {
        home.findViewById(R.id.menuButton).performClick();
        MainMenuActivity menu = open(MainMenuActivity.class, waitForStarted(home));
        ((View) waitForText(menu, menu.getString(R.string.main_menu_screen_item_account_settings)).getParent()).performClick();
        AccountSettingsActivity settings = open(AccountSettingsActivity.class, waitForStarted(menu));
        waitForView(settings, R.id.llChangePassword).performClick();
        return open(PasswordActivity.class, waitForStarted(settings));
    }

    /**
     * The password goes into the inner editTextPassword of the given field container. idle()
     * follows so the text change is processed before the caller clicks.
     */
    private static void password(View field, String value) {
        ((EditText) field.findViewById(R.id.editTextPassword)).setText(value);
        idle();
    }

    /**
     * Logs in without a signed-in user and returns only the status string of the response. The
     * JSON body is built by concatenation, and the values used in these tests contain no quote
     * characters.
     */
    private static String login(String username, String password) throws Exception {
        return call(null, "POST", "/mobile/user/login",
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}").get("status").getAsString();
    }

    @Test
    public void changesThePassword() throws Exception {
        PasswordActivity screen = openPasswordScreen(signIn(NADIA, NADIA_PASSWORD));
        password(waitForView(screen, R.id.old_password_field), NADIA_PASSWORD);
        password(screen.findViewById(R.id.new_password_field), "Changed#2025");
        screen.findViewById(R.id.change_password_button).performClick();
        waitForDialog(screen.getString(R.string.change_password_screen_success_msg_password_changes_successfully));
        assertEquals("OK", login(NADIA, "Changed#2025"));
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessage() throws Exception {
        PasswordActivity screen = openPasswordScreen(signIn(NADIA, NADIA_PASSWORD));
        password(waitForView(screen, R.id.old_password_field), "NotMine#2024");
        password(screen.findViewById(R.id.new_password_field), "Changed#2025");
        screen.findViewById(R.id.change_password_button).performClick();
        waitForText(screen, "The current password is wrong.");
        // The old password still logs in, which shows the refused change left the account as it
        // was.
        assertEquals("OK", login(NADIA, NADIA_PASSWORD));
    }

    @Test
    public void aGoogleAccountCreatesItsFirstPassword() throws Exception {
        HomeActivity home = launch();
        waitForView(home, R.id.clSignInGoogle).performClick();
        ShadowActivity shadow = shadowOf(home);
        // The Google button starts an activity for result. Its intent is taken from the shadow so
        // the result can be delivered back to the home screen.
        ShadowActivity.IntentForResult google = waitFor("Google's sign-in", shadow::getNextStartedActivityForResult);
        GoogleSignInAccount account = GoogleSignInAccount.zab("107691503500061",
                server.socialToken("GOOGLE", "omar@example.com", "Omar", "Farouk"), "omar@example.com",
                "Omar Farouk", "Omar", "Farouk", null, Long.MAX_VALUE / 1000, "107691503500061", Collections.emptySet());
        shadow.receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitFor("the home screen", () -> fragment(home, HomeFragment.class));

        PasswordActivity screen = openPasswordScreen(home);
        // Waiting on create_password_button puts the screen in its create mode before the new
        // password field is looked up from the root view.
        password(waitForView(screen, R.id.create_password_button).getRootView().findViewById(R.id.new_password_field), "Omar#Own2025");
        screen.findViewById(R.id.create_password_button).performClick();
        waitForDialog(screen.getString(R.string.forgot_password_reset_password_screen_dialog_message_reset_success));
        assertEquals("OK", login("omar@example.com", "Omar#Own2025"));
    }
}
