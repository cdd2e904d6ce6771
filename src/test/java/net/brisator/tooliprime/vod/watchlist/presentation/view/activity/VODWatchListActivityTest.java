/*
 * Signs in as Nadia and opens the watch list as the main menu would. It waits for the movie
 * titles, switches to series with the chip, and checks the server's movie ids.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sacaps.toolitv.R;

import net.brisator.tooliprime.vod.VodSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E18: my list, as the main menu opens it: the movies, then the series. */
public class VODWatchListActivityTest extends VodSession {

    @Test
    public void showsTheMoviesAndSeriesOfMyList() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        VODWatchListActivity list = open(VODWatchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VODWatchListActivity.class));
        waitForText(list, "Copper Sky");
        waitForText(list, "Paper Kites");
        list.findViewById(R.id.chipSeriesWatchListFilter).performClick();
        waitForText(list, "Kitchen Stories");
        // Compared as JSON text, so the order, m-1005 before m-1003, is part of the check.
        assertEquals("[\"m-1005\",\"m-1003\"]", nadia("/mobile/vod/watchListIDs", "{\"type\":\"MOVIE\"}").get("result").toString());
    }
}
