/*
 * Walks a new account through the sign-up screens. The sign-up screen collects a mobile number or
 * address and a password, then starts the details screen with them as extras. The details screen
 * takes names and an optional photo and starts the verification screen, where a correct code
 * starts the home screen. open builds each next screen from the intent the previous one started,
 * so a test can also enter midway through a screen's own intent factory. The server is then asked
 * for the code it sent, the account's status and the referral request.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;


import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C4, C5, C6 and K3: a new account, from the sign-in screen's link to the verified home. */
public class SignUpTest extends ProgramTest {

    private static final String EMAIL = "yasmin@example.com";
    private static final String PASSWORD = "Joined#2025";

    /**
     * Each password field wraps an inner EditText with id editTextPassword; idle() after typing
     * lets the text change be handled before the next step.
     */
    private static void password(Activity activity, int field, String password) {
        ((EditText) activity.findViewById(field).findViewById(R.id.editTextPassword)).setText(password);
        idle();
    }

    /** C4: the sign-in screen's link, a mobile number in the country picked from the list. */
    @Test
    public void startsWithAMobileNumberOfAPickedCountry() {
        HomeActivity home = launch();
        waitForView(home, R.id.tvSignInSignUp).performClick();
        SignUpActivity signUp = open(SignUpActivity.class, waitForStarted(home));

        signUp.findViewById(R.id.layoutSignUpCountryCode).performClick();
        SearchView search = (SearchView) waitForView(signUp, R.id.searchCountryCode);
        // Typing Egypt filters the list; false keeps it from submitting the query.
        search.setQuery("Egypt", false);
        ((android.view.View) waitForText(signUp, "Egypt (+20)").getParent()).performClick();
        // The picker's row reads "Egypt (+20)" and its parent is the tappable row; the short form
        // EG (+20) on the sign-up screen confirms the pick was taken.
        waitForText(signUp, "EG (+20)");

        password(signUp, R.id.edtSignUpPassword, PASSWORD);
        ((EditText) signUp.findViewById(R.id.edtSignUpPhone)).setText("01009998887");
        signUp.findViewById(R.id.btnSignUpMobile).performClick();
        Intent details = waitForStarted(signUp);
        assertEquals(SignUpDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The local number 01009998887 loses its leading 0 and gains the picked +20, giving
        // +201009998887.
        assertEquals("+201009998887", details.getStringExtra("international_mobile"));
        assertEquals(PASSWORD, details.getStringExtra("password"));
    }

    /** C5: names and a photo from the gallery, cropped and uploaded, create the account. */
    @Test
    public void detailsAndAPhotoCreateTheAccount() throws Exception {
        // Opened straight through its intent factory in EMAIL mode with the address and password,
        // without passing through the sign-up screen.
        SignUpDetailsActivity details = open(SignUpDetailsActivity.class, SignUpDetailsActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), SignUpActivity.SignUpMode.EMAIL, EMAIL, null, PASSWORD, null));

        pickAPhoto(details, details.findViewById(R.id.imgSignUpDetailsAvatar));
        // pickAPhoto starts the gallery and crop screens; clearing them leaves the verification
        // screen as the next started activity that waitForStarted sees.
        shadowOf(details).clearNextStartedActivities();

        ((EditText) details.findViewById(R.id.edtSignUpDetailsFirstName)).setText("Yasmin");
        ((EditText) details.findViewById(R.id.edtSignUpDetailsLastName)).setText("Saleh");
        android.widget.ImageView uploadIcon = details.findViewById(R.id.imgSignUpDetailsUploadIcon);
        // The submit waits until the upload icon shows ic_pic_success, so the account is created
        // after the photo reached the server and profilePhoto can be checked.
        waitUntil("the upload", () -> shadowOf(uploadIcon.getDrawable()).getCreatedFromResId() == R.drawable.ic_pic_success);
        details.findViewById(R.id.btnSignUpDetailsSubmit).performClick();
        Intent verification = waitForStarted(details);
        assertEquals(SignUpVerificationActivity.class.getName(), verification.getComponent().getClassName());
        // Submitting the details sent a code to the new address.
        assertNotNull(server.sentCode(EMAIL));

        // serverCall signs in as the new account, which shows it exists with this password.
        JsonObject user = serverCall(EMAIL, PASSWORD, "POST", "/mobile/user/v4/userInfo", null).getAsJsonObject("result");
        assertEquals("Yasmin", user.get("firstName").getAsString());
        // The account stays UNVERIFIED until a code is entered.
        assertEquals("UNVERIFIED", user.get("status").getAsString());
        // The uploaded photo is kept under the server's /users/ path.
        assertTrue(user.get("profilePhoto").getAsString().startsWith("/users/"));
    }

    /** C6: the code sent to the new address verifies the account (a replaced one is refused with a retry); the home follows with its onboarding. */
    @Test
    public void theSentCodeVerifiesTheAccount() throws Exception {
        SignUpVerificationActivity verification = submitDetails(null);
        assertEquals(EMAIL, ((TextView) verification.findViewById(R.id.tvSignUpVerificationContact)).getText().toString());
        // Keeps the first code to show that a resend replaces it.
        String first = server.sentCode(EMAIL);
        verification.findViewById(R.id.tvSignUpVerificationResendCode).performClick();
        waitForText(verification, verification.getString(R.string.verify_account_screen_success_msg_resend_code_successfully));
        assertNotEquals(first, server.sentCode(EMAIL));

        // The replaced code gets the generic error, and the screen stays for another try.
        enterCode(verification, first);
        waitForText(verification, "An unexpected error occurred. Try again.");
        enterCode(verification, server.sentCode(EMAIL));
        Intent home = waitForStarted(verification);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The extra that has the home show its onboarding; false is read when it is absent.
        assertTrue(home.getBooleanExtra("show_onboard_message", false));
        JsonObject user = serverCall(EMAIL, PASSWORD, "POST", "/mobile/user/v4/userInfo", null).getAsJsonObject("result");
        assertEquals("ACTIVE", user.get("status").getAsString());
        // Both ACTIVE and the verified flag come only from the current code.
        assertTrue(user.get("isEmailVerified").getAsBoolean());
    }

    /** K3: a referral link's code goes with the sign-up; the verified account wins the referral's promotion. */
    @Test
    public void aReferralCodeFromTheLinkWinsAPromotion() throws Exception {
        SignUpActivity signUp = open(SignUpActivity.class,
                SignUpActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), "NADIA7"));
        // Tab 1 switches the screen to the email form, whose field and button are used next.
        signUp.<TabLayout>findViewById(R.id.tabSignUpMode).getTabAt(1).select();
        password(signUp, R.id.edtSignUpPassword, PASSWORD);
        ((EditText) signUp.findViewById(R.id.edtSignUpEmail)).setText(EMAIL);
        signUp.findViewById(R.id.btnSignUpEmail).performClick();
        Intent details = waitForStarted(signUp);
        assertEquals("NADIA7", details.getStringExtra("referral_code"));
        // The referral reaches the server during sign-up, before the details screen.
        assertTrue(server.requests().stream().anyMatch(r -> r.getPath().startsWith("/mobile/promotions/submitReferral")));

        SignUpVerificationActivity verification = submitDetails(details);
        // With a referral, the verification screen shows the referral-program message.
        assertEquals(verification.getString(R.string.verify_account_screen_msg_referral_program),
                ((TextView) verification.findViewById(R.id.tvSignUpVerificationMessage)).getText().toString());
        enterCode(verification, server.sentCode(EMAIL));
        // The reward dialog's text is the two strings joined by one space.
        Dialog reward = waitForDialog(verification.getString(R.string.winning_screen_msg) + " "
                + verification.getString(R.string.winning_screen_lbl_registering_referral_program));
        // Closing the reward dialog lets the home screen start.
        reward.findViewById(R.id.btn_ok).performClick();
        assertEquals(HomeActivity.class.getName(), waitForStarted(verification).getComponent().getClassName());
    }

    /** An address that an account already uses is refused with the server's message. */
    @Test
    public void anEmailInUseIsRefused() {
        SignUpActivity signUp = open(SignUpActivity.class, SignUpActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication()));
        signUp.<TabLayout>findViewById(R.id.tabSignUpMode).getTabAt(1).select();
        password(signUp, R.id.edtSignUpPassword, PASSWORD);
        ((EditText) signUp.findViewById(R.id.edtSignUpEmail)).setText(NADIA);
        signUp.findViewById(R.id.btnSignUpEmail).performClick();
        waitForText(signUp, "An account already uses " + NADIA + ". Sign in instead.");
        // Nothing was started, so the user stays on the sign-up screen.
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());
    }

    /** The details screen, as the sign-up screen opens it (or for EMAIL), submitted without a photo. */
    private static SignUpVerificationActivity submitDetails(Intent intent) {
        // A null intent means an EMAIL mode intent for EMAIL and PASSWORD; a given intent keeps
        // whatever the sign-up screen set, such as a referral code.
        SignUpDetailsActivity details = open(SignUpDetailsActivity.class, intent != null ? intent
                : SignUpDetailsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                        SignUpActivity.SignUpMode.EMAIL, EMAIL, null, PASSWORD, null));
        ((EditText) details.findViewById(R.id.edtSignUpDetailsFirstName)).setText("Yasmin");
        ((EditText) details.findViewById(R.id.edtSignUpDetailsLastName)).setText("Saleh");
        // No photo is picked, so the submit goes ahead without an upload.
        details.findViewById(R.id.btnSignUpDetailsSubmit).performClick();
        return open(SignUpVerificationActivity.class, waitForStarted(details));
    }

    /**
     * Types the code and taps verify; callers then wait for the outcome.
     */
    private static void enterCode(SignUpVerificationActivity verification, String code) {
        ((EditText) verification.findViewById(R.id.edtSignUpVerificationCode)).setText(code);
        verification.findViewById(R.id.btnSignUpVerificationVerify).performClick();
    }
}
