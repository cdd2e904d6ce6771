/*
 * Produces the AccountSubscriptionAPIService by resolving UserPreferences from its provider and
 * asking the held AccountSubscriptionModule to build the service from it. The module instance is
 * fixed at construction and reused on every get. The preferences are fetched anew from the
 * provider on each call.
 */
package net.brisator.toolidependency.subscribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AccountSubscriptionServiceFactory implements Factory<AccountSubscriptionAPIService> {

    private final AccountSubscriptionModule accountSubscriptionModule;
    private final Provider<UserPreferences> signInRepositoryProvider;

    public AccountSubscriptionServiceFactory(AccountSubscriptionModule accountSubscriptionModule,
                                             Provider<UserPreferences> signInRepositoryProvider) {
        this.accountSubscriptionModule = accountSubscriptionModule;
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public AccountSubscriptionAPIService get() {
        return provide();
    }

    public AccountSubscriptionAPIService provide() {
        return create(accountSubscriptionModule, signInRepositoryProvider.get());
    }

    public static AccountSubscriptionServiceFactory create(AccountSubscriptionModule accountSubscriptionModule,
                                                           Provider<UserPreferences> signInRepositoryProvider) {
        return new AccountSubscriptionServiceFactory(accountSubscriptionModule, signInRepositoryProvider);
    }

    /**
     * Static, so it can build the service from an already resolved UserPreferences without any
     * factory instance.
     */
    public static AccountSubscriptionAPIService create(AccountSubscriptionModule accountSubscriptionModule,
                                                       UserPreferences authenticationRepository) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if provideAPIService
        // returns null, so a null service is never injected. A non-null result is returned
        // unchanged.
        return Preconditions.checkNotNullFromProvides(accountSubscriptionModule.provideAPIService(authenticationRepository));
    }
}
