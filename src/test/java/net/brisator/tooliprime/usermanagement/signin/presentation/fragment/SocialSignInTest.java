/*
 * Checks Google and Facebook sign-in without the providers' own screens. A tap on a provider's
 * button starts an activity for result, which the test catches through Robolectric's
 * ShadowActivity. The test answers it with the result that provider would return. Each answer
 * carries either a token made by server.socialToken or a forged one. signedInUser then waits for
 * the app to store its access token and reads the account behind it from the server.
 */
package net.brisator.tooliprime.usermanagement.signin.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.internal.Utility;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * C2, C3: sign in with Google or Facebook. The providers' own sign-in screens are not rebuilt:
 * the run hands the sign-in screen the result that the provider's screen returns, with a token
 * that stubs/server knows (StubServer.socialToken).
 */
public class SocialSignInTest extends ProgramTest {

    @Test
    public void googleSignsInAnAccountItKnows() throws Exception {
        HomeActivity home = launch();
        waitForView(home, R.id.clSignInGoogle).performClick();
        ShadowActivity shadow = shadowOf(home);
        // The provider's screen is started for a result, and the caught intent is needed so the
        // answer is routed back to that same request.
        ShadowActivity.IntentForResult google = waitFor("Google's sign-in", shadow::getNextStartedActivityForResult);

        // A token the stub server issued for this address and name, so the server accepts it.
        String idToken = server.socialToken("GOOGLE", "omar@example.com", "Omar", "Farouk");
        // GoogleSignInAccount.zab builds the returned account; only the idToken differs between
        // this test and the forged-token test below.
        GoogleSignInAccount account = GoogleSignInAccount.zab("107691503500061", idToken, "omar@example.com",
                "Omar Farouk", "Omar", "Farouk", null, Long.MAX_VALUE / 1000, "107691503500061", Collections.emptySet());
        // The sign-in screen reads the account and status back from these two extras of the result
        // intent.
        shadow.receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        JsonObject user = signedInUser(home);
        assertEquals("user-1003", user.get("id").getAsString());
    }

    @Test
    public void facebookCreatesTheAccountOfANewAddress() throws Exception {
        HomeActivity home = launch();
        waitForView(home, R.id.clSignInFacebook).performClick();
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.IntentForResult facebook = waitFor("Facebook's login", shadow::getNextStartedActivityForResult);

        // What Facebook's login screen answers its request with: a result holding the user's
        // access token, as it crosses back from the login screen's process.
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        String token = server.socialToken("FACEBOOK", "rania@example.com", "Rania", "Khalil");
        // Expires far in the future and counts as refreshed now, so the token is current when the
        // SDK reads it.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "5550101",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(Long.MAX_VALUE / 2), new Date(), null);
        // The writes must follow the order in which the SDK's result class reads itself back from
        // a parcel; a change of order or count misplaces every later field.
        Parcel parcel = Parcel.obtain();
        // readParcelable first reads a class name to find the creator, which is why the name is
        // written by hand before the fields.
        parcel.writeString("com.facebook.login.LoginClient$Result");
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(accessToken, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        // The request taken from the starting intent goes back inside the result.
        parcel.writeParcelable(request, 0);
        Utility.writeStringMapToParcel(parcel, null);
        Utility.writeStringMapToParcel(parcel, null);
        // Rewinds to the start; without it the read would begin past the written data.
        parcel.setDataPosition(0);
        // Rebuilds the result object; the AccessToken class loader is one that can load the SDK's
        // classes.
        Parcelable result = parcel.readParcelable(AccessToken.class.getClassLoader());
        // The login fragment reads its result from this extra.
        shadow.receiveResult(facebook.intent, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", result));

        JsonObject user = signedInUser(home);
        assertEquals("rania@example.com", user.get("email").getAsString());
        // registrationWay shows the new account was created through Facebook.
        assertEquals("FACEBOOK", user.get("registrationWay").getAsString());
    }

    @Test
    public void aTokenTheProviderDidNotIssueIsRefused() {
        HomeActivity home = launch();
        waitForView(home, R.id.clSignInGoogle).performClick();
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.IntentForResult google = waitFor("Google's sign-in", shadow::getNextStartedActivityForResult);
        // Same account as the Google test, but with a token the stub server never issued, so the
        // credential error must appear.
        GoogleSignInAccount account = GoogleSignInAccount.zab("107691503500061", "forged-token", "omar@example.com",
                "Omar Farouk", "Omar", "Farouk", null, Long.MAX_VALUE / 1000, "107691503500061", Collections.emptySet());
        shadow.receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitForText(home, home.getString(R.string.signin_screen_error_msg_invalid_credential));
    }

    /** The account whose token the app stored, as the server knows it. */
    private static JsonObject signedInUser(HomeActivity home) throws Exception {
        // The lambda returns null while the stored token is still empty, so the wait lasts until
        // the app has stored one.
        String token = waitFor("the stored token", () -> {
            String stored = home.getSharedPreferences("TooliPrime_Pref", 0).getString("PREFE_ACCESS_TOKEN", "");
            return stored.isEmpty() ? null : stored;
        });
        // indexOf(' ') + 1 skips the scheme: "Bearer abc" gives index 6, so substring(7) is "abc";
        // a token with no space gives -1 + 1 = 0, the whole string.
        return call(token.substring(token.indexOf(' ') + 1), "POST", "/mobile/user/v4/userInfo", null).getAsJsonObject("result");
    }
}
