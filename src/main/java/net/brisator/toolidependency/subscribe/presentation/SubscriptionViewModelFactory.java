/*
 * Assembles an AccountSubscriptionViewModel from five dependencies: the subscription use case,
 * UserPreferences, UserInfoRepository, AccountService and WalletBalanceUseCase, each held behind
 * its own Provider. The provide method resolves all five in field order and passes them by
 * position to the view model constructor through the static create. The factory keeps no other
 * state. It only stores the providers handed to its constructor or to the provider-taking create.
 */
package net.brisator.toolidependency.subscribe.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.account.inject.presenter.AccountService;
import net.brisator.toolidependency.subscribe.account.di.AccountSubscriptionUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;
import net.brisator.toolidependency.wallet.balance.domain.di.WalletBalanceUseCase;

public final class SubscriptionViewModelFactory implements Factory<AccountSubscriptionViewModel> {

    /**
     * Yields the AccountSubscriptionUseCase passed as the view model's first constructor argument.
     */
    private final Provider<AccountSubscriptionUseCase> accountRepositoryProvider;
    /**
     * Yields the UserPreferences passed as the second argument.
     */
    private final Provider<UserPreferences> signInRepositoryProvider;
    private final Provider<UserInfoRepository> userInfoProvider;
    private final Provider<AccountService> accountProvider;
    private final Provider<WalletBalanceUseCase> walletBalanceProvider;

    public SubscriptionViewModelFactory(Provider<AccountSubscriptionUseCase> accountRepositoryProvider,
                                        Provider<UserPreferences> signInRepositoryProvider,
                                        Provider<UserInfoRepository> userInfoProvider,
                                        Provider<AccountService> accountProvider,
                                        Provider<WalletBalanceUseCase> walletBalanceProvider) {
        this.accountRepositoryProvider= accountRepositoryProvider;
        this.signInRepositoryProvider=signInRepositoryProvider;
        this.userInfoProvider=userInfoProvider;
        this.accountProvider=accountProvider;
        this.walletBalanceProvider=walletBalanceProvider;
    }

    @Override
    public AccountSubscriptionViewModel get() {
        return provide();
    }

    public AccountSubscriptionViewModel provide() {
        // The five get calls run left to right: the use case is resolved first and the wallet
        // balance use case last. A failure in any provider stops construction before the view
        // model exists.
        return create(accountRepositoryProvider.get(),
                signInRepositoryProvider.get(),
                userInfoProvider.get(),
                accountProvider.get(),
                walletBalanceProvider.get());
    }

    /**
     * Wraps the five providers in a new factory without resolving any of them. Resolution waits
     * until get or provide is called.
     */
    public static SubscriptionViewModelFactory create(Provider<AccountSubscriptionUseCase> accountRepositoryProvider,
                                                      Provider<UserPreferences> signInRepositoryProvider,
                                                      Provider<UserInfoRepository> userInfoProvider,
                                                      Provider<AccountService> accountProvider,
                                                      Provider<WalletBalanceUseCase> walletBalanceProvider) {
        return new SubscriptionViewModelFactory(accountRepositoryProvider,
                signInRepositoryProvider,
                userInfoProvider,
                accountProvider,
                walletBalanceProvider);
    }

    /**
     * Each parameter has a distinct type. A mismatch with the constructor, or with the argument
     * order in provide, therefore fails to compile rather than injecting the wrong object.
     */
    public static AccountSubscriptionViewModel create(AccountSubscriptionUseCase accountRepository,
                                                      UserPreferences userPreferences,
                                                      UserInfoRepository userInfoRepository,
                                                      AccountService accountService,
                                                      WalletBalanceUseCase walletBalanceUseCase) {
        return new AccountSubscriptionViewModel(accountRepository,
                userPreferences,
                userInfoRepository,
                accountService,
                walletBalanceUseCase);
    }
}
