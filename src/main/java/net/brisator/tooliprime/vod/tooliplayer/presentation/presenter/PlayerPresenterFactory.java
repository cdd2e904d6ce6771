/*
 * Builds a CastVodPresenter from five injected providers. The instance holds one provider per
 * collaborator, and get delegates to createPresenter. createPresenter asks every provider for a
 * value and hands the five results to the static providePlayerPresenter, which calls the presenter
 * constructor. newPlayerPresenterFactory is a static shortcut for the constructor. No presenter is
 * cached, so each get call yields a new presenter and calls get on each provider again.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.presenter;

import dagger.internal.Factory;

import net.brisator.toolidependency.tooliplayer.repository.InteractiveAdsUseCase;
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor;
import net.brisator.toolidependency.tooliplayer.factory.PlayerInteractor;
import net.brisator.toolidependency.tooliplayer.factory.UserPlaybackPreferences;
import net.brisator.tooliprime.chromecast.session.CastUseCase;

public final class PlayerPresenterFactory implements Factory {
    /**
     * The five providers are final and set once in the constructor. They are read only in
     * createPresenter, never at construction, so a provider is first asked for its value when a
     * presenter is built.
     */
    private final javax.inject.Provider<PlayerInteractor> playerInteractorProvider;

    private final javax.inject.Provider<UserPlaybackPreferences> userPlaybackPreferencesProvider;

    private final javax.inject.Provider<InteractiveAdsUseCase> interactiveAdsUseCaseProvider;

    private final javax.inject.Provider<CastUseCase> castUseCaseProvider;

    private final javax.inject.Provider<DrmInfoInteractor> drmInfoInteractorProvider;

    /**
     * Arguments are stored by position. All five types differ, so
     * a call with the arguments out of order does not compile.
     */
    public PlayerPresenterFactory(
            javax.inject.Provider<PlayerInteractor> playerInteractorProvider,
            javax.inject.Provider<UserPlaybackPreferences> userPlaybackPreferencesProvider,
            javax.inject.Provider<InteractiveAdsUseCase> interactiveAdsUseCaseProvider,
            javax.inject.Provider<CastUseCase> castUseCaseProvider,
            javax.inject.Provider<DrmInfoInteractor> drmInfoInteractorProvider) {
        this.playerInteractorProvider = playerInteractorProvider;
        this.userPlaybackPreferencesProvider = userPlaybackPreferencesProvider;
        this.interactiveAdsUseCaseProvider = interactiveAdsUseCaseProvider;
        this.castUseCaseProvider = castUseCaseProvider;
        this.drmInfoInteractorProvider = drmInfoInteractorProvider;
    }

    /**
     * Returns Object because Factory is implemented without a type argument; callers that need the
     * typed result can call createPresenter directly.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public CastVodPresenter createPresenter() {
        // Java evaluates arguments left to right, so the providers are queried in that order. If
        // one get throws, the later providers are not queried and no presenter is built.
        return providePlayerPresenter(
                playerInteractorProvider.get(),
                userPlaybackPreferencesProvider.get(),
                interactiveAdsUseCaseProvider.get(),
                castUseCaseProvider.get(),
                drmInfoInteractorProvider.get());
    }

    /**
     * Gives the same result as calling the constructor, with the arguments passed through in the
     * same order.
     */
    public static PlayerPresenterFactory newPlayerPresenterFactory(
            javax.inject.Provider<PlayerInteractor> playerInteractorProvider,
            javax.inject.Provider<UserPlaybackPreferences> userPlaybackPreferencesProvider,
            javax.inject.Provider<InteractiveAdsUseCase> interactiveAdsUseCaseProvider,
            javax.inject.Provider<CastUseCase> castUseCaseProvider,
            javax.inject.Provider<DrmInfoInteractor> drmInfoInteractorProvider) {
        return new PlayerPresenterFactory(
                playerInteractorProvider, userPlaybackPreferencesProvider, interactiveAdsUseCaseProvider, castUseCaseProvider, drmInfoInteractorProvider);
    }

    /**
     * Static, so a presenter can be built from ready values without any providers. It does no null
     * checks, so a null collaborator reaches the CastVodPresenter constructor unchanged.
     */
    public static CastVodPresenter providePlayerPresenter(PlayerInteractor playerInteractor, UserPlaybackPreferences userPlaybackPreferences, InteractiveAdsUseCase interactiveAdsUseCase, CastUseCase castUseCase, DrmInfoInteractor drmInfoInteractor) {
        return new CastVodPresenter(playerInteractor, userPlaybackPreferences, interactiveAdsUseCase, castUseCase, drmInfoInteractor);
    }
}
