/*
 * Switching the bottom navigation to its search item and waiting for SearchFragment gives the
 * tab's root view. Text typed into its search field drives the results. "ar" lists two titles and
 * the channel Motor Arena, and tapping the channel starts LiveStreamActivity with the channel's
 * id. Choosing the movies type then drops the channel, and tapping a title starts
 * MovieInfoActivity. A query that matches nothing shows the no-results string.
 */
package net.brisator.tooliprime.search.presentation.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity;
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * J1: the home's search tab finds the titles and channels whose names hold the query, narrows them
 * by type, and opens the channel or title tapped; a query that finds nothing says so.
 */
@Config(qualifiers = "h1000dp")
public class SearchFragmentTest extends ProgramTest {

    @Test
    public void findsAndOpensATitleOrAChannel() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        View screen = searchTab(home);

        ((EditText) screen.findViewById(R.id.edtSearchText)).setText("ar");
        // The match ignores case: Harbour and Orchard hold "ar", Motor Arena only holds "Ar", and
        // River Town holds neither.
        waitForText(home, "The Long Harbour");
        waitForText(home, "Quiet Orchard");
        clickRow(waitForText(home, "Motor Arena"));
        assertNull(findText(screen, "River Town"));
        Intent channel = waitForStarted(home);
        assertEquals(LiveStreamActivity.class.getName(), channel.getComponent().getClassName());
        // The CHANNEL_UI_MODEL extra is read back as a ChannelIdItem, and its id names the channel
        // that was tapped.
        assertEquals("channel-motors",
                ((ChannelSelection.ChannelIdItem) channel.getSerializableExtra("CHANNEL_UI_MODEL")).getId());

        // The type chip is found inside fvSearchItemType by the app's own movies label, so the
        // lookup follows whatever the string resource says.
        clickRow(waitFor("the movies type", () -> findText(screen.findViewById(R.id.fvSearchItemType),
                home.getString(R.string.all_movies_lbl))));
        // The filter may apply after the click, so the test waits for the channel to disappear
        // rather than asserting at once.
        waitUntil("only movies", () -> findText(screen, "Motor Arena") == null);
        clickRow(waitForText(home, "Quiet Orchard"));
        assertEquals(MovieInfoActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }

    @Test
    public void aQueryThatFindsNothingShowsNoResults() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        View screen = searchTab(home);

        ((EditText) screen.findViewById(R.id.edtSearchText)).setText("zzqx");
        waitForText(home, home.getString(R.string.search_screen_msg_no_results));
        assertNull(findText(screen, "Motor Arena"));
    }

    private static View searchTab(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_nav_search);
        // The fragment exists only after the tab change, and requireView gives its root, which the
        // callers search for results.
        return waitFor("the search tab", () -> fragment(home, SearchFragment.class)).requireView();
    }
}
