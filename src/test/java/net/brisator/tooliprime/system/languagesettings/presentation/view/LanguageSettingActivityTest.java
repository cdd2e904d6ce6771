package net.brisator.tooliprime.system.languagesettings.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.system.applicationsettings.presentation.ApplicationSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L2: a language picked in the settings is saved on the server and in the app, which starts again in it. */
public class LanguageSettingActivityTest extends ProgramTest {

    @Test
    public void savesTheLanguageAndTheAppFollows() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        LanguageSettingActivity languages = open(LanguageSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageSettingActivity.class));
        assertTrue(((RadioButton) waitForView(languages, R.id.rbLanguageEn)).isChecked());

        languages.findViewById(R.id.rbLanguageFr).performClick();
        Intent restart = waitForStarted(languages);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(languages.isFinishing());
        assertEquals("fr", serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/settings", null)
                .getAsJsonObject("result").get("language").getAsString());

        // A screen opened now is in the new language.
        ApplicationSettingActivity settings = open(ApplicationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationSettingActivity.class));
        assertEquals("fr", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(settings.getString(R.string.all_fr), ((TextView) settings.findViewById(R.id.tvLanguage)).getText().toString());
    }
}
