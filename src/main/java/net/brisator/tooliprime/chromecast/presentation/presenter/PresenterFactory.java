package net.brisator.tooliprime.chromecast.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.tooliprime.chromecast.session.CastUseCase;

/**
 * Creates a CastViewModel.
 */
public final class PresenterFactory implements Factory {
    public PresenterFactory(Provider<CastUseCase> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    /**
     * A new CastViewModel is built on every call; none is cached.
     */
    @Override public Object get() {
        return newPresenter();
    }

    public CastViewModel newPresenter() {
        // The use case comes from the provider on every call, so each view model gets whatever
        // instance the provider hands out.
        return createViewModel(sessionProvider.get());
    }

    private final Provider<CastUseCase> sessionProvider;

    /**
     * Creates a new factory for {@link CastViewModel}.
     *
     * @param sessionProvider provider of the use case.
     * @return It will return a new {@link PresenterFactory}.
     */
    public static PresenterFactory create(
            Provider<CastUseCase> sessionProvider) {
        return new PresenterFactory(sessionProvider);
    }

    /**
     * Creates a new view model.
     *
     * @param session the use case.
     * @return It will return a new {@link CastViewModel}.
     */
    public static CastViewModel createViewModel(CastUseCase session) {
        return new CastViewModel(session);
    }
}
