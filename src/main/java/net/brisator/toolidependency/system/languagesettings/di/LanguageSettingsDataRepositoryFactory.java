/*
 * Resolves a LanguageSettingsRepositoryImpl from its provider and routes it through the held
 * LanguageSettingsModule. The module's result becomes the repository handed out by get. The use
 * case factories in the source.di package each take a Provider of this same
 * LanguageSettingsRepository type, so they are consumers of this factory's output type.
 */
package net.brisator.toolidependency.system.languagesettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.data.LanguageSettingsRepositoryImpl;
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository;

/**
 * Exposes the LanguageSettingsRepository binding by passing a LanguageSettingsRepositoryImpl to
 * the module's provideLanguageSettingsRepository. Consumers therefore receive the
 * LanguageSettingsRepository type rather than the Impl.
 */
public final class LanguageSettingsDataRepositoryFactory implements Factory<LanguageSettingsRepository> {

    private final LanguageSettingsModule languageSettingsModule;
    /**
     * Supplies the concrete implementation object. The module call decides what is exposed.
     */
    private final Provider<LanguageSettingsRepositoryImpl> remoteSourceProvider;

    public LanguageSettingsDataRepositoryFactory(LanguageSettingsModule languageSettingsModule,
                                                 Provider<LanguageSettingsRepositoryImpl> remoteSourceProvider) {
        this.languageSettingsModule = languageSettingsModule;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public LanguageSettingsRepository get() {
        return provide();
    }

    public LanguageSettingsRepository provide() {
        // Each provide resolves the implementation again before calling the module.
        return create(languageSettingsModule, remoteSourceProvider.get());
    }

    public static LanguageSettingsDataRepositoryFactory create(LanguageSettingsModule languageSettingsModule, Provider<LanguageSettingsRepositoryImpl> remoteSourceProvider) {
        return new LanguageSettingsDataRepositoryFactory(languageSettingsModule, remoteSourceProvider);
    }

    public static LanguageSettingsRepository create(LanguageSettingsModule languageSettingsModule, LanguageSettingsRepositoryImpl languageSettingsRepositoryImpl) {
        // The null check runs on the module's return value, not on the implementation argument. A
        // null from provideLanguageSettingsRepository therefore raises a NullPointerException
        // here.
        return Preconditions.checkNotNullFromProvides(languageSettingsModule.provideLanguageSettingsRepository(languageSettingsRepositoryImpl));
    }
}
