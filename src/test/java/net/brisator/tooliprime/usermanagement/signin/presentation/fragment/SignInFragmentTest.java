/*
 * Drives the launcher's sign-in screen the way a user would. enter types a username and password
 * and taps login. Each test then checks the access token stored in the TooliPrime_Pref
 * preferences, or the message and screen that follow. A stored token carries a "Bearer " prefix,
 * which is stripped before the token is used to ask the server for the signed-in account.
 */
package net.brisator.tooliprime.usermanagement.signin.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity;

import org.junit.Test;

/** C1: sign in with email or mobile and a password, from the launcher's sign-in screen. */
public class SignInFragmentTest extends ProgramTest {

    /**
     * The password field is a compound view, so its EditText is found by editTextPassword inside
     * edtSignInPassword.
     */
    private static void enter(HomeActivity home, String username, String password) {
        ((EditText) waitForView(home, R.id.edtSignInEmail)).setText(username);
        ((EditText) home.findViewById(R.id.edtSignInPassword).findViewById(R.id.editTextPassword)).setText(password);
        // Lets the work queued by the text changes run before the tap, so the button sees both
        // values.
        idle();
        home.findViewById(R.id.btnSignInLogin).performClick();
    }

    /** A mobile number and its password: the session's token is stored and the home screen follows. */
    @Test
    public void signsInWithAMobileNumber() throws Exception {
        HomeActivity home = signIn("+201112223334", KARIM_PASSWORD);
        // Mode 0 is private; an absent token reads as the empty default.
        String token = home.getSharedPreferences("TooliPrime_Pref", 0).getString("PREFE_ACCESS_TOKEN", "");
        assertTrue(token.startsWith("Bearer "));
        // For "Bearer abc", substring(7) leaves "abc", the bare token that call is given.
        JsonObject user = call(token.substring("Bearer ".length()), "POST", "/mobile/user/v4/userInfo", null);
        assertEquals("user-1002", user.getAsJsonObject("result").get("id").getAsString());
    }

    /** A password shorter than eight characters is refused on the screen, before any request. */
    @Test
    public void aShortPasswordIsRefusedOnTheScreen() {
        HomeActivity home = launch();
        // "Short1" has six characters, two under the eight the screen requires.
        enter(home, NADIA, "Short1");
        waitForText(home, home.getString(R.string.signin_screen_error_msg_invalid_credential));
        // The empty default shows that no token was stored.
        assertEquals("", home.getSharedPreferences("TooliPrime_Pref", 0).getString("PREFE_ACCESS_TOKEN", ""));
    }

    @Test
    public void aWrongPasswordShowsTheCredentialError() {
        HomeActivity home = launch();
        enter(home, NADIA, "NotHerPassword1");
        waitForText(home, home.getString(R.string.signin_screen_error_msg_invalid_credential));
    }

    @Test
    public void anUnknownEmailOffersSignUp() {
        HomeActivity home = launch();
        enter(home, "nobody@example.com", "Whatever2024");
        waitForText(home, "No account uses nobody@example.com. Sign up to create one.");
        // The dismiss-titled button of this message is the one that leads on, as the started
        // SignUpActivity shows.
        findText(home.getWindow().getDecorView(), home.getString(R.string.all_dismiss_btn_title)).performClick();
        Intent started = waitForStarted(home);
        assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());
    }
}
