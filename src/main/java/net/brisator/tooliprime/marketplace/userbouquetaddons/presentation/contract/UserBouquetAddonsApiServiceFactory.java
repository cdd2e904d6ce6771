package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network.UserBouquetAddonsAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UserBouquetAddonsApiServiceFactory implements c_2 {
    private final ServiceProvider module;

    private final a_2<UserPreferences> signInRepositoryProvider;

    /**
     * Only stores references. The preferences are not read until createService runs.
     */
    public UserBouquetAddonsApiServiceFactory(ServiceProvider module,
                                              a_2<UserPreferences> signInRepositoryProvider) {
        this.module = module;
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public Object get() {
        return createService();
    }

    /**
     * Each call reads the provider again and asks module for a new service. Nothing here caches
     * the result.
     */
    public UserBouquetAddonsAPIService createService() {
        return create(module, signInRepositoryProvider.get());
    }

    public static UserBouquetAddonsApiServiceFactory create(ServiceProvider module,
                                                            a_2<UserPreferences> signInRepositoryProvider) {
        return new UserBouquetAddonsApiServiceFactory(module, signInRepositoryProvider);
    }

    /**
     * Overloaded on the second parameter: a resolved UserPreferences yields the service, while the
     * provider form above yields a factory.
     */
    public static UserBouquetAddonsAPIService create(ServiceProvider module,
                                                     UserPreferences signInRepositoryProvider) {
        return f_2.b(module.createService(signInRepositoryProvider));
    }
}
