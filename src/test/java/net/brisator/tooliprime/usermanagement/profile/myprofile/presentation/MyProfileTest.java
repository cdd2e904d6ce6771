/*
 * Covers the signed-in user's profile: opening it from the main menu, reading it, and changing the
 * name, email, mobile number, gender, birth date and photo. Most changes are checked twice: once
 * on the server through the user info request, and once by reopening the profile from the same
 * home screen. Email and mobile changes pass through a verification step on the edit screen, whose
 * code is read from the stub server. A second account is used for setting the gender and the birth
 * date.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;


import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * C11 to C17: the signed-in user's profile, opened from the main menu's avatar; each change
 * reaches stubs/server and shows on the profile when it opens again.
 */
public class MyProfileTest extends ProgramTest {

    private static final String LAYLA = "layla@example.com";
    private static final String LAYLA_PASSWORD = "Newcomer2024";

    /** The main menu (as the home screen opens it), then its avatar row. */
    private static MyProfileActivity openProfile(HomeActivity home) {
        home.findViewById(R.id.menuButton).performClick();
        MainMenuActivity menu = open(MainMenuActivity.class, waitForStarted(home));
        ((View) menu.findViewById(R.id.userProfileImageView).getParent().getParent()).performClick();
        return open(MyProfileActivity.class, waitForStarted(menu));
    }

    /**
     * Asks the server for the user info as the given account and returns its result object. The
     * email test calls it with the new email as the username.
     */
    private static JsonObject serverUser(String username, String password) throws Exception {
        return serverCall(username, password, "POST", "/mobile/user/v4/userInfo", null).getAsJsonObject("result");
    }

    /** A field of the user as the server holds it, or null. */
    private static String serverField(String username, String password, String name) {
        // The checked exceptions of serverUser are turned into AssertionError, so this can be
        // called from the lambdas passed to waitUntil. A field missing from the result gives null
        // instead of failing.
        try {
            JsonElement value = serverUser(username, password).get(name);
            return value == null ? null : value.getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** C11: the profile shows what the server holds of the user. */
    @Test
    public void showsTheUsersProfile() {
        MyProfileActivity profile = openProfile(signIn(NADIA, NADIA_PASSWORD));
        waitForText(profile, "Nadia Haddad");
        assertEquals(NADIA, ((TextView) profile.findViewById(R.id.email)).getText().toString());
        assertEquals("+201001234567", ((TextView) profile.findViewById(R.id.mobile)).getText().toString());
        assertTrue(profile.findViewById(R.id.tvMyProfileEmailStatusVerified).isShown());
        assertEquals(profile.getString(R.string.profile_screen_gender_option_female),
                ((TextView) profile.findViewById(R.id.genderTxt)).getText().toString());
        waitForText(profile, "21 Mar 1994");
    }

    /** C12: a new full name. */
    @Test
    public void changesTheFullName() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        MyProfileActivity profile = openProfile(home);
        profile.findViewById(R.id.fullNameLayout).performClick();
        EditMyProfileActivity edit = open(EditMyProfileActivity.class, waitForStarted(profile));
        EditText first = (EditText) waitForView(edit, R.id.firstNameInput);
        // The test waits for the old first name to show before replacing it, so the edit starts
        // from the loaded profile.
        waitUntil("the current name", () -> "Nadia".contentEquals(first.getText()));
        first.setText("Nadine");
        edit.findViewById(R.id.submitButton).performClick();
        waitUntil("the editor to close", edit::isFinishing);
        // The server is checked before the profile is reopened. The reopened profile must join the
        // new first name with the unchanged last name.
        assertEquals("Nadine", serverUser(NADIA, NADIA_PASSWORD).get("firstName").getAsString());
        waitForText(openProfile(home), "Nadine Haddad");
    }

    /** C13 and C15: a new email, verified with the code sent to it. */
    @Test
    public void changesTheEmailWithTheCodeSentToIt() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        MyProfileActivity profile = openProfile(home);
        profile.findViewById(R.id.emailLayout).performClick();
        EditMyProfileActivity edit = open(EditMyProfileActivity.class, waitForStarted(profile));
        EditText email = (EditText) waitForView(edit, R.id.emailInput);
        waitUntil("the current email", () -> NADIA.contentEquals(email.getText()));
        email.setText("nadia.h@example.com");
        edit.findViewById(R.id.submitButton).performClick();

        // Submitting a new email switches the same edit screen to a code field. The code entered
        // is the one the stub server sent to the new address.
        EditText code = (EditText) waitForView(edit, R.id.etVerificationCode);
        code.setText(server.sentCode("nadia.h@example.com"));
        edit.findViewById(R.id.btnVerify).performClick();
        waitUntil("the editor to close", edit::isFinishing);
        // The user info is requested with the new email as the username, so the change must
        // already hold on the server for this call to succeed.
        JsonObject user = serverUser("nadia.h@example.com", NADIA_PASSWORD);
        assertTrue(user.get("isEmailVerified").getAsBoolean());
        MyProfileActivity again = openProfile(home);
        waitForText(again, "nadia.h@example.com");
        assertTrue(again.findViewById(R.id.tvMyProfileEmailStatusVerified).isShown());
    }

    /** C13: an email that another account uses is refused with the server's message. */
    @Test
    public void refusesAnEmailThatAnotherAccountUses() {
        MyProfileActivity profile = openProfile(signIn(NADIA, NADIA_PASSWORD));
        profile.findViewById(R.id.emailLayout).performClick();
        EditMyProfileActivity edit = open(EditMyProfileActivity.class, waitForStarted(profile));
        EditText email = (EditText) waitForView(edit, R.id.emailInput);
        waitUntil("the current email", () -> NADIA.contentEquals(email.getText()));
        email.setText(KARIM);
        edit.findViewById(R.id.submitButton).performClick();
        // The expected text is the server's message naming the other account, so the refusal comes
        // from the server.
        waitForText(edit, "Another account already uses " + KARIM + ".");
    }

    /** C14 and C15: a new mobile number in the country the server places the user in, then its code. */
    @Test
    public void changesTheMobileWithTheCodeSentToIt() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        // The stored location must name Cairo, and the network country is set to eg before the
        // profile opens. With both in place, the editor's country picker starts on Egypt (+20).
        assertTrue(home.getSharedPreferences("TooliPrime_Pref", 0).getString("PREF_USER_LOCATION", "").contains("Cairo"));
        shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("eg");
        MyProfileActivity profile = openProfile(home);
        profile.findViewById(R.id.mobileLayout).performClick();
        EditMyProfileActivity edit = open(EditMyProfileActivity.class, waitForStarted(profile));
        waitForText(edit, "Egypt (+20)");
        ((EditText) edit.findViewById(R.id.mobileFieldValue)).setText("01223334445");
        edit.findViewById(R.id.submitButton).performClick();

        EditText code = (EditText) waitForView(edit, R.id.etVerificationCode);
        // The verification screen shows the full number: the local 01223334445 loses its leading 0
        // and gains the +20 prefix, giving +201223334445.
        assertEquals("+201223334445", ((TextView) edit.findViewById(R.id.tvUserName)).getText().toString());
        edit.findViewById(R.id.tvResendCode).performClick();
        waitForText(edit, edit.getString(R.string.verify_account_screen_success_msg_resend_code_successfully));
        // The code is read after the resend, so it is the latest one sent to the new number.
        code.setText(server.sentCode("+201223334445"));
        edit.findViewById(R.id.btnVerify).performClick();
        waitUntil("the editor to close", edit::isFinishing);
        JsonObject user = serverUser(NADIA, NADIA_PASSWORD);
        assertEquals("+201223334445", user.get("mobile").getAsString());
        assertTrue(user.get("isMobileVerified").getAsBoolean());
        waitForText(openProfile(home), "+201223334445");
    }

    /** C16: the gender from its sheet and the birth date from the date picker. */
    @Test
    public void setsTheGenderAndTheBirthDate() throws Exception {
        HomeActivity home = signIn(LAYLA, LAYLA_PASSWORD);
        MyProfileActivity profile = openProfile(home);
        waitForText(profile, "Layla Nasser");
        profile.findViewById(R.id.genderLayout).performClick();
        // The gender choices sit in a DialogFragment tagged BottomSheet. Its view is waited for
        // too before the female option is clicked.
        DialogFragment sheet = waitFor("the gender sheet",
                () -> (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("BottomSheet"));
        waitFor("its options", sheet::getView).findViewById(R.id.female).performClick();
        // No submit button is clicked after the choice, so the server field is polled until it
        // reads FEMALE.
        waitUntil("the gender saved", () -> "FEMALE".equals(serverField(LAYLA, LAYLA_PASSWORD, "gender")));

        profile.findViewById(R.id.dateOfBirthLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) waitFor("the date picker", ShadowDialog::getLatestDialog);
        // DatePicker months count from 0, so month 4 is the fifth month, which the server stores
        // as 05 in its year-month-day string.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the birth date saved", () -> "1990-05-17".equals(serverField(LAYLA, LAYLA_PASSWORD, "birthdate")));

        // Reopening the profile checks that both values come back in the display format, with the
        // month name and the gender label.
        MyProfileActivity again = openProfile(home);
        waitForText(again, "17 May 1990");
        assertEquals(again.getString(R.string.profile_screen_gender_option_female),
                ((TextView) again.findViewById(R.id.genderTxt)).getText().toString());
    }

    /** C17: a photo from the gallery, cropped, goes up to the server. */
    @Test
    public void uploadsAPhotoFromTheGallery() throws Exception {
        MyProfileActivity profile = openProfile(signIn(NADIA, NADIA_PASSWORD));
        pickAPhoto(profile, profile.findViewById(R.id.profileImage));
        // The upload is checked only from the server side: the stub server's requests are polled
        // until one goes to the upload-media path.
        waitUntil("the upload", () -> server.requests().stream().anyMatch(r -> r.getPath().startsWith("/media/v1/upload-media")));
    }
}
