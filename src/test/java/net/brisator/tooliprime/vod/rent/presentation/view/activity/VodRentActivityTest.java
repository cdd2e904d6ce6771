package net.brisator.tooliprime.vod.rent.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import net.brisator.toolidependency.vod.model.Media2;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.model.PricedItem;
import net.brisator.tooliprime.vod.VodSession;
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E15: renting a movie with coins, on the rent screen as the movie's info screen opens it (its offer). */
public class VodRentActivityTest extends VodSession {

    @Test
    public void rentsAMovieWithCoinsThenPlaysIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        Movie movie = GSON.fromJson(nadia("/mobile/vod/v7/movie", "{\"id\":\"m-1003\"}").get("result"), Movie.class);
        JsonObject actions = nadia("/mobile/vod/v7/titleAcquiredAction", "{\"id\":\"m-1003\",\"type\":\"MOVIE\"}");
        PricedItem offer = GSON.fromJson(actions.getAsJsonObject("result").get("rentVideo"), PricedItem.class);

        VodRentActivity rent = open(VodRentActivity.class, VodRentActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), new VodSourceFilter.MovieFilter(movie, offer, null)));
        waitForText(rent, "250 coins");
        rent.findViewById(com.sacaps.toolitv.R.id.rentButton).performClick();

        Intent player = waitForStarted(rent);
        assertEquals(VODPlayerActivity.class.getName(), player.getComponent().getClassName());
        Media2 video = (Media2) player.getSerializableExtra("unlocked_video");
        assertTrue(video.getStreamUrls().get(0).getUrl().endsWith("/videos/m-1003/p-orchard.m3u8"));
        assertEquals(230, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null)
                .get("result").getAsInt());
        JsonObject now = nadia("/mobile/vod/v7/titleAcquiredAction", "{\"id\":\"m-1003\",\"type\":\"MOVIE\"}")
                .getAsJsonObject("result");
        assertEquals("RENTED", now.get("acquisitionType").getAsString());
    }
}
