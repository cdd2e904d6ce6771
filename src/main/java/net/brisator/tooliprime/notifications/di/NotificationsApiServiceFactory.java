/*
 * Dagger factory that yields a NotificationsApiService made by NotificationsModule from
 * UserPreferences. get calls createService, which reads preferences from the provider on every
 * call and passes them to the static create. That overload calls
 * module.provideNotificationsApiService and passes the result through
 * Preconditions.checkNotNullFromProvides, which throws NullPointerException if the module returns
 * null.
 */
package net.brisator.tooliprime.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.notifications.data.source.remote.network.retrofit.NotificationsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class NotificationsApiServiceFactory implements Factory {
    private final NotificationsModule module;

    private final Provider<UserPreferences> userPreferencesProvider;

    public NotificationsApiServiceFactory(NotificationsModule module,
                                          Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    /**
     * Typed as Object because Factory is implemented raw; callers wanting the service type should
     * use createService.
     */
    @Override
    public Object get() {
        return createService();
    }

    public NotificationsApiService createService() {
        return create(module, userPreferencesProvider.get());
    }

    public static NotificationsApiServiceFactory create(NotificationsModule module,
                                                        Provider<UserPreferences> userPreferencesProvider) {
        return new NotificationsApiServiceFactory(module, userPreferencesProvider);
    }

    public static NotificationsApiService create(NotificationsModule module,
                                                        UserPreferences userPreferences) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationsApiService(userPreferences));
    }
}
