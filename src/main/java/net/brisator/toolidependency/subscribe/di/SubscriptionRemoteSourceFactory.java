/*
 * Creates the AccountSubscriptionRemoteDataSource by resolving an AccountSubscriptionAPIService
 * from its provider and passing it to the module's provideRemoteDataSource. It is one link in a
 * chain of types. It consumes the type AccountSubscriptionServiceFactory produces, and it returns
 * the type SubscriptionRepositoryFactory consumes.
 */
package net.brisator.toolidependency.subscribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionAPIService;
import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionRemoteDataSource;

public final class SubscriptionRemoteSourceFactory implements Factory<AccountSubscriptionRemoteDataSource> {
    private final AccountSubscriptionModule accountSubscriptionModule;
    private final Provider<AccountSubscriptionAPIService> apiServiceProvider;

    public SubscriptionRemoteSourceFactory(AccountSubscriptionModule accountSubscriptionModule, Provider<AccountSubscriptionAPIService> apiServiceProvider) {
        this.accountSubscriptionModule = accountSubscriptionModule;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AccountSubscriptionRemoteDataSource get() {
        return provide();
    }

    public AccountSubscriptionRemoteDataSource provide() {
        // The API service is looked up again on every provide call. Whether that is a shared
        // instance depends on how the provider is bound.
        return provideRemoteSource(accountSubscriptionModule, apiServiceProvider.get());
    }

    public static SubscriptionRemoteSourceFactory create(AccountSubscriptionModule accountSubscriptionModule, Provider<AccountSubscriptionAPIService> subscriptionAPIService) {
        return new SubscriptionRemoteSourceFactory(accountSubscriptionModule, subscriptionAPIService);
    }

    public static AccountSubscriptionRemoteDataSource provideRemoteSource(AccountSubscriptionModule accountSubscriptionModule, AccountSubscriptionAPIService apiService) {
        // A null from provideRemoteDataSource fails here at once with a NullPointerException,
        // instead of being passed further down.
        return Preconditions.checkNotNullFromProvides(accountSubscriptionModule.provideRemoteDataSource(apiService));
    }
}
