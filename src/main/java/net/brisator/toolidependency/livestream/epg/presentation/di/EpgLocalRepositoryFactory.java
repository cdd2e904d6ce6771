/*
 * Builds GetEpgUseCase from an EpgRepository and the UserPreferences through the module's
 * provideGetEpgUseCase, resolving both inputs from providers on each get(). The repository type it
 * takes is what EpgRemoteRepositoryFactory produces, and the use case it returns is the type
 * EpgUseCaseFactory consumes. A null from the module throws rather than being returned.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.epg.domain.repository.EpgRepository;
import net.brisator.toolidependency.livestream.epg.domain.usecase.GetEpgUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EpgLocalRepositoryFactory implements Factory {
    private final EpgModule module;
    private final Provider<EpgRepository> remoteRepositoryProvider;
    private final Provider<UserPreferences> userSessionProvider;

    public EpgLocalRepositoryFactory(EpgModule module, Provider<EpgRepository> remoteRepositoryProvider, Provider<UserPreferences> userSessionProvider) {
        this.module = module;
        this.remoteRepositoryProvider = remoteRepositoryProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Object get() {
        return provideEpgLocalRepository();
    }

    public GetEpgUseCase provideEpgLocalRepository() {
        // The repository is resolved before the preferences. If either provider throws, the module
        // is not called.
        return newEpgLocalRepository(module, remoteRepositoryProvider.get(), userSessionProvider.get());
    }

    public static EpgLocalRepositoryFactory createEpgLocalRepository(EpgModule module, Provider<EpgRepository> remoteRepositoryProvider, Provider<UserPreferences> userSessionProvider) {
        // Static way to build the factory. The arguments keep the constructor's order: module,
        // repository provider, preferences provider.
        return new EpgLocalRepositoryFactory(module, remoteRepositoryProvider, userSessionProvider);
    }

    public static GetEpgUseCase newEpgLocalRepository(EpgModule module, EpgRepository remoteRepository, UserPreferences userSession) {
        // Static path for callers that already hold both inputs.
        return Preconditions.checkNotNullFromProvides(module.provideGetEpgUseCase(remoteRepository, userSession));
    }
}
