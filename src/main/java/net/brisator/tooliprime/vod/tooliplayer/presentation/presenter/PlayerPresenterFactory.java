package net.brisator.tooliprime.vod.tooliplayer.presentation.presenter;

import c.b.c_2;

import net.brisator.toolidependency.tooliplayer.repository.InteractiveAdsUseCase;
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor;
import net.brisator.toolidependency.tooliplayer.factory.PlayerInteractor;
import net.brisator.toolidependency.tooliplayer.factory.UserPlaybackPreferences;
import net.brisator.tooliprime.chromecast.session.CastUseCase;

/**
 * Builds a CastVodPresenter from five sources. Each get() or createPresenter() call reads every
 * source again and constructs a new presenter, so no presenter is held here.
 */
public final class PlayerPresenterFactory implements c_2 {
    private final javax.a.a_2<PlayerInteractor> playerSource;

    private final javax.a.a_2<UserPlaybackPreferences> playlistSource;

    private final javax.a.a_2<InteractiveAdsUseCase> analyticsSource;

    private final javax.a.a_2<CastUseCase> castSource;

    private final javax.a.a_2<DrmInfoInteractor> configSource;

    /**
     * Arguments are stored by position, and adPlayer fills playerSource. All five types differ, so
     * a call with the arguments out of order does not compile.
     */
    public PlayerPresenterFactory(
            javax.a.a_2<PlayerInteractor> adPlayer,
            javax.a.a_2<UserPlaybackPreferences> playlistSource,
            javax.a.a_2<InteractiveAdsUseCase> analyticsSource,
            javax.a.a_2<CastUseCase> castMediaSource,
            javax.a.a_2<DrmInfoInteractor> configSource) {
        this.playerSource = adPlayer;
        this.playlistSource = playlistSource;
        this.analyticsSource = analyticsSource;
        this.castSource = castMediaSource;
        this.configSource = configSource;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public CastVodPresenter createPresenter() {
        // Sources are read in constructor order, player first and config last. Any side effect of
        // a source's get() runs in that order.
        return providePlayerPresenter(
                playerSource.get(),
                playlistSource.get(),
                analyticsSource.get(),
                castSource.get(),
                configSource.get());
    }

    public static PlayerPresenterFactory newPlayerPresenterFactory(
            javax.a.a_2<PlayerInteractor> adPlayer,
            javax.a.a_2<UserPlaybackPreferences> playlistSource,
            javax.a.a_2<InteractiveAdsUseCase> analyticsSource,
            javax.a.a_2<CastUseCase> castMediaSource,
            javax.a.a_2<DrmInfoInteractor> configSource) {
        return new PlayerPresenterFactory(
                adPlayer, playlistSource, analyticsSource, castMediaSource, configSource);
    }

    /**
     * Takes values that are already resolved, so a caller holding them can build a presenter
     * without a factory instance.
     */
    public static CastVodPresenter providePlayerPresenter(PlayerInteractor adPlayer, UserPlaybackPreferences playlistSource, InteractiveAdsUseCase analyticsSource, CastUseCase castMediaSource, DrmInfoInteractor configSource) {
        return new CastVodPresenter(adPlayer, playlistSource, analyticsSource, castMediaSource, configSource);
    }
}
