/*
 * Opens a collection's details screen with a hand-built VODCollectionUIModel, the way the
 * collections row passes it. It checks that the title and the movies the server holds for c-award
 * appear.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity;


import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.mainvod.model.VODCollectionUIModel;
import net.brisator.toolidependency.vod.model.ContentType;
import net.brisator.toolidependency.vod.model.VodCollection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A collection, opened as the collections row opens it, with the movies it holds. */
public class MovieCollectionDetailsActivityTest extends ProgramTest {

    @Test
    public void aCollectionShowsItsMovies() {
        // Signs in first so the screen loads as the NADIA account; the returned home is not
        // needed.
        signIn(NADIA, NADIA_PASSWORD);
        VodCollection collection = new VodCollection("c-award", ContentType.MOVIE, "Award winners",
                "Films that took home the big prizes.", "/c-award.jpg", "/c-award-cover.jpg", 1, "#8E24AA");
        // The screen is opened through its own Launcher intent, so the collection arrives as the
        // extras it reads.
        MovieCollectionDetailsActivity screen = open(MovieCollectionDetailsActivity.class,
                MovieCollectionDetailsActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(),
                        new VODCollectionUIModel(collection, false)));
        waitForText(screen, "Award winners");
        waitForText(screen, "The Long Harbour");
        waitForText(screen, "Salt Roads");
    }
}
