package net.brisator.tooliprime.usermanagement.signin.presentation.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.util.Collections;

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
        ShadowActivity.IntentForResult google = waitFor("Google's sign-in", shadow::getNextStartedActivityForResult);

        String idToken = server.socialToken("GOOGLE", "omar@example.com", "Omar", "Farouk");
        GoogleSignInAccount account = GoogleSignInAccount.zab("107691503500061", idToken, "omar@example.com",
                "Omar Farouk", "Omar", "Farouk", null, Long.MAX_VALUE / 1000, "107691503500061", Collections.emptySet());
        shadow.receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        JsonObject user = signedInUser(home);
        assertEquals("user-1003", user.get("id").getAsString());
    }

    @Test
    public void aTokenTheProviderDidNotIssueIsRefused() {
        HomeActivity home = launch();
        waitForView(home, R.id.clSignInGoogle).performClick();
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.IntentForResult google = waitFor("Google's sign-in", shadow::getNextStartedActivityForResult);
        GoogleSignInAccount account = GoogleSignInAccount.zab("107691503500061", "forged-token", "omar@example.com",
                "Omar Farouk", "Omar", "Farouk", null, Long.MAX_VALUE / 1000, "107691503500061", Collections.emptySet());
        shadow.receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitForText(home, home.getString(R.string.signin_screen_error_msg_invalid_credential));
    }

    /** The account whose token the app stored, as the server knows it. */
    private static JsonObject signedInUser(HomeActivity home) throws Exception {
        String token = waitFor("the stored token", () -> {
            String stored = home.getSharedPreferences("TooliPrime_Pref", 0).getString("PREFE_ACCESS_TOKEN", "");
            return stored.isEmpty() ? null : stored;
        });
        return call(token.substring(token.indexOf(' ') + 1), "POST", "/mobile/user/v4/userInfo", null).getAsJsonObject("result");
    }
}
