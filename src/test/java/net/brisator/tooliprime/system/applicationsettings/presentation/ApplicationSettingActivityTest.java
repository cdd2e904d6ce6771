/*
 * Opens the settings hub directly, checks the version text and its hint, then clicks each settings
 * row in turn and checks which activity the click starts. The hub stays open through the loop, so
 * every row is clicked on the same instance.
 */
package net.brisator.tooliprime.system.applicationsettings.presentation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity.ChatSettingsActivity;
import net.brisator.tooliprime.speedtest.presentation.view.activity.SpeedTestActivity;
import net.brisator.tooliprime.system.languagesettings.presentation.view.LanguageSettingActivity;
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.activity.SystemConfigurationsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L1: the settings hub shows the version and opens each of its settings screens. */
public class ApplicationSettingActivityTest extends ProgramTest {

    @Test
    public void showsTheVersionAndOpensEachSetting() {
        ApplicationSettingActivity hub = open(ApplicationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationSettingActivity.class));
        // waitForView is used for this first read so the version row is present before anything is
        // asserted; the hint beside it is then read straight from the screen.
        assertEquals("2.12.1", ((TextView) waitForView(hub, R.id.tvApplicationVersion)).getText().toString());
        assertEquals(hub.getString(R.string.application_setting_screen_item_application_version_hint_has_latest_version),
                ((TextView) hub.findViewById(R.id.tvApplicationVersionHint)).getText().toString());

        // rows and screens are parallel arrays: the row at index i must start the activity at
        // index i, so index 2 pairs the chat row with ChatSettingsActivity. The loop runs over
        // rows, so screens needs at least as many entries.
        int[] rows = {R.id.llSpeedTest, R.id.clSystemConfigurations, R.id.clChatSettings, R.id.clLanguageSettings};
        Class<?>[] screens = {SpeedTestActivity.class, SystemConfigurationsActivity.class, ChatSettingsActivity.class,
                LanguageSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), waitForStarted(hub).getComponent().getClassName());
        }
    }
}
