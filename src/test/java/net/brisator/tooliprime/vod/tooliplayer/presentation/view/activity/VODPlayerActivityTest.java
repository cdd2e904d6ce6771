package net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem;
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType;
import net.brisator.tooliprime.vod.VodSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * E17: playing a rented movie, as the rent screen and the info screen open the player: the stream
 * of the unlocked video plays, and the player reports how far it got.
 */
public class VODPlayerActivityTest extends VodSession {

    /** The player's analytics timer (20 s of play between two reports) runs on this clock. */
    private final TestScheduler analyticsClock = new TestScheduler();

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void playsARentedMovieAndSendsTheWatchTime() throws Exception {
        signInForNow(NADIA, NADIA_PASSWORD);
        Movie movie = GSON.fromJson(nadia("/mobile/vod/v7/movie", "{\"id\":\"m-1002\"}").get("result"), Movie.class);
        UnlockedVideo video = GSON.fromJson(nadia("/mobile/vod/v7/unlockedVideo", "{\"id\":\"m-1002\",\"type\":\"MOVIE\"}")
                .get("result"), UnlockedVideo.class);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> analyticsClock);

        open(VODPlayerActivity.class, VODPlayerActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new PlayerItem.MovieItem(movie), AcquisitionType.RENTED, video));
        waitUntil("the watch time", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            analyticsClock.advanceTimeBy(1, TimeUnit.SECONDS);
            return watched("m-1002") != 1800;
        });
        assertTrue(watched("m-1002") > 0);
    }

    private static int watched(String id) {
        try {
            return nadia("/mobile/vod/v7/movie", "{\"id\":\"" + id + "\"}").getAsJsonObject("result")
                    .get("currentWatchingTime").getAsInt();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
