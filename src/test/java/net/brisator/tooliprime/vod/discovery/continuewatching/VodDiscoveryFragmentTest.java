/*
 * Checks the home screen's TV-shows tab as the NADIA account. showsTab taps the bottom navigation
 * and waits for the VodDiscoveryFragment. Each check then looks only inside that fragment's view:
 * its series rows, its continue-watching and owned-episode rows, and its genre filter. Where one
 * row matters, the tab's child fragments are searched by the row's fragment type.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;

/** The TV-shows tab of the home screen. */
public class VodDiscoveryFragmentTest extends ProgramTest {

    private static VodDiscoveryFragment showsTab(HomeActivity home) {
        home.findViewById(R.id.bottom_nav_tv_shows).performClick();
        // Waits for the fragment rather than taking it at once, since the tab appears only after
        // the click is handled.
        return waitFor("the TV-shows tab", () -> fragment(home, VodDiscoveryFragment.class));
    }

    private static TextView waitForTextIn(VodDiscoveryFragment tab, String text) {
        // Searching only the tab's view keeps text from other tabs or screens from matching.
        return waitFor("the text \"" + text + "\" on the TV-shows tab", () -> findText(tab.requireView(), text));
    }

    /** E2: the featured series and the series rows. */
    @Test
    public void theShowsTabShowsTheFeaturedSeriesAndItsRows() {
        VodDiscoveryFragment tab = showsTab(signIn(NADIA, NADIA_PASSWORD));
        waitForTextIn(tab, "River Town");
        waitForTextIn(tab, "Popular series");
        waitForTextIn(tab, "New series");
        waitForTextIn(tab, "Kitchen Stories");
    }

    /** E4, E5: the last episode watched of each series, and the episodes rented or unlocked. */
    @Test
    public void continueWatchingAndMyEpisodesAreTheUsers() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        VodDiscoveryFragment tab = showsTab(home);
        waitForTextIn(tab, "Continue watching");
        android.view.View poster = waitFor("the last episode in the continue-watching row", () -> {
            for (androidx.fragment.app.Fragment row : tab.getChildFragmentManager().getFragments()) {
                // The row must already show the Floodgate episode, so the search waits for its
                // data and not only its fragment.
                if (row instanceof ContinueWatchingFragment && findText(row.requireView(), "S01 E02 - Floodgate") != null) {
                    java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                    // The poster is found by its content description, the episode id e-2001-1-2;
                    // Android matches content descriptions case-insensitively as a substring.
                    row.requireView().findViewsWithText(found, "e-2001-1-2",
                            android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    // null while the poster is not yet bound keeps the wait going.
                    return found.isEmpty() ? null : found.get(0);
                }
            }
            return null;
        });
        poster.performClick();
        // Tapping the poster starts the player.
        assertEquals(net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity.class.getName(),
                waitForStarted(home).getComponent().getClassName());
        waitForTextIn(tab, "My episodes");
        waitForTextIn(tab, "S01 E01 - Arrival");
        waitForTextIn(tab, "S01 E02 - Floodgate");
        JsonObject watching = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v7/watching",
                "{\"type\":\"SERIES\",\"page\":0,\"limit\":30}");
        // The server's watching list starts with the same episode the row's poster carries.
        assertEquals("e-2001-1-2", watching.getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** E3: a genre that no series has takes the series rows away and tells that there is nothing to show. */
    @Test
    public void aGenreWithoutSeriesTakesTheSeriesRowsAway() {
        VodDiscoveryFragment tab = showsTab(signIn(NADIA, NADIA_PASSWORD));
        waitForTextIn(tab, "Kitchen Stories");
        pickGenre(tab, "Action");
        // Passes once no SeriesRowFragment remains among the tab's children; any one left returns
        // false and keeps waiting.
        waitUntil("the series rows to go", () -> {
            for (androidx.fragment.app.Fragment row : tab.getChildFragmentManager().getFragments()) {
                if (row instanceof SeriesRowFragment) {
                    return false;
                }
            }
            return true;
        });
        waitForTextIn(tab, tab.getString(R.string.vod_main_screen_msg_no_data_to_display));
    }

    private static void pickGenre(VodDiscoveryFragment tab, String name) {
        com.google.android.material.tabs.TabLayout genres = waitFor("the genre tabs", () -> {
            com.google.android.material.tabs.TabLayout tabs = tab.requireView().findViewById(R.id.tabLayoutGenres);
            // More than one tab means the genres have loaded; a single tab returns null and keeps
            // waiting.
            return tabs.getTabCount() > 1 ? tabs : null;
        });
        for (int i = 0; i < genres.getTabCount(); i++) {
            // contentEquals compares with the tab's CharSequence text; every tab with that name is
            // clicked, and none if no name matches.
            if (name.contentEquals(genres.getTabAt(i).getText())) {
                // Clicking the tab's own view goes the same way as a tap.
                genres.getTabAt(i).view.performClick();
            }
        }
    }
}
