/*
 * Supplies a SocialSignInUseCase from a SignInModule, drawing a SignInRepository and user
 * preferences from providers and passing them to provideSocialSignInUseCase. getPresenter goes
 * through the value-taking create overload. The provider-taking create only wraps its arguments in
 * a new factory.
 */
package net.brisator.toolidependency.usermanagement.signin.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository;
import net.brisator.toolidependency.usermanagement.signin.usecase.SocialSignInUseCase;

public final class SignInPresenterFactory implements dagger.internal.Factory {
    private final SignInModule module;
    private final javax.inject.Provider<SignInRepository> repositoryProvider;
    /**
     * Its value is passed to the module as the second argument, after the repository.
     */
    private final javax.inject.Provider<UserPreferences> localDataSourceProvider;

    @Override
    public Object get() {
        return getPresenter();
    }

    public SignInPresenterFactory(SignInModule module, javax.inject.Provider<SignInRepository> repositoryProvider, javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public SocialSignInUseCase getPresenter() {
        // Both providers are consulted on every call, repository first, so nothing is cached in
        // the factory.
        return create(module, repositoryProvider.get(), localDataSourceProvider.get());
    }

    public static SignInPresenterFactory create(SignInModule module,
                                                javax.inject.Provider<SignInRepository> repositoryProvider,
                                                javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        return new SignInPresenterFactory(module, repositoryProvider, localDataSourceProvider);
    }

    public static SocialSignInUseCase create(SignInModule module,
                                             SignInRepository signInRepository,
                                             UserPreferences localDataSource) {
        // A null from the module causes checkNotNullFromProvides to throw rather than return null.
        return Preconditions.checkNotNullFromProvides(module.provideSocialSignInUseCase(signInRepository, localDataSource));
    }

}
