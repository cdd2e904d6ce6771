/*
 * Dagger factory that produces a UserBouquetAddonsAPIService by asking the ServiceProvider module
 * to create it from the current UserPreferences. The instance path runs get, then createService,
 * which fetches preferences from the provider and passes them to the static create. That static
 * overload calls module.createService and rejects a null result through
 * Preconditions.checkNotNullFromProvides, which throws NullPointerException.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network.UserBouquetAddonsAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UserBouquetAddonsApiServiceFactory implements Factory {
    private final ServiceProvider module;

    private final Provider<UserPreferences> userPreferencesProvider;

    public UserBouquetAddonsApiServiceFactory(ServiceProvider module,
                                              Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    /**
     * Returns Object because Factory is used as a raw type; createService gives the same result
     * with its real type.
     */
    @Override
    public Object get() {
        return createService();
    }

    /**
     * Nothing is cached here: each call reads the provider again and calls the module again.
     */
    public UserBouquetAddonsAPIService createService() {
        return create(module, userPreferencesProvider.get());
    }

    public static UserBouquetAddonsApiServiceFactory create(ServiceProvider module,
                                                            Provider<UserPreferences> userPreferencesProvider) {
        return new UserBouquetAddonsApiServiceFactory(module, userPreferencesProvider);
    }

    public static UserBouquetAddonsAPIService create(ServiceProvider module,
                                                     UserPreferences userPreferences) {
        return Preconditions.checkNotNullFromProvides(module.createService(userPreferences));
    }
}
