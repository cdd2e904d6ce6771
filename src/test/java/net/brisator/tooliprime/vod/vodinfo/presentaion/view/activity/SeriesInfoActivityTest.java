/*
 * Each test signs in as Nadia and opens River Town (s-2001) through openRiverTown. It then checks
 * the episodes of the chosen season, resuming, or the watch-list icon. Server state is set or read
 * with nadia(...), and each screen the app starts is opened from the intent it was started with.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.Media;
import net.brisator.toolidependency.vod.model.VodTarget;
import net.brisator.tooliprime.vod.VodSession;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;
import net.brisator.tooliprime.vod.watchlist.presentation.view.activity.VODWatchListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A series' details, opened as a series/<id> deep link opens them: its seasons and their episodes. */
public class SeriesInfoActivityTest extends VodSession {

    /**
     * Waits for the series' name, so every test begins with its details loaded.
     */
    private static SeriesInfoActivity openRiverTown() {
        SeriesInfoActivity screen = open(SeriesInfoActivity.class, SeriesInfoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new VodTarget.IdTarget("s-2001")));
        waitForText(screen, "River Town");
        return screen;
    }

    /** E10: an episode of the season chosen, which Nadia has unlocked, plays from its own screen. */
    @Test
    public void aSeriesShowsTheEpisodesOfTheSeasonChosen() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        // Made on the server before the screen opens, so the loaded series already has the episode
        // unlocked.
        nadia("/mobile/vod/unlockTitle", "{\"titleId\":\"e-2001-2-1\",\"type\":\"EPISODE\",\"providerId\":\"p-orchard\"}");
        SeriesInfoActivity screen = openRiverTown();
        // These show before any season is chosen; Old Debts is awaited only after Season 2 is
        // picked.
        waitForText(screen, "Arrival");
        waitForText(screen, "Floodgate");
        waitForView(screen, R.id.clVodInfoSeasonFilter).performClick();
        // The filter opens a dialog, and the click goes to the "Season 2" row inside the dialog's
        // window, not the screen's.
        findText(waitForDialog("Season 2").getWindow().getDecorView(), "Season 2").performClick();
        waitForText(screen, "Old Debts");
        clickRow(waitForText(screen, "New Bridge"));
        EpisodeInfoActivity episode = open(EpisodeInfoActivity.class, waitForStarted(screen));
        waitForText(episode, "Watch now").performClick();
        // Only the class of the started intent is checked; the player itself is never opened.
        assertEquals(VODPlayerActivity.class.getName(), waitForStarted(episode).getComponent().getClassName());
    }

    /** E9: a series Nadia is watching shows no error, and Continue watching plays her last episode (Floodgate). */
    @Test
    public void aSeriesBeingWatchedContinuesItsLastEpisode() {
        signIn(NADIA, NADIA_PASSWORD);
        SeriesInfoActivity screen = openRiverTown();
        TextView resume = waitForText(screen, "Continue watching (26 min left)");
        // Lets pending work finish first, so an error that arrives late would be visible to the
        // check below.
        idle();
        assertFalse(screen.findViewById(R.id.errorContainer).isShown());
        resume.performClick();
        Media video = (Media) waitForStarted(screen).getSerializableExtra("unlocked_video");
        // The resume intent carries the episode as a Media extra, and its first stream URL must
        // end with the path for e-2001-1-2.
        assertTrue(video.getStreamUrls().get(0).getUrl().endsWith("/videos/e-2001-1-2/p-orchard.m3u8"));
    }

    /** E18: the watch-list icon puts the series in my list, under Series as the main menu opens it, and takes it out. */
    @Test
    public void theWatchListIconAddsTheSeriesToMyListAndTakesItOut() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        SeriesInfoActivity screen = openRiverTown();
        waitForView(screen, R.id.watchlistIconIv).performClick();
        VODWatchListActivity list = open(VODWatchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VODWatchListActivity.class));
        waitForText(list, "Copper Sky");
        list.findViewById(R.id.chipSeriesWatchListFilter).performClick();
        waitForText(list, "Kitchen Stories");
        waitForText(list, "River Town");
        // A second tap on the series screen, still open under the list, takes the series out
        // again.
        screen.findViewById(R.id.watchlistIconIv).performClick();
        waitUntil("the series out of my list", () -> {
            try {
                // Compared as JSON text, so only ["s-2002"] in exactly that form ends the wait.
                return nadia("/mobile/vod/watchListIDs", "{\"type\":\"SERIES\"}").get("result").toString().equals("[\"s-2002\"]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
