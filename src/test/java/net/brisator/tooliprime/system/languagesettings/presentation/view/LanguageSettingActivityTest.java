/*
 * Drives the language switch end to end: sign in, reach the app settings through the main menu,
 * pick a language, then follow the restart into the home screen. After each switch the language
 * stored on the server is read back, and the settings screen is reopened to find its texts in that
 * language. The first switch goes from English to French and the second from French to Arabic, so
 * the second pick starts from the state the first one left. For Arabic, the language row must also
 * be laid out right to left.
 */
package net.brisator.tooliprime.system.languagesettings.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;
import net.brisator.tooliprime.system.applicationsettings.presentation.ApplicationSettingActivity;

import org.junit.Test;

/**
 * L2: a language picked in the settings is saved on the server and in the app, which starts again in it and
 * shows its texts in it.
 */
public class LanguageSettingActivityTest extends ProgramTest {

    @Test
    public void savesTheLanguageAndTheAppFollows() throws Exception {
        HomeActivity home = pick(openSettings(signIn(NADIA, NADIA_PASSWORD)), R.id.rbLanguageEn, R.id.rbLanguageFr);
        assertEquals("fr", language());
        assertTexts(openSettings(home), "Paramètres de l'application", "Test de débit", "Configuration du système",
                "Paramètres du chat", "Langue", "Français", "Version de l'application", "Vous avez la dernière version");

        home = pick(openSettings(home), R.id.rbLanguageFr, R.id.rbLanguageAr);
        assertEquals("ar", language());
        ApplicationSettingActivity settings = openSettings(home);
        assertTexts(settings, "إعدادات التطبيق", "اختبار السرعة", "إعدادات النظام", "إعدادات الدردشة",
                "اللغة", "العربية", "إصدار التطبيق", "لديك أحدث إصدار");
        assertEquals(View.LAYOUT_DIRECTION_RTL, settings.findViewById(R.id.clLanguageSettings).getLayoutDirection());
    }

    /** Main menu -> App settings. */
    private static ApplicationSettingActivity openSettings(HomeActivity home) {
        home.findViewById(R.id.menuButton).performClick();
        MainMenuActivity menu = open(MainMenuActivity.class, waitForStarted(home));
        clickRow(waitForText(menu, menu.getString(R.string.main_menu_screen_item_app_settings)));
        return open(ApplicationSettingActivity.class, waitForStarted(menu));
    }

    /** Language -> the other language, with the current one checked; the home screen of the app started again. */
    private static HomeActivity pick(ApplicationSettingActivity settings, int current, int language) {
        settings.findViewById(R.id.clLanguageSettings).performClick();
        LanguageSettingActivity languages = open(LanguageSettingActivity.class, waitForStarted(settings));
        assertTrue(((RadioButton) waitForView(languages, current)).isChecked());
        languages.findViewById(language).performClick();
        Intent restart = waitForStarted(languages);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(languages.isFinishing());
        HomeActivity home = open(HomeActivity.class, restart);
        waitFor("the home screen", () -> fragment(home, HomeFragment.class));
        return home;
    }

    /**
     * Reads the language stored for the account on the server, from result.language of the
     * settings response, rather than any value the app holds.
     */
    private static String language() throws Exception {
        return serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/settings", null)
                .getAsJsonObject("result").get("language").getAsString();
    }

    /**
     * The order of the texts does not matter; every given text only has to show up somewhere on
     * the screen.
     */
    private static void assertTexts(Activity screen, String... texts) {
        for (String text : texts) {
            waitForText(screen, text);
        }
    }
}
