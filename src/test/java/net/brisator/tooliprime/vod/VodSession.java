package net.brisator.tooliprime.vod;

import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.io.IOException;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.robolectric.RuntimeEnvironment;

/** TEMPORARY until the shell's sign-in chain lands: signs in and waits for the stored token only. */
public abstract class VodSession extends ProgramTest {

    protected static final Gson GSON = new Gson();

    protected static void signInForNow(String username, String password) {
        HomeActivity home = launch();
        ((EditText) waitForView(home, R.id.edtSignInEmail)).setText(username);
        ((EditText) home.findViewById(R.id.edtSignInPassword).findViewById(R.id.editTextPassword)).setText(password);
        idle();
        home.findViewById(R.id.btnSignInLogin).performClick();
        waitUntil("the stored token", () -> !RuntimeEnvironment.getApplication()
                .getSharedPreferences("TooliPrime_Pref", Context.MODE_PRIVATE)
                .getString("PREFE_ACCESS_TOKEN", "").isEmpty());
    }

    /** The result of a call to the server, as a signed-in Nadia. */
    protected static JsonObject nadia(String path, String json) throws IOException {
        return serverCall(NADIA, NADIA_PASSWORD, "POST", path, json);
    }
}
