/*
 * Checks the episode details screen in two ways. The first test checks that it shows the series,
 * season and episode number together with the remaining unlocked time. The second recreates the
 * screen, counts requests to the episode details endpoint on the server, sends one watch-time
 * update through the server, and checks that exactly one extra load follows.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.EpisodeResult;

import java.io.IOException;
import java.util.function.LongSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An episode's details, opened as an episode/<id> deep link opens them (E10). */
public class EpisodeInfoActivityTest extends ProgramTest {

    @Test
    public void anEpisodeShowsItsSeriesSeasonAndNumber() {
        signIn(NADIA, NADIA_PASSWORD);
        EpisodeInfoActivity screen = open(EpisodeInfoActivity.class, EpisodeInfoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new EpisodeResult.EpisodeIdOnly("e-2001-1-2")));
        waitForText(screen, "Floodgate");
        String info = ((TextView) screen.findViewById(R.id.tv_episode_info)).getText().toString();
        // The message argument is the actual text, so a failure shows what the screen printed.
        assertTrue(info, info.startsWith("River Town") && info.contains("S01 E02"));
        String left = ((TextView) waitForView(screen, R.id.tv_unlock_episode_subtext)).getText().toString();
        // Hours and minutes depend on the server's state, so only the shape of the text is
        // matched.
        assertTrue(left, left.matches("This episode stays unlocked for \\d+h \\d+m .*"));
    }

    /** Turned once, the screen asks for the episode again once per watching update, not once per screen it was. */
    @Test
    public void aTurnedScreenReloadsTheEpisodeOncePerWatchingUpdate() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        // If the app has not subscribed to the user's updates, the watch-time update below would
        // reach no screen and the count would never change.
        waitUntil("the app's subscription to the user's updates", () -> server.userSubscriptions(NADIA) > 0);
        ActivityController<EpisodeInfoActivity> screen = start(EpisodeInfoActivity.class, EpisodeInfoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new EpisodeResult.EpisodeIdOnly("e-2001-1-2")));
        waitForText(screen.get(), "Floodgate");
        waitForText(screen.recreate().get(), "Floodgate");
        LongSupplier detailLoads = () -> server.requests().stream()
                .filter(r -> r.getPath().startsWith("/mobile/vod/v7/episodeDetails")).count();
        // The baseline already includes the loads of the first screen and of the recreated one, so
        // only later loads are counted.
        long before = detailLoads.getAsLong();

        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/user/vodWatchtime",
                "{\"id\":\"e-2001-1-2\",\"currentTime\":1200,\"type\":\"EPISODE\"}");
        waitUntil("the episode loaded again", () -> detailLoads.getAsLong() > before);
        long end = System.currentTimeMillis() + 1000;
        // An extra second gives any second load time to arrive before the exact count is checked.
        waitUntil("a second more", () -> System.currentTimeMillis() > end);
        // Exactly one new load is expected: a baseline of 2 must become 3, not 4.
        assertEquals(before + 1, detailLoads.getAsLong());
    }
}
