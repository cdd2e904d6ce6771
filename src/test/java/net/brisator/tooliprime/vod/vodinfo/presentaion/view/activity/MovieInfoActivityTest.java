/*
 * Exercises a movie's info screen: its header text and its rent or unlock actions, each of its
 * tabs, and the watch-list sheet. Tests open the screen from an id-only source and switch tabs
 * through onTab. They either wait for expected text, or capture the intent the screen tried to
 * start and check its target and extras. The watch-list tests poll the server's list of movie ids
 * until the change is stored.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem;
import net.brisator.toolidependency.vod.model.ContentType;
import net.brisator.toolidependency.vod.model.ProviderDetails;
import net.brisator.toolidependency.vod.model.VideoSource;
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.MediaProviderDetailsActivity;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A movie's details, opened as a movies/<id> deep link opens them, and the pages under them. */
public class MovieInfoActivityTest extends ProgramTest {

    private static MovieInfoActivity openMovie(String id) {
        // Only the movie's id is passed, as in a deep link.
        return open(MovieInfoActivity.class, MovieInfoActivity.IntentFactory.newIntent(
                RuntimeEnvironment.getApplication(), new VideoSource.IdSource(id)));
    }

    /** Taps the page's tab, as the user does, and returns the screen. */
    private static MovieInfoActivity onTab(MovieInfoActivity screen, String tab) {
        ((View) waitForText(screen, tab).getParent()).performClick();
        // This lets the tab switch and its page settle before the caller looks for text.
        idle();
        return screen;
    }

    @Test
    public void aMovieShowsItsDetailsAndWhatTheUserMayDoWithIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1001");
        waitForText(screen, "The Long Harbour");
        waitForText(screen, "A ferry captain returns to the port town she left twenty years ago.");
        waitForText(screen, "Rent for 30 coins");
        waitForText(screen, "Unlock");
        JsonObject actions = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v7/titleAcquiredAction",
                "{\"id\":\"m-1001\",\"type\":\"MOVIE\"}");
        // The server offers both actions, matching the two buttons shown above, and the order of
        // the array is part of the check.
        assertEquals("[\"RENT\",\"UNLOCK\"]", actions.getAsJsonObject("result").get("actions").toString());
    }

    @Test
    public void theAboutPageShowsTheCastAndCrew() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = onTab(openMovie("m-1002"), "About");
        waitForText(screen, "Rana Fathy");
        // The cast page shows both a person's name and their role label.
        waitForText(screen, "Role 1");
    }

    @Test
    public void aTrailerOpensThePlayer() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = onTab(openMovie("m-1003"), "Trailers");
        waitForView(screen, R.id.ivItemTrailerImage).performClick();
        Intent player = waitForStarted(screen);
        assertEquals(VODPlayerActivity.class.getName(), player.getComponent().getClassName());
        // A trailer reaches the player as a TrailerItem under PLAYER_UI_MODEL_KEY, so this cast
        // fails if another item type was sent.
        PlayerItem.TrailerItem trailer = (PlayerItem.TrailerItem) player.getSerializableExtra("PLAYER_UI_MODEL_KEY");
        // In this data a trailer's id is the movie's id with a t- prefix.
        assertEquals("t-m-1003", trailer.getTrailer().getId());
    }

    @Test
    public void moreLikeThisShowsTitlesOfTheSameGenres() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = onTab(openMovie("m-1006"), "More like this");
        // Both titles come from the server's list of titles sharing the opened movie's genres.
        waitForText(screen, "The Long Harbour");
        waitForText(screen, "Paper Kites");
    }

    @Test
    public void providedByListsWhereToWatchAndOpensAProvider() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = onTab(openMovie("m-1005"), "Provided by");
        ((View) waitForText(screen, "Bluebay Studios").getParent().getParent()).performClick();
        // The provider's row is two levels above its name text. Tapping it starts the provider
        // screen, whose intent is captured here.
        Intent details = waitForStarted(screen);
        assertEquals(MediaProviderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The whole provider is passed in media_provider, and its id shows which one was tapped.
        assertEquals("p-bluebay", ((ProviderDetails) details.getSerializableExtra("media_provider")).getProviderId());
    }

    /** The movie ids of Nadia's list, as the server holds them. */
    private static String myList() throws Exception {
        // The list is compared as JSON text, so the order of the ids matters.
        return serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/watchListIDs", "{\"type\":\"MOVIE\"}")
                .get("result").toString();
    }

    /** The text of the app's own toast (a view of its own), the latest shown. */
    private static String toast() {
        // The app's toast uses a custom view, so its text is read from the tvCustomToast view
        // inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvCustomToast)).getText().toString();
    }

    /** E18 from the title: the watch-list icon's sheet adds the movie to my list. */
    @Test
    public void theWatchListSheetAddsTheMovieToMyList() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1001");
        waitForText(screen, "The Long Harbour");
        waitForView(screen, R.id.movie_watchlists_iv).performClick();
        // The sheet is found by its option text. For a movie not yet in the list, the option is to
        // add it.
        android.app.Dialog sheet = waitForDialog("Add to my list");
        findText(sheet.getWindow().getDecorView(), "Add to my list").performClick();
        assertEquals("Added to my list", toast());
        // The toast is checked at once, but the server's list is polled because the stored change
        // may arrive later.
        waitUntil("the movie in my list", () -> {
            try {
                // The added id appears first, ahead of the two ids already in the list.
                return myList().equals("[\"m-1001\",\"m-1005\",\"m-1003\"]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** E18 from the title: a movie already in my list is taken out through the same sheet. */
    @Test
    public void theWatchListSheetRemovesAMovieOfMyList() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1003");
        waitForText(screen, "Paper Kites");
        // Waits until the device's copy of the list holds the movie, so the sheet opened next
        // offers removal.
        waitUntil("my list on the device", () -> screen.vodWatchListManagerViewModel.isInWatchList("m-1003", ContentType.MOVIE));
        waitForView(screen, R.id.movie_watchlists_iv).performClick();
        android.app.Dialog sheet = waitForDialog("Remove from my list");
        findText(sheet.getWindow().getDecorView(), "Remove from my list").performClick();
        assertEquals("Removed from my list", toast());
        waitUntil("the movie out of my list", () -> {
            try {
                // Of the two ids the list held, only m-1005 remains.
                return myList().equals("[\"m-1005\"]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
