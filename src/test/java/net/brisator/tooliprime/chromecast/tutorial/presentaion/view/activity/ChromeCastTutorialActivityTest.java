/*
 * Covers two ways to reach the Chromecast tutorial. Opened directly, it shows its first step, and
 * the close text finishes it. From the player, the media route button's chooser dialog offers a
 * "Comment diffuser" row whose click starts the tutorial from the player. The player case prepares
 * an app task topped by the player and sets the dialog factory by hand, so the click reaches the
 * app's own chooser.
 */
package net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;

import androidx.mediarouter.app.MediaRouteButton;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.util.List;

import net.brisator.tooliprime.chromecast.presentation.view.dialog.CastDialogFactory;
import net.brisator.tooliprime.livestream.epg.presentation.activity.PlaybackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

/** O3: the Chromecast tutorial, as the cast chooser's tutorial button starts it over the player. */
public class ChromeCastTutorialActivityTest extends ProgramTest {

    @Test
    public void showsTheStepsAndClosesOnTap() {
        // The extra is passed as false, the way the tutorial is started over the player rather
        // than over the home screen.
        ChromeCastTutorialActivity tutorial = open(ChromeCastTutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChromeCastTutorialActivity.class)
                        .putExtra("IS_HOME_ACTIVITY_IN_FOREGROUND", false));
        waitForText(tutorial, "Connect your phone and your Chromecast to the same Wi-Fi network.");
        tutorial.findViewById(R.id.tutorialCloseText).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void chooserStartsTheTutorial() {
        PlaybackActivity player = open(PlaybackActivity.class, PlaybackActivity.Companion.createIntent(
                signIn(KARIM, KARIM_PASSWORD), "http://" + server.address() + "/playback/classics/index-TODAY-60.m3u8",
                "Cinema Classics", "Silent Nights"));
        // The system's list of the app's tasks, which Robolectric keeps empty: the player's task.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        // The task info reaches ActivityManager's app-task list through a shadowed AppTask, so
        // code asking for the app's tasks finds one whose top activity is the player.
        task.topActivity = player.getComponentName();
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        shadowOf(appTask).setTaskInfo(task);
        shadowOf(player.getSystemService(ActivityManager.class)).setAppTasks(List.of(appTask));
        // Play Services is missing here, so the app leaves its dialog factory off the button: set as the app sets it.
        MediaRouteButton button = (MediaRouteButton) waitForView(player, R.id.btnMediaRoute);
        // Set before the click, so performClick opens the dialog that CastDialogFactory builds.
        button.setDialogFactory(new CastDialogFactory());
        button.performClick();
        Dialog chooser = waitForDialog("Comment diffuser");
        // The row holding the text is clicked, not the text view alone; the started intent is read
        // from the player because the chooser belongs to it.
        clickRow(findText(chooser.getWindow().getDecorView(), "Comment diffuser"));
        assertEquals(ChromeCastTutorialActivity.class.getName(), waitForStarted(player).getComponent().getClassName());
    }
}
