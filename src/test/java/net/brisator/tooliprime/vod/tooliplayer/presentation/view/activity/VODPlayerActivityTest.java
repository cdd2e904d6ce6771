package net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity;

import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem;
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType;
import net.brisator.tooliprime.vod.VodSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E17: playing a rented movie. */
public class VODPlayerActivityTest extends VodSession {

    @Test
    public void playsARentedMovieAndSendsTheWatchTime() throws Exception {
        signInForNow(NADIA, NADIA_PASSWORD);
        Movie movie = GSON.fromJson(nadia("/mobile/vod/v7/movie", "{\"id\":\"m-1002\"}").get("result"), Movie.class);
        UnlockedVideo video = GSON.fromJson(nadia("/mobile/vod/v7/unlockedVideo", "{\"id\":\"m-1002\",\"type\":\"MOVIE\"}")
                .get("result"), UnlockedVideo.class);
        VODPlayerActivity player = open(VODPlayerActivity.class, VODPlayerActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new PlayerItem.MovieItem(movie), AcquisitionType.RENTED, video));
        waitUntil("the watch time", () -> {
            try {
                return nadia("/mobile/vod/v7/movie", "{\"id\":\"m-1002\"}").getAsJsonObject("result")
                        .get("currentWatchingTime").getAsInt() != 1800;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
