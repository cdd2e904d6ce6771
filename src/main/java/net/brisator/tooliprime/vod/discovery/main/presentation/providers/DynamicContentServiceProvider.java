/*
 * Dagger factory that obtains a DynamicContentAPIService from DynamicContentModule using the
 * current UserPreferences. The instance path (get, provide) pulls preferences from the injected
 * Provider and forwards to the static create, which calls the module and rejects a null result.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.dynamiccontent.data.source.remote.network.DynamicContentAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class DynamicContentServiceProvider implements dagger.internal.Factory {
    private final DynamicContentModule module;

    private final Provider<UserPreferences> userPreferencesProvider;

    @Override
    public Object get() {
        return provide();
    }

    public DynamicContentServiceProvider(DynamicContentModule module, Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    public DynamicContentAPIService provide() {
        // Preferences are fetched from the Provider on each call, so a change in what it supplies
        // reaches the next service built.
        return create(module, this.userPreferencesProvider.get());
    }

    public static DynamicContentServiceProvider create(DynamicContentModule module, Provider<UserPreferences> userPreferencesProvider) {
        return new DynamicContentServiceProvider(module, userPreferencesProvider);
    }

    public static DynamicContentAPIService create(DynamicContentModule module, UserPreferences userPreferences) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive a null service.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDynamicContentService(userPreferences));
    }
}
