/*
 * Builds the AccountSubscriptionRepository by resolving an AccountSubscriptionRemoteDataSource
 * from its provider and passing it, with the held AccountSubscriptionModule, to provideRepository.
 * Its output is the type AccountSubscriptionFactory takes through its repository provider. That
 * completes the type path from API service to data source to repository to use case.
 */
package net.brisator.toolidependency.subscribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.subscribe.data.repository.AccountSubscriptionRepository;
import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionRemoteDataSource;

public final class SubscriptionRepositoryFactory implements Factory<AccountSubscriptionRepository> {
    private final AccountSubscriptionModule accountSubscriptionModule;
    private final Provider<AccountSubscriptionRemoteDataSource> remoteSourceProvider;

    public SubscriptionRepositoryFactory(AccountSubscriptionModule accountSubscriptionModule, Provider<AccountSubscriptionRemoteDataSource> remoteSourceProvider) {
        this.accountSubscriptionModule = accountSubscriptionModule;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public AccountSubscriptionRepository get() {
        return provide();
    }

    public AccountSubscriptionRepository provide() {
        return create(accountSubscriptionModule, remoteSourceProvider.get());
    }

    public static SubscriptionRepositoryFactory create(AccountSubscriptionModule accountSubscriptionModule, Provider<AccountSubscriptionRemoteDataSource> remoteSource) {
        return new SubscriptionRepositoryFactory(accountSubscriptionModule, remoteSource);
    }

    public static AccountSubscriptionRepository create(AccountSubscriptionModule accountSubscriptionModule, AccountSubscriptionRemoteDataSource subscriptionRemote) {
        // The result is null-checked through Dagger Preconditions. A module returning null raises
        // a NullPointerException here rather than handing null to the use case layer.
        return Preconditions.checkNotNullFromProvides(accountSubscriptionModule.provideRepository(subscriptionRemote));
    }
}
