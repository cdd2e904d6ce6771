/*
 * Signs in, opens the system configuration screen directly and reads the value of each of its info
 * rows, then checks that the speed test card starts SpeedTestActivity.
 */
package net.brisator.tooliprime.system.systemconfiguration.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.speedtest.presentation.view.activity.SpeedTestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L3: the system configuration shows the user's status, the app, the device and the network. */
public class SystemConfigurationsActivityTest extends ProgramTest {

    @Test
    public void showsTheSystemConfiguration() {
        signIn(NADIA, NADIA_PASSWORD);
        SystemConfigurationsActivity system = open(SystemConfigurationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemConfigurationsActivity.class));

        // The status is polled with waitUntil, unlike the rows below, which are read once; it must
        // read Activated for the signed-in account.
        waitUntil("the user's status", () -> "Activated".equals(value(system, R.id.statusTitleItem)));
        assertEquals("2.12.1", value(system, R.id.appVersionItem));
        assertEquals(Build.MODEL, value(system, R.id.deviceModelItem));
        assertEquals(system.getString(R.string.system_configuration_screen_section_network_info_item_status_value_connected),
                value(system, R.id.connectionStatusItem));

        system.findViewById(R.id.speedTestCard).performClick();
        assertEquals(SpeedTestActivity.class.getName(), waitForStarted(system).getComponent().getClassName());
    }

    /**
     * Each info row has its own itemValue child, so the lookup is scoped to the row first.
     * Searching for itemValue from the screen would return the same view for every row.
     */
    private static String value(SystemConfigurationsActivity system, int item) {
        return ((TextView) system.findViewById(item).findViewById(R.id.itemValue)).getText().toString();
    }
}
