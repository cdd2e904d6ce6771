/*
 * Checks that playing a rented movie records an analytics event that names both the movie and its
 * provider. The movie and its unlocked video are fetched from the server, and the player is opened
 * with them. Before that, RxJava's computation scheduler is swapped for a TestScheduler, so the
 * test decides when the analytics timer fires. The test then advances that clock one second at a
 * time and scans the stored events until a matching one appears.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity;

import com.google.gson.Gson;
import com.sacaps.toolitv.ProgramTest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem;
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Q2: an in-app event, recorded by the AWS Pinpoint SDK as it is served (in its local store). */
public class PlayerAnalyticsTest extends ProgramTest {

    /** The player's analytics timer (20 s of play between two events) runs on this clock. */
    private final TestScheduler analyticsClock = new TestScheduler();

    @After
    public void resetSchedulers() {
        // Removes the handler set in the test, so later tests get RxJava's real computation
        // scheduler again.
        RxJavaPlugins.reset();
    }

    /** Watching a rented movie records watch_movie events with the movie and its provider. */
    @Test
    public void watchingAMovieIsRecorded() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        Gson gson = new Gson();
        Movie movie = gson.fromJson(serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v7/movie",
                "{\"id\":\"m-1002\"}").get("result"), Movie.class);
        UnlockedVideo video = gson.fromJson(serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/v7/unlockedVideo",
                "{\"id\":\"m-1002\",\"type\":\"MOVIE\"}").get("result"), UnlockedVideo.class);

        // This must be set before the player opens, because only schedulers requested after this
        // line are replaced by the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> analyticsClock);
        open(VODPlayerActivity.class, VODPlayerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new PlayerItem.MovieItem(movie), AcquisitionType.RENTED, video));

        waitUntil("a watch_movie event for m-1002 in Pinpoint's store", () -> {
            // The clock moves one simulated second per poll, so the 20-second interval passes
            // after about 20 polls.
            analyticsClock.advanceTimeBy(1, TimeUnit.SECONDS);
            for (JSONObject event : recordedEvents()) {
                JSONObject attributes = event.optJSONObject("attributes");
                // All three must match: the event type, the movie id and the provider id of the
                // unlocked video. The attributes object may be absent, so it is null-checked
                // first.
                if ("watch_movie".equals(event.optString("event_type")) && attributes != null
                        && "m-1002".equals(attributes.optString("movie_id"))
                        && video.getProvider().getProviderId().equals(attributes.optString("provider_id"))) {
                    return true;
                }
            }
            return false;
        });
    }
}
