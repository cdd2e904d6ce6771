/*
 * Supplies AccountSubscriptionUseCase instances by resolving an AccountSubscriptionRepository and
 * UserPreferences from two providers and handing both to the use case constructor. The overloaded
 * static create does one of two things. Given providers, it wraps them in a new factory. Given
 * resolved values, it builds the use case itself, which is the path provide takes.
 */
package net.brisator.toolidependency.subscribe.account.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.subscribe.data.repository.AccountSubscriptionRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AccountSubscriptionFactory implements Factory<AccountSubscriptionUseCase> {

    private final Provider<AccountSubscriptionRepository> subscriptionRepositoryProvider;
    private final Provider<UserPreferences> signInRepositoryProvider;

    public AccountSubscriptionFactory(Provider<AccountSubscriptionRepository> subscriptionRepositoryProvider,
                                      Provider<UserPreferences> signInRepositoryProvider) {
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public AccountSubscriptionUseCase get() {
        return provide();
    }

    public AccountSubscriptionUseCase provide() {
        // The repository provider is queried before the preferences provider, because Java
        // evaluates arguments left to right. Each call yields a new use case object around
        // whatever instances those providers return.
        return create(subscriptionRepositoryProvider.get(), signInRepositoryProvider.get());
    }

    public static AccountSubscriptionFactory create(Provider<AccountSubscriptionRepository> subscriptionRepositoryProvider,
                                                    Provider<UserPreferences> signInRepositoryProvider) {
        return new AccountSubscriptionFactory(subscriptionRepositoryProvider,
                signInRepositoryProvider);
    }

    public static AccountSubscriptionUseCase create(AccountSubscriptionRepository subscriptionRepository,
                                                    UserPreferences userPreferences) {
        return new AccountSubscriptionUseCase(subscriptionRepository, userPreferences);
    }
}
