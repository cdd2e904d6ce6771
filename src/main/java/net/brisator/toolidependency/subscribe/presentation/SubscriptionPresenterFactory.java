/*
 * Creates an AccountUpgradeViewModel from UserPreferences obtained through the injected provider.
 * The get and provide methods are equivalent. Each call resolves the preferences again and
 * constructs a new view model, so the factory caches nothing.
 */
package net.brisator.toolidependency.subscribe.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class SubscriptionPresenterFactory implements Factory<AccountUpgradeViewModel> {
    private final Provider<UserPreferences> signInRepositoryProvider;

    public SubscriptionPresenterFactory(Provider<UserPreferences> signInRepositoryProvider) {
        this.signInRepositoryProvider = signInRepositoryProvider;
    }

    @Override
    public AccountUpgradeViewModel get() {
        return provide();
    }

    public AccountUpgradeViewModel provide() {
        // The provider is read only here. The static create that takes a UserPreferences skips the
        // provider entirely.
        return create(signInRepositoryProvider.get());
    }

    public static SubscriptionPresenterFactory create(Provider<UserPreferences> signInRepositoryProvider) {
        return new SubscriptionPresenterFactory(signInRepositoryProvider);
    }

    public static AccountUpgradeViewModel create(UserPreferences userPreferences) {
        return new AccountUpgradeViewModel(userPreferences);
    }
}
