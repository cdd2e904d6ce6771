/*
 * Checks that picking the Comedy genre above the movies tab, as the NADIA account, replaces its
 * rows with comedy titles.
 */
package net.brisator.tooliprime.vod.discovery.genre.list.view;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesHomeFragment;

import org.junit.Test;

/** E3: the genres above the movies tab filter its rows. */
public class GenresFragmentTest extends ProgramTest {

    @Test
    public void aGenreFiltersTheRows() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        home.findViewById(R.id.bottom_nav_movies).performClick();
        MoviesHomeFragment tab = waitFor("the movies tab", () -> fragment(home, MoviesHomeFragment.class));
        waitFor("the new releases", () -> findText(tab.requireView(), "Night Signal"));
        ((View) waitFor("the comedy genre", () -> findText(tab.requireView(), "Comedy")).getParent()).performClick();
        waitFor("a comedy", () -> findText(tab.requireView(), "Paper Kites"));
        // Waits for the thriller to go before the last check, so the absence of The Long Harbour
        // is not checked against rows left from before the filter.
        waitUntil("no thriller", () -> findText(tab.requireView(), "Night Signal") == null);
        assertNull(findText(tab.requireView(), "The Long Harbour"));
    }
}
