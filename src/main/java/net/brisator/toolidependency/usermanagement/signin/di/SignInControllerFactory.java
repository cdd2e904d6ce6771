/*
 * Supplies a SignInUseCase by drawing a SignInRepository and the user preferences from providers
 * and passing them to the module's provideSignInUseCase. getController calls the value-taking
 * create overload, while the provider-taking create overload only builds a new factory. The two
 * share one name and differ only in parameter types.
 */
package net.brisator.toolidependency.usermanagement.signin.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository;
import net.brisator.toolidependency.usermanagement.signin.usecase.SignInUseCase;

public final class SignInControllerFactory implements dagger.internal.Factory {
    private final SignInModule module;
    private final javax.inject.Provider<SignInRepository> repositoryProvider;
    private final javax.inject.Provider<UserPreferences> localDataSourceProvider;

    @Override
    public Object get() {
        return getController();
    }

    public SignInControllerFactory(SignInModule module, javax.inject.Provider<SignInRepository> repositoryProvider, javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public SignInUseCase getController() {
        // Overload resolution picks the create that returns SignInUseCase because the arguments
        // are the provided values. The repository is fetched before the preferences.
        return create(module, repositoryProvider.get(), localDataSourceProvider.get());
    }

    public static SignInControllerFactory create(SignInModule module,
                                                 javax.inject.Provider<SignInRepository> repositoryProvider,
                                                 javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        return new SignInControllerFactory(module, repositoryProvider, localDataSourceProvider);
    }

    public static SignInUseCase create(SignInModule module,
                                       SignInRepository signInRepository,
                                       UserPreferences localDataSource) {
        // If the module returns null, checkNotNullFromProvides throws, so this method never hands
        // out a null use case.
        return Preconditions.checkNotNullFromProvides(module.provideSignInUseCase(signInRepository, localDataSource));
    }

}
