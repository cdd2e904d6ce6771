/*
 * Opens the speed test screen without signing in and starts the test. It then waits for the start
 * button to be visible again and for a streamDownloadSpeed value in TooliPrime_Pref. The stored
 * speed must be positive and match both the speedometer's needle, within 0.01, and the speed label
 * at two decimals.
 */
package net.brisator.tooliprime.speedtest.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.speedtest.presentation.view.customview.TooliSpeedometer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** N1: the speed test times the download of the stub server's test file. */
public class SpeedTestActivityTest extends ProgramTest {

    @Test
    public void measuresTheDownloadFromTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        SpeedTestActivity activity = open(SpeedTestActivity.class, new Intent(context, SpeedTestActivity.class));
        waitForView(activity, R.id.btnStartTest).performClick();

        // The button was visible when it was tapped, so visibility alone does not mark the end;
        // the stored speed is required as well.
        waitUntil("the test to end", () -> activity.findViewById(R.id.btnStartTest).getVisibility() == View.VISIBLE
                && context.getSharedPreferences("TooliPrime_Pref", Context.MODE_PRIVATE).contains("streamDownloadSpeed"));
        // The -1f default, returned when nothing was stored, would fail the positive check below.
        float saved = context.getSharedPreferences("TooliPrime_Pref", Context.MODE_PRIVATE).getFloat("streamDownloadSpeed", -1f);
        assertTrue("measured " + saved, saved > 0f);
        TooliSpeedometer speedometer = activity.findViewById(R.id.speedometer);
        assertEquals(saved, speedometer.getSpeed(), 0.01f);
        // For example, a stored 12.5 must read "12.50 Mbps".
        assertEquals(String.format("%.2f Mbps", saved), ((TextView) activity.findViewById(R.id.tvSpeed)).getText().toString());
    }
}
