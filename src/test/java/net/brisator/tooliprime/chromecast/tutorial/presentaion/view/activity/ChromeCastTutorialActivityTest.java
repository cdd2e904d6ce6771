package net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** O3: the Chromecast tutorial, as the cast chooser's tutorial button starts it over the player. */
public class ChromeCastTutorialActivityTest extends ProgramTest {

    @Test
    public void showsTheStepsAndClosesOnTap() {
        ChromeCastTutorialActivity tutorial = open(ChromeCastTutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChromeCastTutorialActivity.class)
                        .putExtra("IS_HOME_ACTIVITY_IN_FOREGROUND", false));
        waitForText(tutorial, "Connect your phone and your Chromecast to the same Wi-Fi network.");
        tutorial.findViewById(R.id.tutorialCloseText).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
