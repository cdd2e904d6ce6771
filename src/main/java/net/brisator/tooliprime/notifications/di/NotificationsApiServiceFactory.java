package net.brisator.tooliprime.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.notifications.data.source.remote.network.retrofit.NotificationsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class NotificationsApiServiceFactory implements Factory {
    private final NotificationsModule module;

    private final Provider<UserPreferences> signInRepositoryProvider;

    /**
     * Construction touches neither the module nor the preferences. Both are used only when get()
     * or createService runs.
     */
    public NotificationsApiServiceFactory(NotificationsModule module,
                                          Provider<UserPreferences> signInRepositoryProvider) {
        this.module = module;
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public Object get() {
        return createService();
    }

    public NotificationsApiService createService() {
        return create(module, signInRepositoryProvider.get());
    }

    public static NotificationsApiServiceFactory create(NotificationsModule module,
                                                        Provider<UserPreferences> signInRepositoryProvider) {
        return new NotificationsApiServiceFactory(module, signInRepositoryProvider);
    }

    /**
     * Shares its name with the factory builder above. The second parameter's type decides whether
     * a factory or a service comes back.
     */
    public static NotificationsApiService create(NotificationsModule module,
                                                        UserPreferences signInRepositoryProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationsApiService(signInRepositoryProvider));
    }
}
