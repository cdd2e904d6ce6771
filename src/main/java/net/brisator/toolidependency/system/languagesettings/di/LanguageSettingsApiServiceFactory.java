/*
 * Provides the LanguageSettingsApiService by resolving UserPreferences from its provider and
 * handing it to the held LanguageSettingsModule's provideLanguageSettingsApiService. It has the
 * same shape as the subscription service factory. The module is fixed at construction, the
 * preferences are looked up on each get, and the result is null-checked before it is returned.
 */
package net.brisator.toolidependency.system.languagesettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.data.remote.retrofit.LanguageSettingsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class LanguageSettingsApiServiceFactory implements Factory<LanguageSettingsApiService> {

    private final LanguageSettingsModule languageSettingsModule;
    private final Provider<UserPreferences> signInRepositoryProvider;

    public LanguageSettingsApiServiceFactory(LanguageSettingsModule languageSettingsModule,
                                             Provider<UserPreferences> signInRepositoryProvider) {
        this.languageSettingsModule = languageSettingsModule;
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public LanguageSettingsApiService get() {
        return provide();
    }

    public LanguageSettingsApiService provide() {
        // Reading the provider here rather than in the constructor delays resolving
        // UserPreferences until a service is requested.
        return create(languageSettingsModule, signInRepositoryProvider.get());
    }

    public static LanguageSettingsApiServiceFactory create(LanguageSettingsModule languageSettingsModule,
                                                           Provider<UserPreferences> signInRepositoryProvider) {
        return new LanguageSettingsApiServiceFactory(languageSettingsModule, signInRepositoryProvider);
    }

    public static LanguageSettingsApiService create(LanguageSettingsModule languageSettingsModule,
                                                    UserPreferences userPreferences) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // callers of get never receive a null service.
        return Preconditions.checkNotNullFromProvides(languageSettingsModule.provideLanguageSettingsApiService(userPreferences));
    }
}
