/*
 * Signs in with an account that is not yet verified and opens the invite friend item from the main
 * menu, which puts up the verification dialog instead of the feature. Accepting the dialog
 * attaches UserActivationFragment to the menu and starts EditMyProfileActivity. There a fresh code
 * is requested, read from the stub server and entered. The test ends by asking the server for the
 * user info and expecting an active status with a verified email.
 */
package net.brisator.tooliprime.usermanagement.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity;

import org.junit.Test;

/**
 * C18: a screen that only a verified user may use puts the "verify your account" gate over it;
 * the gate leads to the verification of the account's email (C15).
 */
public class UserActivationTest extends ProgramTest {

    private static final String LAYLA = "layla@example.com";
    private static final String LAYLA_PASSWORD = "Newcomer2024";

    @Test
    public void anUnverifiedUserVerifiesTheEmailThroughTheGate() throws Exception {
        HomeActivity home = signIn(LAYLA, LAYLA_PASSWORD);
        home.findViewById(R.id.menuButton).performClick();
        MainMenuActivity menu = open(MainMenuActivity.class, waitForStarted(home));
        ((View) waitForText(menu, menu.getString(R.string.main_menu_screen_item_invite_friend)).getParent()).performClick();
        Dialog gate = waitForDialog(menu.getString(R.string.verification_dialog_msg_you_have_to_be_verified));
        ((AlertDialog) gate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the gate", () -> fragment(menu, UserActivationFragment.class));

        EditMyProfileActivity verification = open(EditMyProfileActivity.class, waitForStarted(menu));
        waitForText(verification, LAYLA);
        waitForText(verification, verification.getString(R.string.verify_account_screen_msg_activate_account_before_frozen_date, "16 May 2024"));
        // A new code is requested before one is read from the server, so the code typed below is
        // the latest one sent to the account's email.
        verification.findViewById(R.id.tvResendCode).performClick();
        waitForText(verification, verification.getString(R.string.verify_account_screen_success_msg_resend_code_successfully));
        ((EditText) verification.findViewById(R.id.etVerificationCode)).setText(server.sentCode(LAYLA));
        verification.findViewById(R.id.btnVerify).performClick();
        waitUntil("the verification to close", verification::isFinishing);

        JsonObject user = serverCall(LAYLA, LAYLA_PASSWORD, "POST", "/mobile/user/v4/userInfo", null).getAsJsonObject("result");
        assertEquals("ACTIVE", user.get("status").getAsString());
        assertTrue(user.get("isEmailVerified").getAsBoolean());
    }
}
