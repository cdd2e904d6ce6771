/*
 * Runs the password reset flow from the sign-in screen's link, through the code check, to the new
 * password, against the stub server. Each screen is opened from the intent the previous screen
 * started, and codes are read back from the server with sentCode. The first test covers the errors
 * along the way. The second checks that the success dialog is shown a single time, and the third
 * opens the first screen on its own with an empty intent to check an unknown address.
 */
package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset.ResetForgotPasswordActivity;
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification.ForgotPasswordVerificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C7, C8, C9: a forgotten password, from the sign-in screen's link to a new password. */
public class ForgotPasswordTest extends ProgramTest {

    @Test
    public void aCodeByMailSetsANewPassword() throws Exception {
        HomeActivity home = launch();
        waitForView(home, R.id.tvSignInForgotPassword).performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, waitForStarted(home));

        // C7: after a mistyped address, the code goes to the account's email, and the screen opens once.
        ((EditText) forgot.findViewById(R.id.edtForgotPasswordUserInfo)).setText("nadia@");
        forgot.findViewById(R.id.btnForgotPasswordSend).performClick();
        // A partial address gets the app's own wrong username message from the string resources.
        // The same screen is then reused with the correct address.
        waitForText(forgot, forgot.getString(R.string.forgot_password_username_screen_error_msg_wrong_username));
        ((EditText) forgot.findViewById(R.id.edtForgotPasswordUserInfo)).setText(NADIA);
        forgot.findViewById(R.id.btnForgotPasswordSend).performClick();
        Intent toVerification = waitForStarted(forgot);
        // waitForStarted has already taken the first started intent, so a null next one means the
        // send click started only one screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        ForgotPasswordVerificationActivity verification = open(ForgotPasswordVerificationActivity.class, toVerification);
        // The code is read only after the verification screen is open, and it is kept to check
        // that a resend replaces it.
        String first = server.sentCode(NADIA);
        assertNotNull(first);

        // C8: a resent code replaces the first; after a short code and the replaced one (the server's message), the one in the mail verifies, once.
        verification.findViewById(R.id.tvVerificationResendCode).performClick();
        waitForText(verification, verification.getString(R.string.verify_account_screen_success_msg_resend_code_successfully));
        String code = server.sentCode(NADIA);
        assertNotEquals(first, code);
        ((EditText) verification.findViewById(R.id.edtVerificationCode)).setText("12345");
        verification.findViewById(R.id.btnVerify).performClick();
        // The short code is refused with the app's own invalid field message, while the replaced
        // first code below gets the server's literal text, so the two checks can be told apart.
        waitForText(verification, verification.getString(R.string.verification_code_field_error_msg_invalid));
        ((EditText) verification.findViewById(R.id.edtVerificationCode)).setText(first);
        verification.findViewById(R.id.btnVerify).performClick();
        waitForText(verification, "The code is wrong or has expired. Ask for a new one.");
        ((EditText) verification.findViewById(R.id.edtVerificationCode)).setText(code);
        verification.findViewById(R.id.btnVerify).performClick();
        ResetForgotPasswordActivity reset = open(ResetForgotPasswordActivity.class, waitForStarted(verification));
        assertNull(shadowOf(verification).getNextStartedActivity());

        // C9: the new password replaces the old one; the dialog's "Sign in" leads to the sign-in screen, where it signs in.
        ((EditText) reset.findViewById(R.id.new_password_field).findViewById(R.id.editTextPassword)).setText("Fresh#Start9");
        // idle() sits between typing the new password and clicking, so work posted by the text
        // change runs before the button is pressed; the second test keeps the same order.
        idle();
        reset.findViewById(R.id.reset_password_btn).performClick();
        press(waitForDialog(reset.getString(R.string.forgot_password_reset_password_screen_dialog_message_reset_success)),
                DialogInterface.BUTTON_POSITIVE);
        // The positive button on the success dialog starts HomeActivity. Signing in there with the
        // new password proves the old one was replaced.
        signIn(open(HomeActivity.class, waitForStarted(reset)), NADIA, "Fresh#Start9");
    }

    /** C9: a reset password shows its success dialog once. */
    @Test
    public void aResetShowsOneSuccessDialog() {
        HomeActivity home = launch();
        waitForView(home, R.id.tvSignInForgotPassword).performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, waitForStarted(home));
        ((EditText) forgot.findViewById(R.id.edtForgotPasswordUserInfo)).setText(NADIA);
        forgot.findViewById(R.id.btnForgotPasswordSend).performClick();
        ForgotPasswordVerificationActivity verification = open(ForgotPasswordVerificationActivity.class, waitForStarted(forgot));
        ((EditText) verification.findViewById(R.id.edtVerificationCode)).setText(server.sentCode(NADIA));
        verification.findViewById(R.id.btnVerify).performClick();
        ResetForgotPasswordActivity reset = open(ResetForgotPasswordActivity.class, waitForStarted(verification));
        ((EditText) reset.findViewById(R.id.new_password_field).findViewById(R.id.editTextPassword)).setText("Fresh#Start9");
        idle();
        reset.findViewById(R.id.reset_password_btn).performClick();
        String success = reset.getString(R.string.forgot_password_reset_password_screen_dialog_message_reset_success);
        waitForDialog(success);
        idle();
        // Every dialog shown during the test is searched for the success text; a duplicate success
        // dialog would make the count 2.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> findText(dialog.getWindow().getDecorView(), success) != null).count());
    }

    @Test
    public void anUnknownAddressShowsTheServersMessage() {
        // There is no sign-in and the Intent is empty: the screen is opened on its own, and the
        // expected text is the server's message naming the unknown address.
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent());
        ((EditText) forgot.findViewById(R.id.edtForgotPasswordUserInfo)).setText("nobody@example.com");
        forgot.findViewById(R.id.btnForgotPasswordSend).performClick();
        waitForText(forgot, "No account uses nobody@example.com.");
    }
}
