/*
 * Each test signs in as a fixed user, opens the movie screen for one title id, and waits for the
 * labels it should show. Some tests first change or read the server's state through serverCall.
 * The resume test drives RxJava's computation scheduler by hand, and resetSchedulers restores it
 * after every test.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import net.brisator.toolidependency.vod.model.VideoSource;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules behind the title screen's actions (title-acquired action), and its error path. */
public class MovieInfoRulesTest extends ProgramTest {

    /**
     * Builds the intent with the activity's own IntentFactory, so the screen loads the title by
     * id.
     */
    private static MovieInfoActivity openMovie(String id) {
        return open(MovieInfoActivity.class, MovieInfoActivity.IntentFactory.newIntent(
                RuntimeEnvironment.getApplication(), new VideoSource.IdSource(id)));
    }

    @Test
    public void aTitleOfAPlanIsWatchedWithThePlan() {
        signIn(KARIM, KARIM_PASSWORD);
        waitForText(openMovie("m-1004"), "Regarder maintenant");
    }

    @Test
    public void aTitleOfAnotherPlanOffersThatPlanAndAnUnlock() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1004");
        waitForText(screen, "Subscribe");
        waitForText(screen, "Unlock");
    }

    /** E8: and shows the time left of its rental. */
    @Test
    public void aRentedTitleContinuesWhereItStopped() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1002");
        waitForText(screen, "Continue watching (75 min left)");
        String left = ((TextView) waitForView(screen, R.id.remaining_hours_lbl)).getText().toString();
        // Any digits for hours and minutes pass, and anything may follow, e.g. a label starting
        // "This movie stays unlocked for 47h 12m ".
        assertTrue(left, left.matches("This movie stays unlocked for \\d+h \\d+m .*"));
    }

    /** E17: played from the screen for a while and closed, the movie continues from the position the player saved. */
    @Test
    public void aMoviePlayedFromTheScreenContinuesWhereThePlayerStopped() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1002");
        TestScheduler analyticsClock = new TestScheduler();
        // From here on Schedulers.computation() returns this TestScheduler, so timed work on it
        // runs only as the loop below advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> analyticsClock);
        waitForText(screen, "Continue watching (75 min left)").performClick();
        VODPlayerActivity player = open(VODPlayerActivity.class, waitForStarted(screen));
        // Each round runs the main looper for 200 ms and the test clock for one second, until the
        // server reports a currentWatchingTime other than 1800.
        waitUntil("the player's watch time", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            analyticsClock.advanceTimeBy(1, TimeUnit.SECONDS);
            return movie().get("currentWatchingTime").getAsInt() != 1800;
        });
        player.onBackPressed();
        assertTrue(player.isFinishing());
        JsonObject movie = movie();
        // Integer division rounds down: a duration of 6300 and a watch time of 1830 leave 4470,
        // which gives 74.
        int left = (movie.get("duration").getAsInt() - movie.get("currentWatchingTime").getAsInt()) / 60;
        // Unless the whole minutes changed, the last wait would pass on the label from before
        // playing.
        assertNotEquals(75, left);
        waitForText(screen, "Continue watching (" + left + " min left)");
    }

    private static JsonObject movie() {
        try {
            return serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v7/movie", "{\"id\":\"m-1002\"}")
                    .getAsJsonObject("result");
        } catch (IOException e) {
            // Rethrown unchecked so that movie() can be called inside the waitUntil lambda.
            throw new AssertionError(e);
        }
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void noUnlockOnceThePlanHasNoneLeft() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        // Both unlocks are spent on the server, and each must answer OK, before the screen opens,
        // so the screen loads with them already used.
        assertEquals("OK", serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/unlockTitle",
                "{\"titleId\":\"m-1001\",\"type\":\"MOVIE\",\"providerId\":\"p-northwind\"}").get("status").getAsString());
        assertEquals("OK", serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/unlockTitle",
                "{\"titleId\":\"m-1006\",\"type\":\"MOVIE\",\"providerId\":\"p-orchard\"}").get("status").getAsString());

        MovieInfoActivity screen = openMovie("m-1003");
        waitForText(screen, "Rent for 20 coins");
        // findText gives null when no view shows the text.
        assertNull(findText(screen.getWindow().getDecorView(), "Unlock"));
    }

    @Test
    public void anUnknownTitleShowsTheError() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-0000");
        // Uses the app's own string resource, so the check follows whatever text that resource
        // holds.
        waitForText(screen, screen.getString(R.string.all_error_msg_unexpected_error));
    }
}
