/*
 * Creates SetApplicationLanguageUseCase from two resolved inputs: a LanguageSettingsRepository and
 * UserPreferences. Unlike the other two use case factories in this package, it also needs the
 * preferences, which it reads through a second provider. The get method delegates to provide,
 * which resolves both inputs and calls the static create.
 */
package net.brisator.toolidependency.system.languagesettings.source.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class LanguageSettingsRepositoryFactory implements Factory<SetApplicationLanguageUseCase> {

    private final Provider<LanguageSettingsRepository> localSourceProvider;
    private final Provider<UserPreferences> signInRepositoryProvider;

    public LanguageSettingsRepositoryFactory(Provider<LanguageSettingsRepository> localSourceProvider,
                                             Provider<UserPreferences> signInRepositoryProvider) {
        this.localSourceProvider = localSourceProvider;
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public SetApplicationLanguageUseCase get() {
        return provide();
    }

    public SetApplicationLanguageUseCase provide() {
        // The repository is resolved before the preferences, because arguments are evaluated left
        // to right. Both are fetched again on every call, and a new use case wraps them.
        return create(localSourceProvider.get(), signInRepositoryProvider.get());
    }

    public static LanguageSettingsRepositoryFactory create(Provider<LanguageSettingsRepository> localSourceProvider,
                                                           Provider<UserPreferences> signInRepositoryProvider) {
        return new LanguageSettingsRepositoryFactory(localSourceProvider, signInRepositoryProvider);
    }

    /**
     * Parameter order mirrors the constructor: repository first, preferences second.
     */
    public static SetApplicationLanguageUseCase create(LanguageSettingsRepository repository,
                                                       UserPreferences userPreferences) {
        return new SetApplicationLanguageUseCase(repository, userPreferences);
    }
}
