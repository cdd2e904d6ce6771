package net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sacaps.toolitv.R;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent;
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem;
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType;
import net.brisator.tooliprime.chromecast.model.CastState;
import net.brisator.tooliprime.chromecast.session.CastUseCase;
import net.brisator.tooliprime.vod.VodSession;
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The player, as the rent, unlock and info screens open it for a rented movie (E17), with its
 * interactive ads (Q4) and its cast button (O1).
 */
public class VODPlayerActivityTest extends VodSession {

    /** The player's analytics timer (20 s of play between two reports) runs on this clock. */
    private final TestScheduler analyticsClock = new TestScheduler();
    private UnlockedVideo video;

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** E17: the rented movie's stream plays, and the player reports how far it got. */
    @Test
    public void playsARentedMovieAndSendsTheWatchTime() throws Exception {
        VODPlayerActivity player = openRentedMovie();
        waitForText(player, "Night Signal");
        Player exoPlayer = playing(player);
        assertEquals(video.getStreamUrls().get(0).getUrl(),
                exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        waitUntil("the watch time", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            analyticsClock.advanceTimeBy(1, TimeUnit.SECONDS);
            return watched("m-1002") != 1800;
        });
        assertTrue(watched("m-1002") > 0);
    }

    /** The player's position is where the movie plays, in whole seconds, not the movie's length. */
    @Test
    public void thePositionIsWhereTheMoviePlays() throws Exception {
        VODPlayerActivity player = openRentedMovie();
        Player exoPlayer = playing(player);
        waitUntil("the movie's length", () -> exoPlayer.getDuration() != C.TIME_UNSET);
        assertEquals(exoPlayer.getCurrentPosition() / 1000,
                new ViewModelProvider(player).get(CastVodPresenter.class).getPosition());
    }

    /** Q4: the ads stand-in requests no ad, so the movie itself plays and no ad state is shown. */
    @Test
    public void playsTheMovieWithoutAnAd() throws Exception {
        VODPlayerActivity player = openRentedMovie();
        Player exoPlayer = playing(player);
        assertTrue(exoPlayer.getPlayWhenReady());
        assertNull(new ViewModelProvider(player).get(CastVodPresenter.class).getPlayerAdsStateLiveData().getValue());
    }

    /** O1: with no cast device found, the route button casts nothing and the movie plays on here. */
    @Test
    public void castButtonFindsNoDeviceAndPlaysOnLocally() throws Exception {
        VODPlayerActivity player = openRentedMovie();
        View castButton = waitForView(player, R.id.ivVodPlayerChromecast);
        Player exoPlayer = playing(player);
        castButton.performClick();
        idle();
        assertNull(shadowOf(player).getNextStartedActivity());
        assertTrue(exoPlayer.getPlayWhenReady());
        assertEquals(video.getStreamUrls().get(0).getUrl(),
                exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** Once the cast receiver has taken the movie over and the cast ends, the movie plays here again. */
    @Test
    public void theMoviePlaysHereAgainWhenTheCastEnds() throws Exception {
        VODPlayerActivity player = openRentedMovie();
        playing(player);
        CastVodPresenter presenter = new ViewModelProvider(player).get(CastVodPresenter.class);
        Field castUseCase = CastVodPresenter.class.getDeclaredField("castUseCase");
        castUseCase.setAccessible(true);
        BehaviorSubject<CastState> cast = ((CastUseCase) castUseCase.get(presenter)).getCastUpdates();
        cast.onNext(new CastState.StatusUpdate(new MediaInfo.Builder("m-1002")
                .setContentUrl(video.getStreamUrls().get(0).getUrl()).build()));
        idle();
        TestObserver<PlayerEvent> events = presenter.getPlaybackEvents().skip(1).test();
        cast.onNext(CastState.Ended.INSTANCE);
        idle();
        assertTrue(events.values().stream().anyMatch(event -> event instanceof PlayerEvent.StateChanged
                && ((PlayerEvent.StateChanged) event).getPlaybackState() == Player.STATE_BUFFERING));
    }

    /** The movie stops while the user is away from the player and plays on when the user comes back. */
    @Test
    public void pausesWhileTheUserIsAwayAndPlaysOnReturn() throws Exception {
        ActivityController<VODPlayerActivity> screen = startRentedMovie();
        Player exoPlayer = playing(screen.get());
        screen.pause().stop();
        assertFalse(exoPlayer.getPlayWhenReady());
        screen.restart().resume();
        assertTrue(exoPlayer.getPlayWhenReady());
    }

    /** Turned while its audio and subtitles dialog is open, the screen comes back and plays on. */
    @Test
    public void aTurnedPlayerWithItsSettingsDialogOpenPlaysOn() throws Exception {
        ActivityController<VODPlayerActivity> screen = startRentedMovie();
        playing(screen.get());
        waitForView(screen.get(), R.id.tvVodPlayerAudioSubtitles).performClick();
        idle();
        assertTrue(playing(screen.recreate().get()).getPlayWhenReady());
    }

    private VODPlayerActivity openRentedMovie() throws IOException {
        return startRentedMovie().get();
    }

    private ActivityController<VODPlayerActivity> startRentedMovie() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        Movie movie = GSON.fromJson(nadia("/mobile/vod/v7/movie", "{\"id\":\"m-1002\"}").get("result"), Movie.class);
        video = GSON.fromJson(nadia("/mobile/vod/v7/unlockedVideo", "{\"id\":\"m-1002\",\"type\":\"MOVIE\"}")
                .get("result"), UnlockedVideo.class);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> analyticsClock);
        return start(VODPlayerActivity.class, VODPlayerActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new PlayerItem.MovieItem(movie), AcquisitionType.RENTED, video));
    }

    /** The screen's ExoPlayer, once it has a media item. */
    private static Player playing(VODPlayerActivity player) {
        PlayerView view = (PlayerView) waitForView(player, R.id.playerView);
        return waitFor("the player's media", () -> view.getPlayer() != null
                && view.getPlayer().getCurrentMediaItem() != null ? view.getPlayer() : null);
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
