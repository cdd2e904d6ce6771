/*
 * Fetches the providers the server lists for a movie, turns the first one into a ProviderDetails
 * and opens the provider screen with it. It then waits for the provider's name and for three
 * titles from its catalogue.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.ProviderDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A provider's catalogue, opened as a title's "Provided by" page opens it. */
public class MediaProviderDetailsActivityTest extends ProgramTest {

    @Test
    public void aProviderShowsTheMoviesAndSeriesItOffers() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        // This is the providers request for the movie. The first entry of its result array is the
        // provider used below.
        JsonObject providers = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v5/providers",
                "{\"type\":\"MOVIE\",\"titleID\":\"m-1002\"}");
        ProviderDetails bluebay = new Gson().fromJson(
                providers.getAsJsonArray("result").get(0), ProviderDetails.class);
        // The intent comes from the screen's own Launcher builder, with the deserialized provider
        // as its payload.
        MediaProviderDetailsActivity screen = open(MediaProviderDetailsActivity.class,
                MediaProviderDetailsActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), bluebay));
        waitForText(screen, "Bluebay Studios");
        // The titles are checked only by their shown text, and they cover both movies and a
        // series.
        waitForText(screen, "Night Signal");
        waitForText(screen, "Copper Sky");
        waitForText(screen, "Cold Case Files");
    }
}
