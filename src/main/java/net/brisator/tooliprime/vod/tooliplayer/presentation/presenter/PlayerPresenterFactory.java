package net.brisator.tooliprime.vod.tooliplayer.presentation.presenter;

import dagger.internal.Factory;

import net.brisator.toolidependency.tooliplayer.repository.InteractiveAdsUseCase;
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor;
import net.brisator.toolidependency.tooliplayer.factory.PlayerInteractor;
import net.brisator.toolidependency.tooliplayer.factory.UserPlaybackPreferences;
import net.brisator.tooliprime.chromecast.session.CastUseCase;

/**
 * Builds a CastVodPresenter from five sources. Each get() or createPresenter() call reads every
 * source again and constructs a new presenter, so no presenter is held here.
 */
public final class PlayerPresenterFactory implements Factory {
    private final javax.inject.Provider<PlayerInteractor> playerSource;

    private final javax.inject.Provider<UserPlaybackPreferences> playlistSource;

    private final javax.inject.Provider<InteractiveAdsUseCase> analyticsSource;

    private final javax.inject.Provider<CastUseCase> castSource;

    private final javax.inject.Provider<DrmInfoInteractor> configSource;

    /**
     * Arguments are stored by position, and adPlayer fills playerSource. All five types differ, so
     * a call with the arguments out of order does not compile.
     */
    public PlayerPresenterFactory(
            javax.inject.Provider<PlayerInteractor> adPlayer,
            javax.inject.Provider<UserPlaybackPreferences> playlistSource,
            javax.inject.Provider<InteractiveAdsUseCase> analyticsSource,
            javax.inject.Provider<CastUseCase> castMediaSource,
            javax.inject.Provider<DrmInfoInteractor> configSource) {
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
            javax.inject.Provider<PlayerInteractor> adPlayer,
            javax.inject.Provider<UserPlaybackPreferences> playlistSource,
            javax.inject.Provider<InteractiveAdsUseCase> analyticsSource,
            javax.inject.Provider<CastUseCase> castMediaSource,
            javax.inject.Provider<DrmInfoInteractor> configSource) {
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
