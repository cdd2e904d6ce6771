/*
 * Checks the home screen's movies tab as the NADIA account. moviesTab taps the bottom navigation
 * and waits for the MoviesHomeFragment. Each test then finds text in its view, or in the child
 * fragment holding a row, a sheet or the featured movie. Genre picks, row taps, the options
 * dialog, a rebuild and a lost network are driven through the views. The server is asked directly
 * to confirm the counts behind what the tab shows.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.tooliplayer.data.model.PlayerMovieUiModel;
import net.brisator.toolidependency.vod.mainvod.viewmodel.ContinueWatchViewModel;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;

/** The movies tab of the home screen: its rows come from the server's home rows for movies. */
public class MoviesHomeFragmentTest extends ProgramTest {

    private static MoviesHomeFragment moviesTab(HomeActivity home) {
        home.findViewById(R.id.bottom_nav_movies).performClick();
        return waitFor("the movies tab", () -> fragment(home, MoviesHomeFragment.class));
    }

    private static TextView waitForTextIn(MoviesHomeFragment tab, String text) {
        return waitFor("the text \"" + text + "\" on the movies tab", () -> findText(tab.requireView(), text));
    }

    /** E1: the featured movie and the rows the server lists, each filled from discovery. */
    @Test
    public void theMoviesTabShowsTheServersRows() throws Exception {
        MoviesHomeFragment tab = moviesTab(signIn(NADIA, NADIA_PASSWORD));
        waitForTextIn(tab, "The Long Harbour");
        waitForTextIn(tab, "New releases");
        waitForTextIn(tab, "Double Shift");
        waitForTextIn(tab, "Top rated");
        waitForTextIn(tab, "Salt Roads");
        waitForTextIn(tab, "Award winners");
        JsonObject rows = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/dynamicContent/uiComponents",
                "{\"screenType\":\"MOVIES\",\"platform\":\"ANDROID_MOBILE\"}");
        // The server's own row count for the MOVIES screen on ANDROID_MOBILE.
        assertEquals(6, rows.get("total").getAsInt());
    }

    private static void pickGenre(MoviesHomeFragment tab, String name, String before) {
        TabLayout genres = waitFor("the genre tabs", () -> {
            TabLayout tabs = tab.requireView().findViewById(R.id.tabLayoutGenres);
            // More than one tab means the genres arrived; one tab alone returns null and keeps
            // waiting.
            return tabs.getTabCount() > 1 ? tabs : null;
        });
        for (int i = 0; i < genres.getTabCount(); i++) {
            if (name.contentEquals(genres.getTabAt(i).getText())) {
                genres.getTabAt(i).view.performClick();
            }
        }
        // Given a title from the previous pick, waits until it is gone so the next check can't
        // match leftover text; picking Documentary waits for Double Shift to go, then Deep Current
        // is looked for.
        if (before != null) {
            waitUntil("the titles before " + name + " to go", () -> findText(tab.requireView(), before) == null);
        }
    }

    /** E3: each genre picked in turn shows its own titles, and "All" the rows again. */
    @Test
    public void eachGenrePickedShowsItsTitles() {
        MoviesHomeFragment tab = moviesTab(signIn(NADIA, NADIA_PASSWORD));
        waitForTextIn(tab, "Double Shift");
        pickGenre(tab, "Documentary", "Double Shift");
        waitForTextIn(tab, "Deep Current");
        pickGenre(tab, "Family", "Deep Current");
        waitForTextIn(tab, "Paper Kites");
        // All gets no title to wait for, since its rows bring Double Shift back.
        pickGenre(tab, "All", null);
        waitForTextIn(tab, "Double Shift");
    }

    /** E4, E5: the movies the user began and did not finish (a rented one plays), and the ones rented or unlocked. */
    @Test
    public void continueWatchingAndMyTitlesAreTheUsers() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        MoviesHomeFragment tab = moviesTab(home);
        waitForTextIn(tab, "Continue watching");
        android.view.View poster = waitFor("Night Signal in the continue-watching row", () -> {
            for (androidx.fragment.app.Fragment row : tab.getChildFragmentManager().getFragments()) {
                if (row instanceof ContinueWatchingMoviesFragment) {
                    java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                    row.requireView().findViewsWithText(found, "Night Signal",
                            android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    // isShown needs the poster and all its parents visible, so the tap reaches a
                    // poster a user could see; otherwise null keeps the wait going.
                    return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
                }
            }
            return null;
        });
        poster.performClick();
        assertEquals(net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity.class.getName(),
                waitForStarted(home).getComponent().getClassName());
        waitForTextIn(tab, "My titles");
        waitForTextIn(tab, "Night Signal");
        JsonObject mine = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v7/myTitles",
                "{\"type\":\"MOVIE\",\"page\":0,\"limit\":30}");
        // Exactly one title is rented or unlocked for this account.
        assertEquals(1, mine.get("total").getAsInt());
    }

    /** The continue-watching row's player models carry each movie's release year. */
    @Test
    public void continueWatchingCarriesTheMoviesReleaseYear() {
        MoviesHomeFragment tab = moviesTab(signIn(NADIA, NADIA_PASSWORD));
        java.util.List<PlayerMovieUiModel> movies = waitFor("the continue-watching movies", () -> {
            for (androidx.fragment.app.Fragment row : tab.getChildFragmentManager().getFragments()) {
                // Only a resumed row is read, so its view model already exists and is the one the
                // row uses.
                if (row instanceof ContinueWatchingMoviesFragment && row.isResumed()) {
                    // ViewModelProvider(row) returns the row's own instance; getValue is null
                    // until the list is set, which keeps the wait going.
                    return new androidx.lifecycle.ViewModelProvider(row).get(ContinueWatchViewModel.class)
                            .getContinueWatchListLiveData().getValue();
                }
            }
            return null;
        });
        // The year each player model carries must equal its movie's release year.
        assertEquals(movies.get(0).getMovie().getReleaseYear(), movies.get(0).getYear());
    }

    /** E7: a row with more titles than it holds opens them in a sheet headed by its title, which loads the rest. */
    @Test
    public void seeAllOpensTheWholeRow() {
        MoviesHomeFragment tab = moviesTab(signIn(NADIA, NADIA_PASSWORD));
        waitForTextIn(tab, "Double Shift");
        MoviesRowFragment newReleases = waitFor("the new releases row", () -> {
            for (androidx.fragment.app.Fragment row : tab.getChildFragmentManager().getFragments()) {
                // The row is picked by its visible title, since several MoviesRowFragment rows
                // share the tab.
                if (row instanceof MoviesRowFragment && findText(row.requireView(), "New releases") != null) {
                    return (MoviesRowFragment) row;
                }
            }
            return null;
        });
        // The row's more button opens the see-all sheet in the row's own child fragment manager.
        newReleases.requireView().findViewById(R.id.vod_row_more).performClick();
        SeeAllMoviesFragment sheet = waitFor("the see-all sheet", () -> {
            for (androidx.fragment.app.Fragment shown : newReleases.getChildFragmentManager().getFragments()) {
                // A non-null view means the sheet's views exist and can be searched.
                if (shown instanceof SeeAllMoviesFragment && shown.getView() != null) {
                    return (SeeAllMoviesFragment) shown;
                }
            }
            return null;
        });
        waitFor("the first title in the sheet", () -> findText(sheet.requireView(), "Double Shift"));
        TextView header = sheet.requireView().findViewById(R.id.vodSeeAllTitle);
        assertEquals("New releases", header.getText().toString());
        androidx.recyclerview.widget.RecyclerView list = sheet.requireView().findViewById(R.id.vodSeeAllRecyclerView);
        waitFor("the next page in the sheet", () -> {
            // Each poll scrolls to the last item so the list asks for its next page; the title
            // waited for is on that later page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(sheet.requireView(), "Empty Rooftops");
        });
    }

    /** E19: the featured movie's options share it through the system's share sheet. */
    @Test
    public void aTitleIsSharedFromItsOptions() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        MoviesHomeFragment tab = moviesTab(home);
        android.app.Dialog options = openFeaturedOptions(tab);
        ((android.view.View) findText(options.getWindow().getDecorView(), "Share").getParent()).performClick();
        android.content.Intent chooser = waitForStarted(home);
        // The share goes through the system chooser, which wraps the send intent under
        // EXTRA_INTENT.
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        String text = send.getStringExtra(android.content.Intent.EXTRA_TEXT);
        // The text's first line is the title and it ends with the poster path, as in "The Long
        // Harbour\n…/titles/poster/w185/m-1001-poster.jpg".
        assertEquals("The Long Harbour", text.substring(0, text.indexOf('\n')));
        org.junit.Assert.assertTrue(text, text.endsWith("/titles/poster/w185/m-1001-poster.jpg"));
    }

    /** The featured movie's options, open while the screen is rebuilt (a rotation), show it again. */
    @Test
    public void aTitlesOptionsOutliveARotation() {
        MoviesHomeFragment tab = moviesTab(signIn(NADIA, NADIA_PASSWORD));
        openFeaturedOptions(tab);
        // Recreating the launched activity rebuilds the screen as a rotation does while the
        // options are open; the dialog naming the featured movie must show again.
        launched.recreate();
        waitForDialog("The Long Harbour");
    }

    /** The rows, hidden while the network is down, show again once it is back. */
    @Test
    public void theRowsComeBackWithTheNetwork() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        MoviesHomeFragment tab = moviesTab(home);
        waitForTextIn(tab, "Double Shift");
        android.net.ConnectivityManager network = home.getSystemService(android.net.ConnectivityManager.class);
        // Keeps the current network so it can be restored afterwards.
        android.net.NetworkInfo up = network.getActiveNetworkInfo();
        // A null active network is how ConnectivityManager reports being offline.
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        // The broadcast tells the app's connectivity listeners of the change; changing the shadow
        // alone sends no notice.
        home.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("the rows to go", () -> findText(tab.requireView(), "Double Shift") == null);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(up);
        home.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the reconnect's queued work run before the rows are waited for.
        idle();
        waitForTextIn(tab, "Double Shift");
    }

    /** Opens the featured movie's options sheet from its button. */
    private static android.app.Dialog openFeaturedOptions(MoviesHomeFragment tab) {
        GenreFilterFragment featured = waitFor("the featured movie", () -> {
            for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                // The featured movie sits in a GenreFilterFragment child, which must have a view
                // showing The Long Harbour before it is used.
                if (child instanceof GenreFilterFragment && child.getView() != null
                        && findText(child.requireView(), "The Long Harbour") != null) {
                    return (GenreFilterFragment) child;
                }
            }
            return null;
        });
        // The imgWatchList button opens the options, a dialog found by its Share entry.
        featured.requireView().findViewById(R.id.imgWatchList).performClick();
        return waitForDialog("Share");
    }
}
