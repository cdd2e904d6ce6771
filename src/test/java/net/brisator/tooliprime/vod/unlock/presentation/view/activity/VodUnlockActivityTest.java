package net.brisator.tooliprime.vod.unlock.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import net.brisator.toolidependency.vod.model.Media2;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.tooliprime.vod.VodSession;
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E16: unlocking a movie with one of the plan's unlocks, as the movie's info screen opens the unlock screen. */
public class VodUnlockActivityTest extends VodSession {

    @Test
    public void unlocksAMovieWithThePlansUnlocksThenPlaysIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        Movie movie = GSON.fromJson(nadia("/mobile/vod/v7/movie", "{\"id\":\"m-1006\"}").get("result"), Movie.class);
        JsonObject actions = nadia("/mobile/vod/v7/titleAcquiredAction", "{\"id\":\"m-1006\",\"type\":\"MOVIE\"}");
        Media2 unlockVideo = GSON.fromJson(actions.getAsJsonObject("result").get("unlockVideo"), Media2.class);

        VodUnlockActivity unlock = open(VodUnlockActivity.class, VodUnlockActivity.Launcher.createIntent(
                RuntimeEnvironment.getApplication(), new VodSourceFilter.MovieFilter(movie, null, unlockVideo), 2));
        waitForText(unlock, "Quiet Orchard");
        unlock.findViewById(com.sacaps.toolitv.R.id.unlock).performClick();

        Intent player = waitForStarted(unlock);
        assertEquals(VODPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null)
                .getAsJsonObject("result").get("remainingUnlocks").getAsInt());
        JsonObject now = nadia("/mobile/vod/v7/titleAcquiredAction", "{\"id\":\"m-1006\",\"type\":\"MOVIE\"}")
                .getAsJsonObject("result");
        assertEquals("UNLOCKED", now.get("acquisitionType").getAsString());
    }
}
