package net.brisator.tooliprime.configuration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.firebase.environment.Environment;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.After;
import org.junit.Test;

/**
 * A4: the server configuration screen (the sign-in screen's server icon, shown in builds whose
 * production prefix is not "prod") keeps the picked environment and restarts the app.
 */
public class ConfigurationActivityTest extends ProgramTest {

    /** The process would end with the switch; this JVM goes on, so the next test starts in prod. */
    @After
    public void backToProd() {
        Environment.Companion.setEnvironment(Environment.prod);
    }

    @Test
    public void aPickedEnvironmentIsKeptAndTheAppRestarts() throws Exception {
        HomeActivity home = launch();
        waitForView(home, R.id.edtSignInEmail);
        SharedPreferences preferences = home.getSharedPreferences("TooliPrime_Pref", 0);
        ConfigurationActivity configuration = open(ConfigurationActivity.class, new Intent(home, ConfigurationActivity.class));
        assertTrue(configuration.<android.widget.RadioButton>findViewById(R.id.radio_prod).isChecked());

        configuration.findViewById(R.id.radio_uat).performClick();
        configuration.findViewById(R.id.btn_submit).performClick();
        Intent restart = waitForStarted(configuration);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("show_splash_video", false));
        assertEquals("uat", preferences.getString("environment", null));
        assertEquals(Environment.uat, Environment.Companion.getEnvironment());
        // Every environment still talks to stubs/server.
        assertEquals("http://" + server.address(), Environment.uat.getMiddlewareBaseURL());
    }
}
