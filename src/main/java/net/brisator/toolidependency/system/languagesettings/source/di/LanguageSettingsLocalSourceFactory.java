/*
 * Builds a GetApplicationLanguageUseCase around a LanguageSettingsRepository resolved from its
 * provider. A new use case object is constructed on every get or provide. It wraps whatever
 * repository instance the provider returns at that moment.
 */
package net.brisator.toolidependency.system.languagesettings.source.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository;

public final class LanguageSettingsLocalSourceFactory implements Factory<GetApplicationLanguageUseCase> {

    private final Provider<LanguageSettingsRepository> localSourceProvider;

    public LanguageSettingsLocalSourceFactory(Provider<LanguageSettingsRepository> localSourceProvider) {
        this.localSourceProvider = localSourceProvider;
    }

    @Override
    public GetApplicationLanguageUseCase get() {
        return provide();
    }

    public GetApplicationLanguageUseCase provide() {
        return create(localSourceProvider.get());
    }

    public static LanguageSettingsLocalSourceFactory create(Provider<LanguageSettingsRepository> localSourceProvider) {
        return new LanguageSettingsLocalSourceFactory(localSourceProvider);
    }

    /**
     * Takes the repository interface type, not the implementation. That is the same type
     * LanguageSettingsDataRepositoryFactory produces.
     */
    public static GetApplicationLanguageUseCase create(LanguageSettingsRepository repository) {
        return new GetApplicationLanguageUseCase(repository);
    }
}
